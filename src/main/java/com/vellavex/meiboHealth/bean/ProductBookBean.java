/*
 * Holds the form as public string fields, counts and ids included. toString lists every field by
 * name, in declaration order.
 */
package com.vellavex.meiboHealth.bean;

/**
 * The product-book (申购) form that ProductBookActivity posts to productPurchase.
 */
public class ProductBookBean {
    public String USER_ID;
    public String NAME;
    public String PHONE;
    public String vCode; //	短信验证码
    /**
     * Kept as text, so the number the user typed is neither checked nor parsed here.
     */
    public String NUMBER; //	数量
    public String PROVINCE_ID;
    public String CITY_ID;
    public String AREA_ID;
    public String ADDRESS; //	详细地址
    public String PURCHASE_STATUS;
    public String MACHINE_TYPE; //	10101：家庭机

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as null.
        return "ProductBookBean{" +
                "USER_ID='" + USER_ID + '\'' +
                ", NAME='" + NAME + '\'' +
                ", PHONE='" + PHONE + '\'' +
                ", vCode='" + vCode + '\'' +
                ", NUMBER='" + NUMBER + '\'' +
                ", PROVINCE_ID='" + PROVINCE_ID + '\'' +
                ", CITY_ID='" + CITY_ID + '\'' +
                ", AREA_ID='" + AREA_ID + '\'' +
                ", ADDRESS='" + ADDRESS + '\'' +
                ", PURCHASE_STATUS='" + PURCHASE_STATUS + '\'' +
                ", MACHINE_TYPE='" + MACHINE_TYPE + '\'' +
                '}';
    }
}
