/*
 * Runs a full-screen popup that changes the account's phone number in steps. First it verifies an
 * SMS code sent to the current number. Then it sends a code to a new number and submits the
 * change, and a final panel shows success. showPopupWindow inflates and binds the layout once, and
 * onClick then routes the code buttons and OK to the network calls. The isLast flag decides
 * whether OK checks the old code or submits the change. A single TimeCountUtil, rebuilt by popInit
 * for whichever code button is current, runs the 60-second resend countdown. After a successful
 * change the popup closes and a dialog appears; confirming it clears the stored login state and
 * opens LoginActivity.
 */
package com.vellavex.meiboHealth.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mylhyl.circledialog.CircleDialog;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.activity.LoginActivity;
import com.vellavex.meiboHealth.base.MyApplication;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.callback.OneTextCallBack;
import com.vellavex.meiboHealth.utils.IntentUtils;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.RegularUtils;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.vellavex.meiboHealth.utils.TimeCountUtil;
import com.vellavex.meiboHealth.utils.ToastUtils;

public class PopModifyPhone {
    @BindView(R.id.ed_set_text_1)
    EditText edSetText1;
    @BindView(R.id.tv_get_code_1)
    TextView tvGetCode1;
    @BindView(R.id.include_pop_code_1)
    View includePopCode1;
    @BindView(R.id.tv_warn_1)
    TextView tvWarn1;
    @BindView(R.id.ed_new_phone)
    EditText edNewPhone;
    @BindView(R.id.ed_set_text_2)
    EditText edSetText2;
    @BindView(R.id.include_pop_code_2)
    View includePopCode2;
    @BindView(R.id.tv_get_code_2)
    TextView tvGetCode2;
    @BindView(R.id.include_pop_code_3)
    View includePopCode3;
    @BindView(R.id.tv_warn_2)
    TextView tvWarn2;
    @BindView(R.id.bt_cancel)
    Button btCancel;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;

    /**
     * Created on the first showPopupWindow and reused afterwards, so the layout is inflated and
     * bound once per instance.
     */
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    /**
     * Only one countdown exists at a time, attached to the button popInit was last given. Both
     * code buttons start this one, so popInit(tvGetCode2) must run before the second step's button
     * is used.
     */
    private TimeCountUtil timeCountUtil;
    private Context context;
    private UserInfoBean userInfoBean;
    private OneTextCallBack textCallBack;
    /**
     * While false, OK validates the current phone's code. Once true, OK submits the new number
     * through updatePhone.
     */
    private boolean isLast;
    /**
     * When true, every showPopupWindow call jumps straight to the new-phone step.
     */
    private boolean isVerifyWechat;
    private FragmentManager fragmentManager;
    private Handler handler;
    private static final String TAG = "PopModifyPhone";
    /**
     * This prefix is joined with the masked number to form the warning line under each code field.
     */
    private String textCode = "验证码已发送至手机号";

