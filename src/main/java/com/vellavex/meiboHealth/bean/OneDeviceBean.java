package com.vellavex.meiboHealth.bean;

public class OneDeviceBean {
    //    TYPES_OF_COUPONS 优惠券类型
//    DEVICE_NUM 设备编号
//    DAILY_RECORD_ID 租赁订单号
//    RUNNING_TIME 使用时间戳 运行时间戳  (单位秒)
//    PLACE_OF_USE 使用的房间名称
    public String TYPES_OF_COUPONS; //	优惠券类型
    /**
     * Seconds, per the note above, and boxed, so it may be null.
     */
    public Long RUNNING_TIME; //	使用时间戳
    public String DAILY_RECORD_ID; //	租赁订单号
    public String DEVICE_NUM; //	设备编号
    public String PLACE_OF_USE; //	房间名称
}
