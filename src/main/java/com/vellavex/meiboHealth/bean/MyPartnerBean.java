/*
 * Holds one partner entry with its name, two ids, type and head image, and toString prints all
 * five fields. MySection wraps these entries as the item rows of a sectioned list.
 */
package com.vellavex.meiboHealth.bean;

public class MyPartnerBean {
    public String CUSTOMER_NAME; //	客户名称
    public String PARTNER_ID; //	合伙人id  / ogId(自增id)
    public String TYPE; //	类型  1 个人 2 组织
    public String C_HEAD_IMG; //	头像
    public String C_ID; //	合伙人id 用于赠送设备

    @Override
    public String toString() {
        return "MyPartnerBean{" +
                "CUSTOMER_NAME='" + CUSTOMER_NAME + '\'' +
                ", PARTNER_ID='" + PARTNER_ID + '\'' +
                ", TYPE='" + TYPE + '\'' +
                ", C_HEAD_IMG='" + C_HEAD_IMG + '\'' +
                ", C_ID='" + C_ID + '\'' +
                '}';
    }
}
