package com.vellavex.meiboHealth.bean;

/**
 * One tile on the partner tab: a name and a drawable resource id.
 */
public class PartnerFragmentBean {
    private String name;
    private int icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
