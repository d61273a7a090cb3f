package com.vellavex.meiboHealth.bean;

public class DeviceManagementBean {
    public String EQUIPMENT_ID;/*	(string, optional): 设备ID */;
    public String DEVICE_ID;/*	(string, optional): 设备唯一标识码 */;
    public String DEVICE_NUM;/*	(string, optional): 设备编号 */;
    /**
     * Boxed Integer, so it can be null when unset, besides 1 or 2.
     */
    public Integer ACTIVATION;/*	(integer, optional): 是否激活 1未激活  2激活 */;
}
