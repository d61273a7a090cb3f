/*
 * Base for the app's screens. onCreate sets up an optional tinted status bar, registers the
 * activity with the two activity stacks, sets the layout, binds views with ButterKnife and then
 * calls initView and initData in that order. Each onResume asks the server whether the stored
 * account is still valid unless baseTag is 1. The class also provides navigation helpers, some
 * delayed by one second and gated on the stored login flag, plus SharedPreferences getters, a
 * progress dialog and a filter that drops fast repeated taps.
 */
package com.vellavex.meiboHealth.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.vellavex.meiboHealth.activity.LoginActivity;
import com.vellavex.meiboHealth.activity.MainActivity;
import com.vellavex.meiboHealth.activity.MyActivity;
import com.vellavex.meiboHealth.activity.ScannerActivity;
import com.vellavex.meiboHealth.bean.LoginOutBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.ui.LoginOutPopWarn;
import com.vellavex.meiboHealth.utils.ActivityMn;
import com.vellavex.meiboHealth.utils.AppManager;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.MapUtils;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.vellavex.meiboHealth.utils.SystemBarTintManager;
import com.ycl.tabview.library.TabViewUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AutoLayoutActivity {

    /**
     * Time of the last ACTION_DOWN seen by isFastDoubleClick, in milliseconds; it starts at 0, so
     * the first tap is never dropped.
     */
    private long lastClickTime;
    private ProgressDialog progressDialog;
    protected BaseActivity mContext;
    /**
     * Shared by all screens because it is static; when it is 1 the onResume account check is
     * skipped everywhere.
     */
    public static int baseTag=0;
    private final String TAG="BaseActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A nonzero value is a color resource for the status bar tint; 0, the default, leaves the
        // status bar alone.
        int translucentStatus = isTranslucentStatus();
        if (translucentStatus!=0) {
            // The translucent status flag used below only exists from KitKat on, so older devices
            // skip the tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(translucentStatus);
            }
        }

        //添加Activity到管理栈中
        AppManager.getAppManager().addActivity(this);
        ActivityMn.addActivity(this);
        mContext = this;
        // ButterKnife can only bind after setContentView, and subclasses may use bound views in
        // initView and initData, so this order must stay.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "baseTag"+baseTag);
        // The check uses the stored USER_ID and TOKEN, which are empty strings when nothing is
        // stored.
        if (baseTag!=1) {

            LoginOutBean loginOutBean = new LoginOutBean();
            loginOutBean.USER_ID = (String) SPUtils.get(mContext, "USER_ID", "");
            loginOutBean.TOKEN = (String) SPUtils.get(mContext, "TOKEN", "");
            PostRequest postRequest = OkGo.post("https://www.health-app.example/app/loginoutFlag")
                    .tag(this);
            postRequest.params(MapUtils.bean2Map(loginOutBean), true);
            postRequest.execute(new JsonCallBack<MyResponse<String>>() {
                @Override
                public void onSuccess(Response<MyResponse<String>> response) {
                    LogUtil.d(TAG, "onSuccess: " + response.body());
                    // Code 1 means the account was removed: the login flag and token are cleared
                    // and a popup asks the user to log in again.
                    if (response.body().code == 1) {
                        LoginOutPopWarn popWarn = new LoginOutPopWarn(mContext);
                        Button button = new Button(mContext);
                        SPUtils.put(mContext, "IS_LOGIN", false);
                        SPUtils.put(mContext, "TOKEN", "");
                        // The popup is given a new Button that is not in any layout, used only as
                        // its anchor.
                        popWarn.showPopupWindow(button, "账号已经注销,请重新登录");
                    } else if (response.body().code == 2 && "8b70a7e67f2841e7aaba8a4d92e5ff6f".equals(getRoleId())) {
                        LoginOutPopWarn popWarn = new LoginOutPopWarn(mContext);
                        Button button = new Button(mContext);
                        SPUtils.put(mContext, "IS_LOGIN", false);
                        SPUtils.put(mContext, "TOKEN", "");
                        popWarn.showPopupWindow(button, "您已成为合伙人,请重新登录");
                    }
                }

                @Override
                public void onError(Response<MyResponse<String>> response) {
                    LogUtil.d(TAG, "onError: " + response.body());
                }
            });
        }
    }

    /**
     * 提供Layout的Id
     *
     * @return
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();


    /**
     * 是否显示沉浸式状态栏
     *
     * @return
     */
    @ColorRes
    protected int isTranslucentStatus() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //结束Activity&从栈中移除该Activity
        AppManager.getAppManager().finishActivity(this);
        // Cancels the OkGo requests tagged with this activity, such as the onResume check, so no
        // callback reaches a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    protected void startActivity(Class<?> clazz){
        startActivity(clazz, null);
    }

    protected void startActivity(Class<?> clazz,Bundle bundle){
        Intent intent=new Intent(mContext,clazz);
        if (bundle!=null){
            intent.putExtras(bundle);
        }
        // SINGLE_TOP reuses the target if it is already on top of the task and does not start a
        // second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    protected void startActivityAndFinish(Class<?> clazz){
        startActivityAndFinish(clazz,null);
    }

    protected void startActivityAndFinish(Class<?> clazz,Bundle bundle){
        startActivity(clazz,bundle);
        finish();
    }

    /**
     * The launch happens one second later on a Timer thread; each call creates its own Timer, which
     * ends after its one launch.
     */
    protected void startActivityForResult(final Class<?> clazz, final int requestCode){
        Timer timer=new Timer();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                Intent intent=new Intent(BaseActivity.this,clazz);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent,requestCode);
                // Cancelling after the single run ends the Timer's thread.
                timer.cancel();
            }
        };
        timer.schedule(timerTask,1000);
    }

    protected void startActivityForResult(final Class<?> clazz,final int requestCode,final Bundle bundle){
        Timer timer=new Timer();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                Intent intent=new Intent(mContext,clazz);
                // Extras and the SINGLE_TOP flag are both set only when a bundle is given.
                if (bundle!=null){
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                startActivityForResult(intent,requestCode);
                timer.cancel();
            }
        };
        timer.schedule(timerTask,1000);

    }

    /**
     * Gates the target on the stored IS_LOGIN flag, checked when the timer fires one second later,
     * not when this is called.
     */
    protected void startActivity(final Class<?> clazz, final int activityFlag){
        Timer timer=new Timer();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                boolean isLogin = (boolean) SPUtils.get(BaseActivity.this, "IS_LOGIN", false);
                if (!isLogin) {
                    Intent intent=new Intent(BaseActivity.this, LoginActivity.class);
                    // ACTIVITY_FLAG is passed on so the login screen knows which flow sent the
                    // user there.
                    intent.putExtra("ACTIVITY_FLAG",activityFlag);
                    startActivity(intent);
                } else {
                    // Uses the plain helper above, so the target gets SINGLE_TOP but no extras.
                    startActivity(clazz);
                }
                timer.cancel();
            }
        };
        timer.schedule(timerTask,1000);


    }

    protected void startActivity(final Class<?> clazz, final int activityFlag, final Bundle bundle){
        Timer timer=new Timer();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                boolean isLogin = (boolean) SPUtils.get(BaseActivity.this, "IS_LOGIN", false);
                if (!isLogin) {
                    Intent intent=new Intent(BaseActivity.this,LoginActivity.class);
                    intent.putExtra("ACTIVITY_FLAG",activityFlag);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    startActivity(clazz,bundle);
                }
                timer.cancel();
            }
        };
        timer.schedule(timerTask,1000);
    }

    /**
     * 1 opens the main screen, 2 the "My" screen and 3 the scanner, each finishing this activity;
     * any other value does nothing.
     */
    protected void startActivity(int target) {
        switch (target) {
            case 1:
                startActivityAndFinish(MainActivity.class);
                break;
            case 2:
                startActivityAndFinish(MyActivity.class);
                break;
            case 3:
                startActivityAndFinish(ScannerActivity.class);
                break;
        }
    }

    /**
     * 设置沉浸式状态栏
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent status bit and leaves the other window flags
        // unchanged.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Resizes each tab of a TabLayout to its text width with 50 dp of margin on both sides. It
     * reads the private fields mTabStrip and mTextView by reflection, so it only works where the
     * design library has fields with those names.
     */
    public static void  setTabLine(final TabLayout tabLayout) {
        // Posting waits until the TabLayout has been laid out, so the text views usually have real
        // widths by then.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                Field field = null;
                try {
                    field = tabLayout.getClass().getDeclaredField("mTabStrip");
                    field.setAccessible(true);
                    LinearLayout mLinearLayout = (LinearLayout) field.get(tabLayout);
                    int tabMargin = TabViewUtil.dp2px(tabLayout.getContext(), 50);

                    for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
                        View tabView = mLinearLayout.getChildAt(i);
                        Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                        textViewField.setAccessible(true);

                        TextView mTextView = (TextView) textViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        int width = 0;
                        width = mTextView.getWidth();
                        // A text view not laid out yet reports width 0, so it is measured with an
                        // unspecified size to get its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = tabMargin;
                        params.rightMargin = tabMargin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * These helpers read and write SharedPreferences through SPUtils, returning an empty string
     * when a key is missing.
     */
    protected String getUserName(){
        return (String) SPUtils.get(mContext,"username","");
    }

    protected void setUserName(String value){
        SPUtils.put(mContext,"username",value);
    }

    protected String getRoleId(){
        return (String) SPUtils.get(mContext,"ROLE_ID","");
    }

    protected String getUserID(){
        return (String) SPUtils.get(mContext,"USER_ID","");
    }

    protected String getTOKEN(){
        return (String) SPUtils.get(mContext,"TOKEN","");
    }

    protected UserInfoBean getUserInfoBean(){
        // The key joins the stored username and "UserInfoBean", e.g. user "amy" gives
        // "amyUserInfoBean", so each account keeps its own cached bean.
        return SPUtils.getBean(this,getUserName()+"UserInfoBean",UserInfoBean.class);
    }

    protected void showProgress(String message){
        // Each call creates a new dialog and replaces the field, so dismissProgress only closes
        // the most recent one.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    protected void dismissProgress(){
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the down event is checked; when it is dropped, the rest of that gesture is still
        // dispatched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Taps at 1000 ms and 1250 ms differ by 250, which is at most 300, so the second is dropped.
     * The time is stored even for a dropped tap, so a steady run of quick taps keeps being
     * dropped.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 300) {
            return true;
        }
        return false;
    }
}
