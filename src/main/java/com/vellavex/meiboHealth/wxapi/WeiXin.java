package com.vellavex.meiboHealth.wxapi;

/**
 * EventBus event for a WeChat answer: type 1 auth (code set), 2 share; errCode is the SDK's
 * BaseResp.errCode.
 */
public class WeiXin {
    private int type;
    private int errCode;
    private String code;

    public WeiXin(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getCode() {
        return code;
    }
}
