/*
 * Holds one card offer as received; every field is a String, including the prices, the quantity
 * and the discount.
 */
package com.vellavex.meiboHealth.bean;

public class BuyCardBean {

    public String TYPE;
    public String TYPE_NAME;
    public String CARD_MANAGEMENT_ID; //	期卡管理ID
    public String NUMBER;
    public String PRICE_AFTER_DIACOUNT;
    public String AVG_PRICE;
    public String TOTAL_PRICE;
    public String AGING;
    public String QUANTITY; //	有几个
    public String DISCOUNT;

}
