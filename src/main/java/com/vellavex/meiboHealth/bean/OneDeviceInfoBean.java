package com.vellavex.meiboHealth.bean;

public class OneDeviceInfoBean {

    public String NAME; //	地址名称
    public String DEVICE_NUM; //	设备编号
    public String USER_ID; //	用户ID
    public String EQUIPMENT_ID; //	设备ID
    public String CITY_ID; //	城市ID
    public String AREA_ID; //	区ID
    public String PROVINCE_ID; //	省份ID
    public String RESERVE_PHONE; //	预留手机号
    public String ADDRESS; //	地址详细
    /**
     * Text flag: Y is confirmed and N unconfirmed. Any other value matches neither.
     */
    public String STATUS; //	状态 Y：已确认、 N:未确认
}