    /**
     * context must be an Activity, because updatePhone casts it to one for the final redirect. It
     * also tags every request made here.
     */
    public PopModifyPhone(Context context) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * The arguments are stored on every call. Inflation, binding and the no-phone shortcut happen
     * only on the first call, so later calls reopen the window in whatever step it was left.
     */
    public void showPopupWindow(View parent, UserInfoBean userInfoBean, boolean isVerifyWechat, FragmentManager fragmentManager, final OneTextCallBack textCallBack) {
        this.userInfoBean = userInfoBean;
        this.textCallBack = textCallBack;
        this.isVerifyWechat = isVerifyWechat;
        this.fragmentManager = fragmentManager;
        if (popWindow == null) {
            // 获取自定义布局的视图
            View customView = layoutInflater.inflate(R.layout.pop_modify_phone,
                    null, false);
            // 创建PopupWindow实例,宽度和高度均为MATCH_PARENT
            popWindow = new PopupWindow(customView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            // This bind fills the @BindView fields from customView and hooks up onClick, so none
            // of those fields may be used before this line.
            ButterKnife.bind(this, customView);
            // The shared handler is used later to delay the dismiss and the success dialog after a
            // change.
            handler = MyApplication.getHandler();
            // The countdown starts out on the first step's button; the branch below moves it for
            // accounts without a phone.
            popInit(tvGetCode1);

            // An account with no phone skips step one, with the countdown on the second button.
            // isLast is set so that OK goes straight to updatePhone.
            if (TextUtils.isEmpty(userInfoBean.PHONE)) {
                popInit(tvGetCode2);
                showNextView();
                isLast = true;
            }
        }
        // 设置动画效果
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Focusable so the EditTexts can take keyboard input. Combined with outside touch, a tap
        // outside the content dismisses the window.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // ADJUST_RESIZE shrinks the window while the keyboard is open, so the fields and buttons
        // stay reachable.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 在屏幕中央显示
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        // This runs after showing, and on every call, so the flag takes effect even when the
        // window already exists.
        if (isVerifyWechat) {
            popInit(tvGetCode2);
            isLast = true;
            showNextView();
        }

    }

    /**
     * 初始化验证码倒计时
     */
    private void popInit(final TextView tvGetCode) {
        // Replaces the shared countdown. After this, starting the timer disables and counts down
        // only tvGetCode.
        timeCountUtil = new TimeCountUtil(tvGetCode);
        timeCountUtil.setOnTimeFinishListener(new TimeCountUtil.OnTimeFinishListener() {
            @Override
            public void onTimeFinish() {
                // Restores the button when the countdown ends, since the click handlers disabled
                // it.
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        });
    }

    @OnClick({R.id.tv_get_code_1, R.id.tv_get_code_2, R.id.bt_cancel, R.id.bt_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code_1:
                // The countdown starts and the button is disabled before the request goes out, so
                // it cannot be tapped again meanwhile. getSmsCode restores the button if the
                // server refuses.
                timeCountUtil.startTime(60);
                tvGetCode1.setEnabled(false);
                getSmsCode();
                tvWarn1.setVisibility(View.VISIBLE);
                // Masks the number as its first three characters, four stars, then characters 7 to
                // 10. For example, 12345678901 becomes 123****8901.
                tvWarn1.setText(textCode + userInfoBean.PHONE.substring(0, 3) + "****" + userInfoBean.PHONE.substring(7,11));
                break;
            case R.id.tv_get_code_2:
                // Validation, countdown and request all live in getNewSmsCode, which returns early
                // on bad input without starting the timer.
                getNewSmsCode();
                break;
            case R.id.bt_cancel:
                // Dismiss only hides the window. The bound views, isLast and the visible step stay
                // as they are for the next showPopupWindow.
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                break;
            case R.id.bt_ok:
                sendData();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void sendData() {
        // isLast alone decides the step. It is set by the no-phone and isVerifyWechat paths, and
        // by a successful validation.
        if (!isLast) {
            validatePhoneSmsCode();
        } else {
            updatePhone();
        }
    }

    /**
     * 显示下一个View
     */
    private void showNextView() {
        // Hides the old-phone section, shows the new-phone section and relabels OK for submitting.
        // It does not move the countdown, so both callers pair it with popInit(tvGetCode2).
        btOk.setText("确定");
        includePopCode1.setVisibility(View.GONE);
        includePopCode2.setVisibility(View.VISIBLE);
    }

    /**
     * 获取原手机验证码
     */
    private void getSmsCode() {
        OkGo.<MyResponse<String>>post("https://api.service.example/app/updatePhoneSmsCode")
                .tag(context)
                .params("PHONE", userInfoBean.PHONE)
                .execute(new JsonCallBack<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        LogUtil.d(TAG, "onSuccess" + response.body());

                        // Any code other than 1 counts as a refusal. The button is re-enabled and
                        // relabeled at once so the user can ask again.
                        if (response.body().code != 1) {
                            tvGetCode1.setEnabled(true);
                            tvGetCode1.setText("获取验证码");
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<String>> response) {
                        LogUtil.e(TAG, "onError" + response.body());
                    }
                });
    }

    /**
     * 验证手机验证码
     */
    private void validatePhoneSmsCode() {
        // Reads the code typed in the first step; an empty code stops here with a toast before any
        // request is made.
        String vCode = edSetText1.getText().toString().trim();

        if (TextUtils.isEmpty(vCode)) {
            ToastUtils.showToast("验证码不能为空");
            return;
        }

        // Disabled to block a second submit while the request runs, once the input is valid.
        // The response callbacks re-enable it.
        btOk.setText("验证中...");
        btOk.setEnabled(false);
        OkGo.<MyResponse<String>>post("https://api.service.example/app/validatePhoneSmsCode")
                .tag(context)
                .params("PHONE", userInfoBean.PHONE)
                .params("vCode", vCode)
                .execute(new JsonCallBack<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        LogUtil.d(TAG, "onSuccess" + response.body());

                        // OK is re-enabled on every reply; only the label and the step depend on
                        // the code.
                        btOk.setEnabled(true);
                        // On a refusal the popup stays on step one, restores the step-one label
                        // and shows the server's message.
                        if (response.body().code != 1) {
                            btOk.setText("下一步");
                            ToastUtils.showToast(response.body().msg);
                            return;
                        }
                        // On success, isLast flips so the next OK goes to updatePhone. The
                        // sections are swapped and the countdown is moved to tvGetCode2.
                        isLast = true;
                        btOk.setText("确定");

                        includePopCode1.setVisibility(View.GONE);
                        includePopCode2.setVisibility(View.VISIBLE);
                        popInit(tvGetCode2);
                    }

                    @Override
                    public void onError(Response<MyResponse<String>> response) {
                        LogUtil.e(TAG, "onError" + response.body());
                        // A transport error restores OK with the step-one label and leaves the
                        // step unchanged.
                        btOk.setEnabled(true);
                        btOk.setText("下一步");
                    }
                });
    }

    /**
     * 获取新手机验证码
     */
    private void getNewSmsCode() {
        // The typed number is stored on userInfoBean as NEWPHONE. updatePhone reads the field
        // again before submitting, so edits made after requesting a code are what gets sent.
        userInfoBean.NEWPHONE = edNewPhone.getText().toString().trim();

        if (TextUtils.isEmpty(userInfoBean.NEWPHONE)) {
            ToastUtils.showToast("手机号不能为空");
            return;
        }

        // 验证手机号
        if (!RegularUtils.isMobile(userInfoBean.NEWPHONE)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }

        timeCountUtil.startTime(60);
        tvGetCode2.setEnabled(false);
        // The new number is masked the same way as in step one, and the warning is shown before
        // the request is sent.
        tvWarn2.setText(textCode + userInfoBean.NEWPHONE.substring(0, 3) + "****" + userInfoBean.NEWPHONE.substring(7,11));
        tvWarn2.setVisibility(View.VISIBLE);


        OkGo.<MyResponse<String>>post("https://api.service.example/app/newPhoneSmsCode")
                .tag(context)
                .params("PHONE", userInfoBean.NEWPHONE)
                .execute(new JsonCallBack<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        LogUtil.d(TAG, "onSuccess" + response.body());

                        // On a refusal the server's message is shown and the button is restored at
                        // once, as in getSmsCode.
                        if (response.body().code != 1) {
                            ToastUtils.showToast(response.body().msg);

                            tvGetCode2.setEnabled(true);
                            tvGetCode2.setText("获取验证码");
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<String>> response) {
                        LogUtil.e(TAG, "onError" + response.body());
                    }
                });
    }

