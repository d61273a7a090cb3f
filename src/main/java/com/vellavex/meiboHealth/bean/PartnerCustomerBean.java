package com.vellavex.meiboHealth.bean;

/**
 * A customer (or subordinate) in a partner's list, with use counts per consumption mode.
 */
public class PartnerCustomerBean {
    public String USER_ID;
    public String ROLE_ID;
    public String NAME;
    public String PHONE;
    public String HEAD_IMG;
    public String PROVINCE_ID;
    public String CITY_ID;
    public String AREA_ID;
    public String ADDRESS_DETAIL;
    public int COST_TIMES; //	消费次数
    public int MODEL_20201_NUM; //	各模式消费次数
    public int MODEL_20202_NUM;
    public int MODEL_20203_NUM;
    public int MODEL_20204_NUM;
    public int MODEL_20205_NUM;
}
