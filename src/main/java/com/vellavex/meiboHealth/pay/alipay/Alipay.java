package com.vellavex.meiboHealth.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays a signed Alipay order string with PayTask off the main thread and reports the outcome on
 * the main thread.
 */
public class Alipay {
    /** The result could not be read (no resultStatus). */
    public static final int ERROR_RESULT = 1;
    /** Alipay refused or failed the payment. */
    public static final int ERROR_PAY = 2;
    /** Network error (resultStatus 6002). */
    public static final int ERROR_NETWORK = 3;

    private final Activity activity;
    private final String orderInfo;
    private final AlipayResultCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Alipay(Activity activity, String orderInfo, AlipayResultCallBack callBack) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callBack = callBack;
    }

    /** Starts the payment; the callback follows later on the main thread. */
    public void doPay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result == null ? null : result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    private void deliver(String resultStatus) {
        if (callBack == null) {
            return;
        }
        if (TextUtils.isEmpty(resultStatus)) {
            callBack.onError(ERROR_RESULT);
            return;
        }
        switch (resultStatus) {
            case "9000":
                callBack.onSuccess();
                break;
            case "8000":
            case "6004":
                callBack.onDealing();
                break;
            case "6001":
                callBack.onCancel();
                break;
            case "6002":
                callBack.onError(ERROR_NETWORK);
                break;
            default:
                callBack.onError(ERROR_PAY);
                break;
        }
    }

    /**
     * Outcome of one payment; error_code is one of the ERROR_ constants.
     */
    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