    /**
     * 修改手机
     */
    private void updatePhone() {
        // The checks run in order: code, then number, then format. The first failure shows a toast
        // and returns before OK is disabled or any request is made.
        String vCode = edSetText2.getText().toString().trim();

        if (TextUtils.isEmpty(vCode)) {
            ToastUtils.showToast("验证码不能为空");
            return;
        }

        userInfoBean.NEWPHONE = edNewPhone.getText().toString().trim();
        if (TextUtils.isEmpty(userInfoBean.NEWPHONE)) {
            ToastUtils.showToast("手机号不能为空");
            return;
        }

        // 验证手机号
        if (!RegularUtils.isMobile(userInfoBean.NEWPHONE)) {
            ToastUtils.showToast("手机号格式不正确");
            return;
        }

        // Disabled to block a second submit while the request runs, once the input is valid.
        // The response callbacks re-enable it.
        btOk.setText("验证中...");
        btOk.setEnabled(false);
        // The stored IS_WEIXIN flag picks the endpoint that also takes the stored UNIONID.
        // Otherwise a role-based endpoint is chosen below.
        Boolean isWeixin = (Boolean) SPUtils.get(context, "IS_WEIXIN", false);
        String url = "";

        if (isWeixin) {
            String unionid = (String) SPUtils.get(context, "UNIONID", "");

            Log.d(TAG, "PHONE" + userInfoBean.PHONE + " NEWPHONE" + userInfoBean.NEWPHONE
                    +  " UNIONID" + unionid + " url" + "https://api.service.example/app/otherLoginUpdatePhone");

            OkGo.<MyResponse<String>>post("https://api.service.example/app/otherLoginUpdatePhone")
                    .tag(context)
                    .params("PHONE", userInfoBean.PHONE)
                    .params("NEWPHONE", userInfoBean.NEWPHONE)
                    .params("UNIONID", unionid)
                    .params("vCode", vCode)
                    .execute(new JsonCallBack<MyResponse<String>>() {
                        @Override
                        public void onSuccess(Response<MyResponse<String>> response) {
                            LogUtil.d(TAG, "onSuccess" + response.body());

                            // OK is re-enabled and isLast stays true on any reply, so a refused
                            // submission leaves the user on step two to try again.
                            btOk.setEnabled(true);
                            isLast = true;
                            btOk.setText("确定");

                            if (response.body().code != 1) {
                                ToastUtils.showToast(response.body().msg);
                                return;
                            }

                            // The countdown is moved to tvGetCode2 again, matching the state after
                            // validation.
                            popInit(tvGetCode2);

                            // The form and buttons are swapped for the result panel, then the new
                            // number is reported to the caller through textCallBack.
                            includePopCode2.setVisibility(View.GONE);
                            llBottom.setVisibility(View.GONE);
                            includePopCode3.setVisibility(View.VISIBLE);
                            textCallBack.onOneTextCallBack(userInfoBean.NEWPHONE);

                            // Both delays are counted from this reply: the popup closes after 500
                            // ms and the dialog opens after 1000 ms, so the window is gone before
                            // the dialog shows.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (popWindow != null && popWindow.isShowing()) {
                                        popWindow.dismiss();
                                    }
                                }
                            }, 500);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog cannot be cancelled, by an outside touch or
                                    // otherwise, so its one button is the only way out. That
                                    // button marks the user logged out, blanks the stored token
                                    // and replaces the current Activity with LoginActivity.
                                    new CircleDialog.Builder()
                                            .setTitle("提示")
                                            .setCanceledOnTouchOutside(false)
                                            .setCancelable(false)
                                            .setText("修改手机号成功,请重新点击微信登录")
                                            .setPositive("知道了", view -> {
                                                SPUtils.put(context, "IS_LOGIN", false);
                                                SPUtils.put(context, "TOKEN", "");
                                                // This cast is why the constructor's context must be
                                                // an Activity.
                                                IntentUtils.startActivityAndFinish((Activity) context, LoginActivity.class);
                                            })
                                            .show(fragmentManager);
                                }
                            }, 1000);
                        }

                        @Override
                        public void onError(Response<MyResponse<String>> response) {
                            // A transport error only restores OK, keeping the step-two label and
                            // state.
                            LogUtil.e(TAG, "onError" + response.body());
                            btOk.setEnabled(true);
                            btOk.setText("确定");
                        }
                    });

        } else {
            // The stored ROLE_ID picks the endpoint, and the given default is used when none is
            // stored.
            String role_id = (String) SPUtils.get(context, "ROLE_ID", "115b386ff04f4352b060dffcd2b5d1da");
            // Only these two role values set a URL. Any other role leaves url as the empty string
            // assigned above.
            if ("8b70a7e67f2841e7aaba8a4d92e5ff6f".equals(role_id)) {
                url = "https://api.service.example/app/updateCustomerPhone";
            } else if ("1b67fc82ce89457a8347ae53e43a347e".equals(role_id)) {
                url = "https://api.service.example/app/updatePartnerPhone";
            }

            // Sends the same parameters as the other branch minus UNIONID. The success handling
            // matches too, except for the dialog text.
            OkGo.<MyResponse<String>>post(url)
                    .tag(context)
                    .params("PHONE", userInfoBean.PHONE)
                    .params("NEWPHONE", userInfoBean.NEWPHONE)
                    .params("vCode", vCode)
                    .execute(new JsonCallBack<MyResponse<String>>() {
                        @Override
                        public void onSuccess(Response<MyResponse<String>> response) {
                            LogUtil.d(TAG, "onSuccess" + response.body());

                            btOk.setEnabled(true);
                            isLast = true;
                            btOk.setText("确定");

                            // A refused change shows the server's message and keeps the form in
                            // place for another attempt.
                            if (response.body().code != 1) {
                                ToastUtils.showToast(response.body().msg);
                                return;
                            }

                            popInit(tvGetCode2);

                            includePopCode2.setVisibility(View.GONE);
                            llBottom.setVisibility(View.GONE);
                            includePopCode3.setVisibility(View.VISIBLE);
                            textCallBack.onOneTextCallBack(userInfoBean.NEWPHONE);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (popWindow != null && popWindow.isShowing()) {
                                        popWindow.dismiss();
                                    }
                                }
                            }, 500);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new CircleDialog.Builder()
                                            .setTitle("提示")
                                            .setCanceledOnTouchOutside(false)
                                            .setCancelable(false)
                                            .setText("修改手机号成功,请重新登录")
                                            .setPositive("知道了", view -> {
                                                SPUtils.put(context, "IS_LOGIN", false);
                                                SPUtils.put(context, "TOKEN", "");
                                                IntentUtils.startActivityAndFinish((Activity) context, LoginActivity.class);
                                            })
                                            .show(fragmentManager);
                                }
                            }, 1000);
                        }

                        @Override
                        public void onError(Response<MyResponse<String>> response) {
                            // A transport error re-enables OK and keeps the user on the submit
                            // step.
                            LogUtil.e(TAG, "onError" + response.body());

                            btOk.setEnabled(true);
                            btOk.setText("确定");
                        }
                    });
        }
    }
}
