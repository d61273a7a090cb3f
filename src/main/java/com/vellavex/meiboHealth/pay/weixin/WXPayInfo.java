package com.vellavex.meiboHealth.pay.weixin;

import com.google.gson.annotations.SerializedName;

/**
 * The signed WeChat prepay parameters the server returns from weixinPay (JSON names as in
 * WeChat's app payment: appid, partnerid, prepayid, package, noncestr, timestamp, sign).
 */
public class WXPayInfo {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;

    @Override
    public String toString() {
        return "WXPayInfo{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
