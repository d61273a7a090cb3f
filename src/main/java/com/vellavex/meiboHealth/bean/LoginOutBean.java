/*
 * Carries a user id and token pair as public Strings, with no behaviour of its own.
 */
package com.vellavex.meiboHealth.bean;

public class LoginOutBean {
    public String USER_ID;
    public String TOKEN;
}
