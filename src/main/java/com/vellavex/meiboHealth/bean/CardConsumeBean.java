package com.vellavex.meiboHealth.bean;

/**
 * Holds only a single ORDER_ID value.
 */
public class CardConsumeBean {
    public String ORDER_ID; //	消费编号

}
