/*
 * Pairs a boxed HOUSEHOLD_MACHINE Integer, null when absent, with a list of MyPartnerBean entries.
 */
package com.vellavex.meiboHealth.bean;

import java.util.List;

public class MyPartnerAllBean {
    public Integer HOUSEHOLD_MACHINE;
    public List<MyPartnerBean> list;
}
