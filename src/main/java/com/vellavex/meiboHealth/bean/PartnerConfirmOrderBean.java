package com.vellavex.meiboHealth.bean;

/**
 * A machine order of the partner's customer, with the customer's contact and address.
 */
public class PartnerConfirmOrderBean {
    public String ORDER_NUMBER; //	订单号
    public String ORDER_TYPE; //	机器类型 10101：家庭机 10102：共享机 其他：定制机
    public String DELIVERY_STATUS; //	3001：待发货 3002：已发货
    public int QUANTITY; //	数量
    public Long CREATE_TIME; //	下单时间 时间戳
    public CustomerInfo customerInfo; //	下单客户

    /**
     * The ordering customer's contact and address ids.
     */
    public static class CustomerInfo {
        public String NAME;
        public String PHONE;
        public String PROVINCE_ID;
        public String CITY_ID;
        public String AREA_ID;
        public String ADDRESS_DETAIL;
    }
}
