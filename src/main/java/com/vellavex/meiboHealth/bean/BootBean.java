/*
 * Records one device run: the user, order, device number, unique id and MAC address, the chosen
 * mode and its name, the total minutes, start and end flags, a timestamp and a Long id. It is a
 * plain holder, filled either through the all-fields constructor or through the no-argument
 * constructor and the setters.
 */
package com.vellavex.meiboHealth.bean;

public class BootBean {
    /**
     * Boxed Long, so it is null until set; the no-argument constructor leaves it and TIMESTAMP
     * null.
     */
    private Long id;
    private String USER_ID; //	用户ID
    private String ORDER_ID; //	消费编号
    private String DEVICE_NUM; //	设备编号
    private String DEVICE_ID; 	// 设备唯一id
    private String DEVICE_MAC_ADDRESS; // 设备mac地址

    private String MODEL; //	模式方案ID
    private String MODEL_NAME; //	模式方案名称
    /**
     * A primitive int, so it reads 0 rather than null when never set.
     */
    private int TOTAL_MIN; //	总运行分钟数

    /**
     * IS_START and IS_END are two separate flags, each false until set.
     */
    private boolean IS_START;//设备开关机-开
    private boolean IS_END;//设备开关机-关

    private Long TIMESTAMP;

    /**
     * Takes the fields in declaration order, with DEVICE_ID right after DEVICE_NUM; most arguments
     * are Strings, so swapping two of them still compiles and silently stores them in the wrong
     * fields.
     */
    public BootBean(Long id, String USER_ID, String ORDER_ID, String DEVICE_NUM,
                    String DEVICE_ID, String DEVICE_MAC_ADDRESS, String MODEL, String MODEL_NAME,
                    int TOTAL_MIN, boolean IS_START, boolean IS_END, Long TIMESTAMP) {
        this.id = id;
        this.USER_ID = USER_ID;
        this.ORDER_ID = ORDER_ID;
        this.DEVICE_NUM = DEVICE_NUM;
        this.DEVICE_ID = DEVICE_ID;
        this.DEVICE_MAC_ADDRESS = DEVICE_MAC_ADDRESS;
        this.MODEL = MODEL;
        this.MODEL_NAME = MODEL_NAME;
        this.TOTAL_MIN = TOTAL_MIN;
        this.IS_START = IS_START;
        this.IS_END = IS_END;
        this.TIMESTAMP = TIMESTAMP;
    }
    public BootBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getUSER_ID() {
        return this.USER_ID;
    }
    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }
    public String getORDER_ID() {
        return this.ORDER_ID;
    }
    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }
    public String getDEVICE_NUM() {
        return this.DEVICE_NUM;
    }
    public void setDEVICE_NUM(String DEVICE_NUM) {
        this.DEVICE_NUM = DEVICE_NUM;
    }
    public String getDEVICE_MAC_ADDRESS() {
        return this.DEVICE_MAC_ADDRESS;
    }
    public void setDEVICE_MAC_ADDRESS(String DEVICE_MAC_ADDRESS) {
        this.DEVICE_MAC_ADDRESS = DEVICE_MAC_ADDRESS;
    }
    public String getMODEL() {
        return this.MODEL;
    }
    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
    }
    public String getMODEL_NAME() {
        return this.MODEL_NAME;
    }
    public void setMODEL_NAME(String MODEL_NAME) {
        this.MODEL_NAME = MODEL_NAME;
    }
    public int getTOTAL_MIN() {
        return this.TOTAL_MIN;
    }
    public void setTOTAL_MIN(int TOTAL_MIN) {
        this.TOTAL_MIN = TOTAL_MIN;
    }
    /**
     * The boolean getters use the get prefix rather than is.
     */
    public boolean getIS_START() {
        return this.IS_START;
    }
    public void setIS_START(boolean IS_START) {
        this.IS_START = IS_START;
    }
    public boolean getIS_END() {
        return this.IS_END;
    }
    public void setIS_END(boolean IS_END) {
        this.IS_END = IS_END;
    }
    public Long getTIMESTAMP() {
        return this.TIMESTAMP;
    }
    public void setTIMESTAMP(Long TIMESTAMP) {
        this.TIMESTAMP = TIMESTAMP;
    }
    /**
     * DEVICE_ID's accessors come last, out of field order.
     */
    public String getDEVICE_ID() {
        return this.DEVICE_ID;
    }
    public void setDEVICE_ID(String DEVICE_ID) {
        this.DEVICE_ID = DEVICE_ID;
    }


}
