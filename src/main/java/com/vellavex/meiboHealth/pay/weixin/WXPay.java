package com.vellavex.meiboHealth.pay.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends a WeChat pay request with the WeChat SDK; WXPayEntryActivity hands the result back through
 * {@link #onResp(int)}, which calls the pending callback.
 */
public class WXPay {
    /** WeChat is not installed or too old for payment. */
    public static final int NO_OR_LOW_WX = 1;
    /** The pay parameters are missing or incomplete. */
    public static final int ERROR_PAY_PARAM = 2;
    /** WeChat reported a failed payment. */
    public static final int ERROR_PAY = 3;

    private static WXPay instance;

    private final IWXAPI api;
    private WXPayResultCallBack callback;

    private WXPay(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
    }

    /** Sets up the single instance for this app id (again when the app id changes). */
    public static void init(Context context, String appId) {
        instance = new WXPay(context, appId);
    }

    /** The instance made by {@link #init(Context, String)}, or null before it. */
    public static WXPay getInstance() {
        return instance;
    }

    /** Sends the pay request; errors found before sending are reported at once. */
    public void doPay(WXPayInfo info, WXPayResultCallBack callback) {
        this.callback = callback;
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            deliverError(NO_OR_LOW_WX);
            return;
        }
        if (info == null || TextUtils.isEmpty(info.appid) || TextUtils.isEmpty(info.partnerid)
                || TextUtils.isEmpty(info.prepayid) || TextUtils.isEmpty(info.packageValue)
                || TextUtils.isEmpty(info.noncestr) || TextUtils.isEmpty(info.timestamp)
                || TextUtils.isEmpty(info.sign)) {
            deliverError(ERROR_PAY_PARAM);
            return;
        }
        PayReq req = new PayReq();
        req.appId = info.appid;
        req.partnerId = info.partnerid;
        req.prepayId = info.prepayid;
        req.packageValue = info.packageValue;
        req.nonceStr = info.noncestr;
        req.timeStamp = info.timestamp;
        req.sign = info.sign;
        api.sendReq(req);
    }

    /** The pay result from WeChat: 0 success, -2 cancelled, anything else failed. */
    public void onResp(int errCode) {
        WXPayResultCallBack pending = callback;
        callback = null;
        if (pending == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            pending.onSuccess();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            pending.onCancel();
        } else {
            pending.onError(ERROR_PAY);
        }
    }

    private void deliverError(int errorCode) {
        WXPayResultCallBack pending = callback;
        callback = null;
        if (pending != null) {
            pending.onError(errorCode);
        }
    }

    /**
     * Outcome of one payment; error_code is one of the constants above.
     */
    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
