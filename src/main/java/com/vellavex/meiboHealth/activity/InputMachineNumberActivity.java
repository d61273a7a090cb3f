/*
 * Lets the user type a device number, checks it and hands it to BootPresenter, while BLE scanning
 * runs for the life of the screen. initData starts the BLEService scan, creates the presenter and
 * reads the "scanner" extra into flag. The boot button later passes the user id, the trimmed
 * number, the button and that flag to findPidByEid. The presenter's listener dismisses the
 * progress dialog on either outcome and stops the scan only on success, and onDestroy stops the
 * scan again. The help link posts a position code and opens WebViewActivity when the reply carries
 * a URL.
 */
package com.vellavex.meiboHealth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.blejar.BLEService;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.WebBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.presenter.BootPresenter;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.RegularUtils;
import com.vellavex.meiboHealth.utils.ToastUtils;

public class InputMachineNumberActivity extends BaseActivity {

    private static final String TAG = "InputMachineNumberActivity";
    @BindView(R.id.et_input_num)
    EditText etInputNum;
    @BindView(R.id.btn_boot)
    Button btnBoot;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    private BLEService bleService;
    private String macAddress;
    private BootPresenter bootPresenter;
    /**
     * Copied from the "scanner" extra in initData and passed unchanged to findPidByEid;
     * Bundle.getInt yields 0 when the key is absent.
     */
    private int flag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_machine_number;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


    }

    @Override
    protected void initData() {
        // BLE scanning starts as soon as data is set up, before any number is typed. bootSuccess
        // and onDestroy stop it; bootFailed just hides the progress dialog.
        bleService = BLEService.getInstance();
        bleService.initialize(this);
        bleService.startScan();
        bootPresenter = new BootPresenter(this);
        bootPresenter.setOnBootListener(new BootPresenter.OnBootListener() {
            @Override
            public void bootFailed(int errorCode, String errorMsg) {
                dismissProgress();
            }

            @Override
            public void bootSuccess() {

                dismissProgress();
                bleService.stopScan();

            }
        });

        flag = getIntent().getExtras().getInt("scanner");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bleService.stopScan();
    }

    private void getWeb(String position) {

        // Posts the position as the POSITION parameter, and the request is tagged with this
        // activity so OkGo can cancel it by tag.
        OkGo.<MyResponse<WebBean>>post("https://api.app-service.example/app/getHelpDocument")
                .tag(this)
                .params("POSITION", position)
                .execute(new JsonCallBack<MyResponse<WebBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<WebBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // WebViewActivity opens only when code is 1 and data.URL is non-null, and
                        // the whole WebBean goes into the bundle under "bean". Other codes do
                        // nothing, and errors are only logged.
                        if (response.body().code == 1) {

                            Bundle bundle = new Bundle();

                            bundle.putParcelable("bean", response.body().data);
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

    @OnClick({R.id.tv_help, R.id.btn_boot})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_help:
                //帮助文档位置编号
                getWeb("60102");
                break;
            case R.id.btn_boot:
                // The number is trimmed before both checks, so input made only of spaces counts as
                // empty. It must also pass RegularUtils.validateIsMac, and either failure shows a
                // toast and returns without calling the presenter.
                macAddress = etInputNum.getText().toString().trim();
                if (TextUtils.isEmpty(macAddress)) {
                    ToastUtils.showToast("输入编号不能为空");
                    return;
                }

                if (!RegularUtils.validateIsMac(macAddress)) {
                    ToastUtils.showToast("输入编号格式不正确");
                    return;
                }

                bootPresenter.findPidByEid(getUserID(),macAddress, btnBoot, flag);
                break;
        }
    }
}
