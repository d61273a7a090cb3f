package com.vellavex.meiboHealth.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.activity.CustomerCardActivity;
import com.vellavex.meiboHealth.activity.OnePayActivity;
import com.vellavex.meiboHealth.bean.DevicePartnerBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.ui.PopWarn;
import com.vellavex.meiboHealth.utils.LogUtil;

/**
 * Looks a machine up by its equipment id (getPIdByEId) for the user. Code 1 opens OnePayActivity
 * with the DevicePartnerBean; code 1007 (no usable card) opens CustomerCardActivity with "flag" 2,
 * whose dialog offers to buy one; any other answer is shown in a PopWarn at the anchor.
 */
public class BootPresenter {
    private static final String TAG = "BootPresenter";
    /** flag: the number was typed on the input screen opened from home. */
    public static final int FLAG_INPUT = 1;
    /** flag: the number came from the scanner; the host closes once the next screen is open. */
    public static final int FLAG_SCANNER = 2;
    /** getPIdByEId's answer when the user holds no usable card. */
    private static final int CODE_NO_CARD = 1007;

    private final Activity activity;
    private OnBootListener onBootListener;
    private ProgressDialog progressDialog;
    private PopWarn popWarn;

    public BootPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setOnBootListener(OnBootListener onBootListener) {
        this.onBootListener = onBootListener;
    }

    /**
     * Asks the server for the machine and its partner and opens the next screen. With
     * {@link #FLAG_SCANNER} the host finishes after opening it, so going back does not scan again.
     */
    public void findPidByEid(String userId, String equipmentId, final View anchor, final int flag) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("查询设备中...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        OkGo.<MyResponse<DevicePartnerBean>>post("https://www.app-server.example/app/getPIdByEId")
                .tag(activity)
                .params("USER_ID", userId)
                .params("EQUIPMENT_ID", equipmentId)
                .execute(new JsonCallBack<MyResponse<DevicePartnerBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<DevicePartnerBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        dismissProgress();
                        MyResponse<DevicePartnerBean> body = response.body();
                        if (body.code == 1) {
                            Intent intent = new Intent(activity, OnePayActivity.class);
                            intent.putExtra("bean", body.data);
                            activity.startActivity(intent);
                            if (onBootListener != null) {
                                onBootListener.bootSuccess();
                            }
                            finishIfScanned(flag);
                        } else if (body.code == CODE_NO_CARD) {
                            Intent intent = new Intent(activity, CustomerCardActivity.class);
                            intent.putExtra("flag", 2);
                            activity.startActivity(intent);
                            if (onBootListener != null) {
                                onBootListener.bootFailed(body.code, body.msg);
                            }
                            finishIfScanned(flag);
                        } else {
                            showWarn(anchor, body.msg);
                            if (onBootListener != null) {
                                onBootListener.bootFailed(body.code, body.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<DevicePartnerBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                        dismissProgress();
                        showWarn(anchor, "请检查网络是否畅通");
                        if (onBootListener != null) {
                            onBootListener.bootFailed(-1, "请检查网络是否畅通");
                        }
                    }
                });
    }

    private void finishIfScanned(int flag) {
        if (flag == FLAG_SCANNER) {
            activity.finish();
        }
    }

    private void showWarn(View anchor, String message) {
        if (popWarn == null) {
            popWarn = new PopWarn(activity);
        }
        popWarn.showPopupWindow(anchor, message);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Outcome of one lookup: bootSuccess once OnePayActivity is opened; bootFailed with the
     * server's code and message otherwise (-1 when the server could not be reached).
     */
    public interface OnBootListener {
        void bootFailed(int errorCode, String errorMsg);

        void bootSuccess();
    }
}
