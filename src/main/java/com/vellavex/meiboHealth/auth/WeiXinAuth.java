/*
 * Sends a WeChat login request as soon as it is built. It asks for the snsapi_userinfo scope with
 * state "wechat" and registers the app id before sending. No reply is handled in this class.
 */
package com.vellavex.meiboHealth.auth;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinAuth {
    private Activity activity;
    public WeiXinAuth(Activity activity) {
        this.activity=activity;
        getCode();
    }
    private void getCode(){
        SendAuth.Req req=new SendAuth.Req();
        req.scope="snsapi_userinfo";
        req.state="wechat";
        String APP_ID="YOUR_WECHAT_APP_ID";
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        wxapi.registerApp(APP_ID);

        wxapi.sendReq(req);
    }
}
