/*
 * Signs the user in either with a phone number plus an SMS code or through WeiXin authorisation,
 * then stores the session with SPUtils and leaves through startActivity(activityFlag). For SMS,
 * getCode checks the number and posts it to getSmsCode. On success a 60-second countdown locks the
 * get-code text and the login button is enabled, and checkInput then posts the number and code
 * held in userInfoBean to loginAndRegisterBySms. For WeiXin, a WeiXinAuth is started, its answer
 * arrives as a WeiXin event on EventBus, and that code is exchanged through getWXUserInfo.
 * userInfoBean is shared by both SMS steps and carries the request parameters.
 */
package com.vellavex.meiboHealth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.auth.WeiXinAuth;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.base.MyApplication;
import com.vellavex.meiboHealth.base.TitleLayout;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.ui.PopWarn;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.MapUtils;
import com.vellavex.meiboHealth.utils.RegularUtils;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.vellavex.meiboHealth.utils.TimeCountUtil;
import com.vellavex.meiboHealth.wxapi.WeiXin;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 任务描述：登录界面
 * 通过手机验证码登录
 */

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    @BindView(R.id.tl_title)
    TitleLayout tlTitle;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.view_space)
    View viewSpace;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.iv_phone_close)
    ImageView ivPhoneClose;

    /**
     * Filled by getCode and checkInput from the trimmed input. MapUtils.bean2Map turns it into the
     * login request's parameters, and it is saved as a bean after a successful SMS login.
     */
    private UserInfoBean userInfoBean;
    private int activityFlag;
    private PopWarn popWarn;
    private Handler handler;
    private TimeCountUtil timeCountUtil;

    @Override
    protected int getLayoutId() {

        // Registration for WeiXin events happens here, whenever getLayoutId is called, and
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        tlTitle.finish(false);

        // After a successful code request the get-code text stays disabled until this callback
        // re-enables it and restores its label.
        timeCountUtil = new TimeCountUtil(tvGetCode);
        timeCountUtil.setOnTimeFinishListener(new TimeCountUtil.OnTimeFinishListener() {
            @Override
            public void onTimeFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        });


        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the phone field has text. Clearing the
                // field through the icon fires this watcher again and hides the icon.
                if (TextUtils.isEmpty(s)) {
                    ivPhoneClose.setVisibility(View.GONE);
                } else {
                    ivPhoneClose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private boolean isPasswordShow = false;

    @Override
    protected void initData() {

        getIntent();
        // activityFlag is always 1 here, and both login paths pass it to startActivity. baseTag
        // starts at 1, and each successful login sets it to 0.
        activityFlag = 1;

        userInfoBean = new UserInfoBean();
        popWarn = new PopWarn(this);
        handler = MyApplication.getHandler();

        baseTag = 1;
    }


    @OnClick({R.id.tv_get_code, R.id.btn_login, R.id.ll_weixin,R.id.iv_phone_close})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.btn_login:
                checkInput();
                break;

            case R.id.ll_weixin:
                // The progress dialog shown here is dismissed only by the WeiXin event handler or
                // by the getWXUserInfo callbacks.
                showProgress("登录中...");
                new WeiXinAuth(this);
                break;
            case R.id.iv_phone_close:
                etUsername.setText("");
                break;

            default:
                break;
        }
    }


    /**
     * 检查输入
     */
    private void checkInput() {

        // Both values are trimmed and written into userInfoBean before validation, so the bean
        // holds them even when a check fails. Validation stops at the first failure and shows a
        // popup anchored at the phone field.
        userInfoBean.USERNAME = etUsername.getText().toString().trim();
        userInfoBean.smsCode = etInputCode.getText().toString().trim();

        if (TextUtils.isEmpty(userInfoBean.USERNAME)) {
            popWarn.showPopupWindow(etUsername, "手机号不能为空");
            return;
        }

        if (!RegularUtils.isMobile(userInfoBean.USERNAME)) {
            popWarn.showPopupWindow(etUsername, "手机号格式不正确");
            return;
        }

        if (TextUtils.isEmpty(userInfoBean.smsCode)) {
            popWarn.showPopupWindow(etUsername, "验证码不能为空");
            return;
        }

        // The button becomes unclickable before the request and gets its normal label back in both
        // onSuccess and onError, so taps cannot send a duplicate login in the meantime.
        logining("登录中...", true);

        //****************************登录逻辑
        OkGo.<MyResponse<UserInfoBean>>post("https://api.app-service.example/app/loginAndRegisterBySms")
                .tag(this)
                .params(MapUtils.bean2Map(userInfoBean), true)
                .execute(new JsonCallBack<MyResponse<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<UserInfoBean>> response) {
                        logining("登录", false);
                        LogUtil.d(TAG, "onSuccess: " + response.body());

                        switch (response.body().code) {

                            case 1:
                                //保存到本地
                                SPUtils.putBean(mContext,getUserName() + "UserInfoBean", userInfoBean);
                                // The session values come from the response data, while username
                                // comes from the typed number. IS_WEIXIN false marks this as an
                                // SMS login, and onResume refills the phone field from "username".
                                SPUtils.put(mContext, "TOKEN", response.body().data.TOKEN);
                                SPUtils.put(mContext, "IS_LOGIN", true);
                                SPUtils.put(mContext, "username", userInfoBean.USERNAME);
                                SPUtils.put(mContext, "ROLE_ID", response.body().data.ROLE_ID);
                                SPUtils.put(mContext, "USER_ID", response.body().data.USER_ID);
                                SPUtils.put(mContext, "ENTERPRISE_ID", response.body().data.ENTERPRISE_ID);
                                SPUtils.put(mContext, "IS_WEIXIN",false);

                                //登录成功后跳转
                                startActivity(activityFlag);


                                baseTag = 0;

                                break;

                            default:
                                // Any code other than 1 shows the server message. Code 1060
                                // returns at this point and leaves viewSpace as it is; every other
                                // failure hides viewSpace.
                                popWarn.showPopupWindow(etUsername,  response.body().msg);
                                if(response.body().code==1060){
                                    return;
                                }else {
                                    viewSpace.setVisibility(View.GONE);
                                }
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<UserInfoBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                        logining("登录", false);
                        popWarn.showPopupWindow(etUsername, "请检查网络是否正常");
                    }
                });

    }

    private void getCode() {
        userInfoBean.USERNAME = etUsername.getText().toString().trim();

        if (TextUtils.isEmpty(userInfoBean.USERNAME)) {
            popWarn.showPopupWindow(etUsername, "手机号不能为空");
            return;
        }

        if (!RegularUtils.isMobile(userInfoBean.USERNAME)) {
            popWarn.showPopupWindow(etUsername, "手机号格式不正确");
            return;
        }

        OkGo.<MyResponse<String>>post("https://api.app-service.example/app/getSmsCode")

                .tag(this)
                .params("USERNAME", userInfoBean.USERNAME)
                .execute(new JsonCallBack<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        switch (response.body().code) {
                            case 1:
                                //正常响应
                                popWarn.showPopupWindow(etUsername, response.body().msg);

                                //开始60s倒计时
                                timeCountUtil.startTime(60);
                                tvGetCode.setEnabled(false);

                                //解锁登录按钮
                                btnLogin.setEnabled(true);

                                break;

                            default:
                                // Any code other than 1 re-enables the get-code text, disables
                                // login and resets the label. For 1020 the popup uses data as the
                                // number of seconds to wait; other codes show msg, code and data
                                // joined by spaces.
                                tvGetCode.setEnabled(true);
                                btnLogin.setEnabled(false);
                                tvGetCode.setText("获取验证码");

                                if(response.body().code==1020) {
                                    popWarn.showPopupWindow(etUsername,"请于" + response.body().data + "秒后发送");
                                    return;
                                }
                                popWarn.showPopupWindow(etUsername,response.body().msg+"  "+response.body().code+"  "+response.body().data);

                                break;
                        }

                    }

                    @Override
                    public void onError(Response<MyResponse<String>> response) {
                        // A network error is only logged, which leaves the button states as they
                        // were before the request.
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });

    }

    /**
     * 正在登录时的显示
     *
     * @param text      显示
     * @param isLogging 是否正在登录（正在登录时不可点击）
     */
    private void logining(String text, boolean isLogging) {

        // Only clickable is changed, so the enabled state that getCode sets is left alone.
        btnLogin.setText(text);
        btnLogin.setClickable(!isLogging);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the phone field shows the last saved number. A WeiXin login
        // stores "username" as an empty value, which clears the field.
        etUsername.setText((String) SPUtils.get(this, "username", ""));
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity the usual way; it calls startActivity(1), the same
        // value activityFlag holds.
        startActivity(1);
    }


    /**
     * 微信登录回调
     *
     * @param weiXin 微信实体类
     */
    @Subscribe
    public void onEventMainThread(WeiXin weiXin) {
        // EventBus delivers this on the thread that posted the event, because @Subscribe is used
        // here without a threadMode.
        LogUtil.d(TAG, "收到eventbus请求 type:" + weiXin.getType());

        switch (weiXin.getType()) {

            // Only type 1 events are handled. ERR_OK carries the code that is sent to
            // getWXUserInfo.
            case 1:
                switch (weiXin.getErrCode()) {
                    case BaseResp.ErrCode.ERR_OK:
                        //用户同意
                        LogUtil.d(TAG, "用户同意");

                        getWeiXinUserInfo(weiXin.getCode());
                        break;

                    // The denied and cancelled results both only dismiss the progress dialog. Any
                    // other error code falls through and leaves the dialog showing.
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:

                        //用户拒绝
                        dismissProgress();
                        LogUtil.d(TAG, "用户取消");
                        break;

                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        //用户取消
                        dismissProgress();
                        LogUtil.d(TAG, "用户拒绝");
                        break;

                    default:
                        break;
                }
                break;
            default:
                break;

        }
    }

    public void getWeiXinUserInfo(String code) {

        // On code 1 the session is stored as for an SMS login, except that username is stored
        // empty, IS_WEIXIN is true, UNIONID is added and ENTERPRISE_ID is not written. The
        // progress dialog is dismissed on every reply and on error, and a code other than 1 does
        // nothing further.
        OkGo.<MyResponse<UserInfoBean>>post("https://api.app-service.example/app/getWXUserInfo")
                .tag(this)
                .params("CODE", code)
                .execute(new JsonCallBack<MyResponse<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<UserInfoBean>> response) {
                        dismissProgress();

                        switch (response.body().code) {

                            case 1:
                                //保存到本地
                                SPUtils.put(mContext, "TOKEN", response.body().data.TOKEN);
                                SPUtils.put(mContext, "IS_LOGIN", true);
                                SPUtils.put(mContext, "username", "");
                                SPUtils.put(mContext, "ROLE_ID", response.body().data.ROLE_ID);
                                SPUtils.put(mContext, "USER_ID", response.body().data.USER_ID);
                                SPUtils.put(mContext, "IS_WEIXIN", true);
                                SPUtils.put(mContext, "UNIONID", response.body().data.UNIONID);

                                startActivity(activityFlag);

                                baseTag = 0;
                                break;

                            default:
                                break;
                        }

                    }

                    @Override
                    public void onError(Response<MyResponse<UserInfoBean>> response) {
                        dismissProgress();
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in getLayoutId, so the bus stops delivering
        // WeiXin events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
