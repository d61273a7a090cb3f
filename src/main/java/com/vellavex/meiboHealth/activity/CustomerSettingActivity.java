/*
 * Runs the customer settings screen: it shows the app version and cache size, toggles two switch
 * images, clears the internal cache, opens a help document page, checks for and downloads updates,
 * and logs out. All clicks arrive in onClick and are dispatched by view id. The update flow spans
 * several callbacks that share the appBean field: the update listener fills it, then the
 * permission listener or onActivityResult reads its download URL once storage permission is held.
 * Both permission routes use REQUEST_WRITE_EXTERNAL_STORAGE so a return from system settings can
 * be recognised.
 */
package com.vellavex.meiboHealth.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.WebBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.ui.PopWarn;
import com.vellavex.meiboHealth.utils.AppUtils;
import com.vellavex.meiboHealth.utils.DataCleanUtil;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * 设置页面
 */
public class CustomerSettingActivity extends BaseActivity {


    @BindView(R.id.view_message_warn)
    View viewMessageWarn;
    @BindView(R.id.rl_message_warn)
    RelativeLayout rlMessageWarn;
    @BindView(R.id.view_auto_pay)
    View viewAutoPay;
    @BindView(R.id.rl_auto_pay)
    RelativeLayout rlAutoPay;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_upgrade)
    RelativeLayout rlUpgrade;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    /**
     * The switch states live only in these fields. initData sets both to true, and only clicks
     * change them and their images afterwards.
     */
    private boolean isMessageOpen;
    private boolean isAutoPayOpen;
    private String textCache;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    /**
     * Set when an update is found and read later by the permission callback and by
     * onActivityResult. It stays null until onUpdateAvailable runs.
     */
    private AppBean appBean;
    /**
     * Shared by the permission request, the settings dialog and onActivityResult, so that all
     * three can be matched to the update download.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 400;
    private static final String TAG="CustomerSettingActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvVersionName.setText(AppUtils.getAppVersionName(this));
        //获取缓存大小
        try {
            // If measuring the cache throws, textCache keeps its previous value, which is null on
            // the first run, and that value is what the next line displays.
            textCache = DataCleanUtil.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCache.setText(textCache);
    }

    @Override
    protected void initData() {
        isMessageOpen = true;
        isAutoPayOpen = true;
    }

    @OnClick({R.id.rl_message_warn, R.id.rl_auto_pay, R.id.rl_clear_cache, R.id.rl_about_us, R.id.rl_upgrade, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_message_warn:
                // The flag is flipped first and the image is chosen from the new value. Starting
                // from true, the first click sets false and shows switch_close; the second click
                // shows switch_open again.
                isMessageOpen = !isMessageOpen;
                //设置图片
                viewMessageWarn.setBackgroundResource(isMessageOpen ? R.mipmap.switch_open : R.mipmap.switch_close);
                break;
            case R.id.rl_auto_pay:
                isAutoPayOpen = !isAutoPayOpen;
                //设置图片
                viewAutoPay.setBackgroundResource(isAutoPayOpen ? R.mipmap.switch_open : R.mipmap.switch_close);
                break;
            // After cleaning, the label is set to a fixed text rather than measured again.
            case R.id.rl_clear_cache:
                //清除缓存
                DataCleanUtil.cleanInternalCache(this);
                tvCache.setText("0k");
                break;
            case R.id.rl_about_us:
                // The argument is sent as the POSITION parameter of the help document request.
                getWeb("60101");
                break;
            case R.id.rl_upgrade:
                //检测更新
                checkUpdate();
                break;
            // Both login markers are reset before the screen changes, so no stored token is left
            // for the login screen.
            case R.id.btn_logout:
                //登出
                SPUtils.put(mContext, "IS_LOGIN", false);
                SPUtils.put(this,"TOKEN","");

                //直接跳转至登陆界面
                startActivityAndFinish(LoginActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * 获取各个url的web
     *
     * @param  position
     *         url在服务器的文件位置
     */
    private void getWeb(String position) {
        // Tagging the request with this activity lets OkGo find and cancel it by that tag.
        OkGo.<MyResponse<WebBean>>post("https://app-service.example/app/getHelpDocument")
                .tag(this)
                .params("POSITION", position)
                .execute(new JsonCallBack<MyResponse<WebBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<WebBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // Only code 1 leads anywhere. Any other code, like a network error, ends
                        // with nothing more than a log line.
                        if (response.body().code == 1) {
                            //保存信息
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("bean", response.body().data);
                            //跳转进入，如果webview地址不为空
                            if (response.body().data.URL != null) {
                                startActivity(WebViewActivity.class, bundle);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<MyResponse<WebBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }
    /**
     * 检测版本
     */
    private void checkUpdate(){
        //蒲公英检测更新
        PgyUpdateManager.register(CustomerSettingActivity.this, new UpdateManagerListener() {
            // This is reached after the update check reports a newer version.
            @Override
            public void onUpdateAvailable(final String result) {
                //有更新
                //将新版本信息封装到AppBean中
                appBean = getAppBeanFromString(result);
                // The dialog cannot be dismissed by touching outside or pressing back, so the user
                // leaves it only through its button. Tapping that button asks for storage
                // permission, shows a rationale dialog first when needed, and reports the outcome
                // to listener.
                new CircleDialog.Builder()
                        .setTitle("更新")
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setText(appBean.getReleaseNote())
                        .setPositive("去更新", view -> AndPermission.with(CustomerSettingActivity.this)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .requestCode(REQUEST_WRITE_EXTERNAL_STORAGE)
                                .rationale(new RationaleListener() {
                                    @Override
                                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                        new AlertDialog.Builder(CustomerSettingActivity.this)
                                                .setTitle("提示")
                                                .setMessage("我们需要的一些必要权限被禁止，请授权给我们")
                                                .setNegativeButton("就不", null)
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // resume continues the paused permission request.
                                                        // The negative button has no listener, so choosing
                                                        // it leaves the request where it is.
                                                        rationale.resume();
                                                    }
                                                }).show();

                                    }
                                })
                                .callback(listener)
                                .start())
                        .show(getSupportFragmentManager());
            }

            // When no update exists, a popup anchored on tvCache reports that the app is current.
            @Override
            public void onNoUpdateAvailable() {
                //当前是最新版本
                new PopWarn(mContext).showPopupWindow(tvCache,"当前已经是最新版本");
            }
        });

    }

    /**
     * 请求权限的回调
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            // The code check ties the download to the update flow's own request; appBean must
            // already be set by onUpdateAvailable.
            if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
                //下载最新版本
                UpdateManagerListener.startDownloadTask(CustomerSettingActivity.this, appBean.getDownloadURL());
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // On denial this dialog can send the user to system settings with the same request
            // code, so the return arrives in onActivityResult.
            AndPermission.defaultSettingDialog(CustomerSettingActivity.this, REQUEST_WRITE_EXTERNAL_STORAGE)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们")
                    .setPositiveButton("好")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    };
    /**
     * Handles the return from the settings dialog opened in onFailed. The permission is checked
     * again rather than assumed, and the download starts only if it is now granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //跳转到系统设置权限页面，或者直接跳转到设置  返回数据
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            //如果需要 申请权限(存储)
            if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //下载最新版本
                UpdateManagerListener.startDownloadTask(CustomerSettingActivity.this, appBean.getDownloadURL());
            }
        }
    }
}
