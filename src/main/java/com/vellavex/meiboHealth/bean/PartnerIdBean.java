package com.vellavex.meiboHealth.bean;

/**
 * The partner bound to a customer; PARTNER_ID is "0" when none is bound.
 */
public class PartnerIdBean {
    public String PARTNER_ID;
}
