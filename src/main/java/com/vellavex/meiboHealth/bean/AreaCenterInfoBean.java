/*
 * Carries a user id and token pair, with no behaviour of its own.
 */
package com.vellavex.meiboHealth.bean;

public class AreaCenterInfoBean {
    public String USER_ID;
    public String TOKEN;
}
