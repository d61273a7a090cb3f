package com.vellavex.meiboHealth.bean;

public class CustomerServiceBean {
    /**
     * AFTER_SALE_PHONE	(string, optional): 售后电话 ,
     * CUSTOMER_SERVICE_MAILBOX	(string, optional): 客服邮箱 ,
     * PRE_SALE_PHONE	(string, optional): 售前电话 ,
     * WECHAT_QRCODE_URL	(string, optional): 微信二维码
     */

    public String AFTER_SALE_PHONE;
    public String CUSTOMER_SERVICE_MAILBOX;
    public String PRE_SALE_PHONE;
    public String WECHAT_QRCODE_URL;

    @Override
    public String toString() {
        return "CustomerServiceBean{" +
                "AFTER_SALE_PHONE='" + AFTER_SALE_PHONE + '\'' +
                ", CUSTOMER_SERVICE_MAILBOX='" + CUSTOMER_SERVICE_MAILBOX + '\'' +
                ", PRE_SALE_PHONE='" + PRE_SALE_PHONE + '\'' +
                ", WECHAT_QRCODE_URL='" + WECHAT_QRCODE_URL + '\'' +
                '}';
    }
}
