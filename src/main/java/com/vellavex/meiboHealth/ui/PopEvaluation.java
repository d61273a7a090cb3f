/*
 * Shows a full-screen evaluation popup for an order, with three rating bars and an advice field,
 * and posts the result to the server. showPopupWindow stores the order id and callback. On first
 * use it also inflates R.layout.pop_evaluation, binds its views and calls initPop, which mirrors
 * each rating bar into an int field. The close icon and outer layout report true to the callback
 * and dismiss. The confirm button calls submitEvaluation, which sends the three ratings and the
 * trimmed advice. The callback must be supplied through showPopupWindow before any click, since
 * onClick dereferences it.
 */
package com.vellavex.meiboHealth.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.bean.CardConsumeBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.vellavex.meiboHealth.utils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class PopEvaluation {

    private static final String TAG = "PopEvaluation";
    @BindView(R.id.bt_cancel)
    ImageView btCancel;
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;
    @BindView(R.id.rat_device)
    RatingBar ratDevice;
    @BindView(R.id.rat_service)
    RatingBar ratService;
    @BindView(R.id.rat_environment)
    RatingBar ratEnvironment;
    @BindView(R.id.et_advice)
    EditText etAdvice;
    @BindView(R.id.ll_layout)
    AutoLinearLayout llLayout;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Each starts at 5 and changes only when its bar reports a new rating, so a bar never touched
     * is sent as 5. Values carry over between shows of the reused window.
     */
    private int device = 5;
    private int service = 5;
    private int environment = 5;
    private String orderId;
    private Callback callback;

    public PopEvaluation(Context context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void showPopupWindow(View parent, String orderId, Callback callback) {
        // Overwritten on each show, so the next submit or close uses this order and callback even
        // when the window is reused.
        this.orderId = orderId;
        this.callback = callback;
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_evaluation, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ButterKnife.bind(this, view);
            // initPop runs only with the first inflation, after bind, because it needs the rating
            // bar fields that bind sets.
            initPop();
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private void initPop() {
        ratDevice.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so a rating of 3.5 is stored and sent as 3.
                device = (int) rating;
            }
        });
        ratService.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                service = (int) rating;
            }
        });
        ratEnvironment.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                environment = (int) rating;
            }
        });
    }

    @OnClick({R.id.bt_cancel, R.id.pop_layout, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                // Closing reports true to the callback before dismissing, the same value a
                // successful submit reports.
                callback.onCallback(true);
                popWindow.dismiss();
                break;
            case R.id.pop_layout:
                callback.onCallback(true);
                popWindow.dismiss();
                break;
            case R.id.btn_ok:
                submitEvaluation();
                break;
        }
    }

    //提交评价
    private void submitEvaluation() {
        // Advice is trimmed; if it comes out empty, the empty string is still sent.
        String advice = etAdvice.getText().toString().trim();
        OkGo.<MyResponse<CardConsumeBean>>post("https://www.app-server.example/app/saveAdvice").tag(context)
                .params("USER_ID", (String) SPUtils.get(context, "USER_ID", ""))
                .params("ORDER_ID", orderId)
                .params("DEVICE", device)
                .params("SERVICE", service)
                .params("ENVIROMENT", environment)
                .params("ADVICE", advice)
                .execute(new JsonCallBack<MyResponse<CardConsumeBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<CardConsumeBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // Only code 1 counts as success. Any other code keeps the popup open and
                        // shows 提交失败, as a transport error does in onError.
                        if (response.body().code == 1) {
                            ToastUtils.showToast("提交成功");
                            callback.onCallback(true);
                            popWindow.dismiss();
                        } else {
                            ToastUtils.showToast("提交失败");
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<CardConsumeBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                        ToastUtils.showToast("提交失败");
                    }
                });
    }


    /**
     * Receives one boolean from PopEvaluation; every call in this class passes true.
     */
    public interface Callback {
        void onCallback(boolean isSucceed);
    }
}
