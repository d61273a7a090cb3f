package com.vellavex.meiboHealth.bean;

/**
 * The charge's ORDER_ID and the machine's run minutes for it.
 */
public class CardConsumeBean {
    public String ORDER_ID; //	消费编号
    public int TOTAL_MIN; //	运行分钟数

}
