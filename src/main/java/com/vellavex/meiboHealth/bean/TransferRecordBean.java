package com.vellavex.meiboHealth.bean;

/**
 * One card transfer made by the partner: the recipient, the card count and the dates.
 */
public class TransferRecordBean {
    public String NAME; //	接收人姓名
    public String HEAD_IMG; //	接收人头像
    public int NUMBER; //	转让张数
    public Long DEADLINE; //	有效期 时间戳
    public Long INSERT_TIMESTAMP; //	转让时间 时间戳
}
