/*
 * Holds one partner application: user id, name, phone, the three region ids, the WECHAT and ALIPAY
 * fields, the ID number and the two ID-card image fields, plus a _LOCAL pair for those images. All
 * fields are public Strings, and toString prints each one.
 */
package com.vellavex.meiboHealth.bean;

public class ApplyPartnerBean {

    public String USER_ID; //	用户ID
    public String NAME; //	姓名
    public String PHONE; //	手机号
    public String PROVINCE_ID; //	省份
    public String CITY_ID; //	城市
    public String AREA_ID; //	地区
    public String WECHAT; //	微信
    public String ALIPAY; //	支付宝
    public String ID_NUMBER; //	身份证号
    public String ID_CARD_POSITIVE_IMG; //	身份证正面照
    public String ID_CARD_OPOSITIVE_IMG; //	身份证反面照

    /**
     * The _LOCAL pair is kept apart from the two image fields above and is printed by toString as
     * well.
     */
    public String ID_CARD_POSITIVE_IMG_LOCAL;
    public String ID_CARD_OPOSITIVE_IMG_LOCAL;

    @Override
    public String toString() {
        // Prints all thirteen fields; a null field shows as 'null' inside the quotes.
        return "ApplyPartnerBean{" +
                "USER_ID='" + USER_ID + '\'' +
                ", NAME='" + NAME + '\'' +
                ", PHONE='" + PHONE + '\'' +
                ", PROVINCE_ID='" + PROVINCE_ID + '\'' +
                ", CITY_ID='" + CITY_ID + '\'' +
                ", AREA_ID='" + AREA_ID + '\'' +
                ", WECHAT='" + WECHAT + '\'' +
                ", ALIPAY='" + ALIPAY + '\'' +
                ", ID_NUMBER='" + ID_NUMBER + '\'' +
                ", ID_CARD_POSITIVE_IMG='" + ID_CARD_POSITIVE_IMG + '\'' +
                ", ID_CARD_OPOSITIVE_IMG='" + ID_CARD_OPOSITIVE_IMG + '\'' +
                ", ID_CARD_POSITIVE_IMG_LOCAL='" + ID_CARD_POSITIVE_IMG_LOCAL + '\'' +
                ", ID_CARD_OPOSITIVE_IMG_LOCAL='" + ID_CARD_OPOSITIVE_IMG_LOCAL + '\'' +
                '}';
    }
}
