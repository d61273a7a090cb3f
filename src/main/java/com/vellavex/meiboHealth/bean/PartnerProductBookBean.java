package com.vellavex.meiboHealth.bean;

/**
 * A product-book (申购) application as a partner sees it.
 */
public class PartnerProductBookBean {
    public String PURCHASE_NUMBER; //	申购号
    public String STATUS; //	2001：未处理 2002：已处理
    public int NUMBER; //	数量
    public Long CREATE_TIME; //	下单时间 时间戳
    public String NAME;
    public String PHONE;
    public String PROVINCE_ID;
    public String CITY_ID;
    public String AREA_ID;
    public String ADDRESS; //	详细地址
}
