/*
 * Runs an Alipay login as a chain of three steps that starts from the constructor: fetch a signed
 * auth string from the server, run the Alipay AuthTask with it on a background thread, then send
 * the returned auth code to the server for the user's info. Each step only starts when the one
 * before it succeeds. The listener gets onAuthInfoSuccess with the user info at the end, or
 * onAuthInfoFail with the code of the step that failed. Both requests are tagged with the
 * activity, so cancelling that tag in OkGo drops any request still pending.
 */
package com.vellavex.meiboHealth.auth;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.vellavex.meiboHealth.base.MyApplication;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.utils.LogUtil;

import java.util.Map;

public class AliAuth {
    public final static String TAG = "AliAuth";
    private AuthInfoChange authInfoChange;
    private Handler handler;
    private Activity context;

    /**
     * Each failure code names the step that failed: 0 the server signature, 1 the Alipay
     * authorisation, 2 the user info lookup.
     */
    public final static int SERVER_AUTH_INFO_FAIL = 0;
    public final static int USER_AUTH_INFO_FAIL = 1;
    public final static int USER_INFO_FAIL = 2;

    public AliAuth(Activity context, AuthInfoChange authInfoChange) {
        this.context = context;
        handler = MyApplication.getHandler();
        this.authInfoChange = authInfoChange;
        // The request chain starts here, so the listener passed in must be ready to receive
        // callbacks as soon as the object is built.
        getAuthInfo();
    }

    /**
     * 获取服务器保存的分配的授权信息
     */
    private void getAuthInfo() {
        PostRequest request = OkGo.post("https://www.health-app.example/app/getAliSign").tag(context);
        request.execute(new JsonCallBack<MyResponse<String>>() {
            @Override
            public void onSuccess(Response<MyResponse<String>> response) {
                // A body code of 1 means success; any other code ends the chain with
                // SERVER_AUTH_INFO_FAIL.
                if(response.body().code!=1){
                    authInfoChange.onAuthInfoFail(SERVER_AUTH_INFO_FAIL,"获取服务器授权信息失败");
                    return;
                }
                getAuthCode(response.body().data);
            }

            @Override
            public void onError(Response<MyResponse<String>> response) {
                // A network or server error ends the chain here too.
                LogUtil.d(TAG,"onError: "+response.body());
                authInfoChange.onAuthInfoFail(SERVER_AUTH_INFO_FAIL,"获取服务器授权信息失败");
            }
        });
    }

    /**
     * 开启子线程获取用户授权信息
     */
    private void getAuthCode(final String authInfo){
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(context);
                // authV2 waits for the Alipay app or page to return, which is why this runs on its
                // own thread and not on the caller's.
                Map<String, String> result = authTask.authV2(authInfo, true);
                final AuthResult authResult=new AuthResult(result,true);
                LogUtil.d(TAG,authResult.toString());
                // The result goes back through the application's handler, so the next step and all
                // listener calls run on that handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both checks must pass: result status "9000" and result code "200"; any
                        // other pair reports USER_AUTH_INFO_FAIL.
                        if(TextUtils.equals(authResult.getResultStatus(),"9000") && TextUtils.equals(authResult.getResultCode(),"200")){
                            getUserInfo(authResult.getAuthCode());
                        }else{
                            authInfoChange.onAuthInfoFail(USER_AUTH_INFO_FAIL,"获取用户授权信息失败");
                        }
                    }
                });
            }
        };
        new Thread(authRunnable).start();
    }

    /**
     * 获取用户的个人信息
     * @param code
     */
    private void getUserInfo(String code){
        PostRequest request = OkGo.post("https://www.health-app.example/app/getAliUserInfo").tag(context);
        // The auth code from the Alipay step is the only parameter the server gets for the user
        // info lookup.
        request.params("auth_code",code);
        request.execute(new JsonCallBack<MyResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(Response<MyResponse<UserInfoBean>> response) {
                if(response.body().code!=1){
                    authInfoChange.onAuthInfoFail(USER_INFO_FAIL,"获取用户信息失败");
                    return;
                }
                authInfoChange.onAuthInfoSuccess(response.body().data);
            }

            @Override
            public void onError(Response<MyResponse<UserInfoBean>> response) {
                LogUtil.d(TAG,"onError: "+response.body());
                authInfoChange.onAuthInfoFail(USER_INFO_FAIL,"获取用户信息失败");
            }
        });
    }
    public interface AuthInfoChange{
        void onAuthInfoSuccess(UserInfoBean userInfoBean);
        void onAuthInfoFail(int failType,String message);
    }
}
