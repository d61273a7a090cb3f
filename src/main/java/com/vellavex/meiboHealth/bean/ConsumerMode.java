package com.vellavex.meiboHealth.bean;

public class ConsumerMode {
    public String NAME;/*	(string, optional): 方案名称 */;
    public String BIANMA;/*	(string, optional): 方案编码 */;

    /**
     * This is the only constructor, so both values are given when the object is built.
     */
    public ConsumerMode(String NAME, String BIANMA) {
        this.NAME = NAME;
        this.BIANMA = BIANMA;
    }
}
