/*
 * Holds one consumption record: names, coupon type, device, mode, price, run and use timestamps,
 * billing and order status, and the order role. It is a plain public-field holder, and toString
 * prints only part of it.
 */
package com.vellavex.meiboHealth.bean;

public class CustomerConsumeBean {

    public String TYPE_NAME; //	名称
    public String TYPES_OF_COUPONS; //	券名称
    public Long RUNNING_TIME; //	机器使用时间
    public String DAILY_RECORD_ID; //	租赁订单
    public String DEVICE_NUM; //	设备编号
    public String CREATURE; //	创建人
    public String TYPE; //	类型
    public String MODE; //	模式
    public String HEAD_IMG; //	头像
    public String PRICE;
    public Long CREATE_TIME; //	使用日期 时间戳
    public Long USED_TIME; //	使用日期 时间戳
    public String BILLING_STATUS; //	计费状态 Y：计费中N：已结束
    public String PARTNER_NAME; //  申请人姓名
    public String EQUIPMENT_ID; //	设备ID
    public String STATUS; //	订单状态 Y：已确认N：未确认
    /**
     * A primitive int, so it reads 0 when the value was never set.
     */
    public int ORDER_ROLE; //	类型 1：客户2：合伙人

    @Override
    public String toString() {
        // Prints ten of the seventeen fields; TYPE, CREATE_TIME, USED_TIME, PARTNER_NAME,
        // EQUIPMENT_ID, STATUS and ORDER_ROLE are left out.
        return "CustomerConsumeBean{" +
                "TYPE_NAME='" + TYPE_NAME + '\'' +
                ", TYPES_OF_COUPONS='" + TYPES_OF_COUPONS + '\'' +
                ", RUNNING_TIME=" + RUNNING_TIME +
                ", DAILY_RECORD_ID='" + DAILY_RECORD_ID + '\'' +
                ", DEVICE_NUM='" + DEVICE_NUM + '\'' +
                ", CREATURE='" + CREATURE + '\'' +
                ", MODE='" + MODE + '\'' +
                ", HEAD_IMG='" + HEAD_IMG + '\'' +
                ", PRICE='" + PRICE + '\'' +
                ", BILLING_STATUS='" + BILLING_STATUS + '\'' +
                '}';
    }
}
