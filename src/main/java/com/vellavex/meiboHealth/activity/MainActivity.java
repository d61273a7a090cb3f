/*
 * Home screen activity: it shows a one-image banner first, then sends two independent POST
 * requests, one for banner entries and one for consumption modes. The four entry buttons route to
 * other screens. webBeanList is created in initView and refilled in place by the banner callback,
 * so the list must exist before that answer arrives. Both requests carry the activity as their
 * OkGo tag. A failed answer or a code other than 1 is only logged or ignored, so the placeholder
 * banner and any previously stored mode list stay as they are.
 */
package com.vellavex.meiboHealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jude.rollviewpager.RollPagerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.adapter.RollAdapter;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.base.TitleLayout;
import com.vellavex.meiboHealth.bean.ConsumerMode;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.WebBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.presenter.BootPresenter;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: the banner (getBannerList, the placeholder until it answers) and the entries scan,
 * type the number, my machines and mine. It also stores the start modes under
 * "ConsumerModeList" for the screens that read them.
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.roll_view_pager)
    RollPagerView rollViewPager;
    @BindView(R.id.btn_scan)
    Button btnScan;
    @BindView(R.id.btn_input_number)
    Button btnInputNumber;
    @BindView(R.id.btn_my_device)
    Button btnMyDevice;
    @BindView(R.id.btn_my)
    Button btnMy;

    /**
     * A single local image, passed to every RollAdapter built here together with webBeanList.
     */
    private static final int[] IMGS = {R.mipmap.banner};
    /**
     * Shared by every RollAdapter built here; the banner callback clears and refills this same
     * object.
     */
    private List<WebBean> webBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Home has nothing to go back to.
        titleLayout.setBackInvisible();
        // Created empty before the first adapter, so that adapter and the later callback hold the
        // same list object.
        webBeanList = new ArrayList<>();
        rollViewPager.setAdapter(new RollAdapter(IMGS, this, webBeanList));
    }

    @Override
    protected void initData() {
        // The two requests do not depend on each other, and their answers may arrive in either
        // order.
        getBanner();
        getModeInfo();
    }

    private void getBanner() {
        OkGo.<MyResponse<List<WebBean>>>post("https://www.app-server.example/app/getBannerList")
                .tag(this)
                .execute(new JsonCallBack<MyResponse<List<WebBean>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<List<WebBean>>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // Any other answer keeps the placeholder page.
                        if (response.body().code != 1 || response.body().data == null) {
                            return;
                        }
                        // clear followed by addAll replaces the contents, so a repeated answer
                        // never appends duplicates.
                        webBeanList.clear();
                        webBeanList.addAll(response.body().data);
                        // A new adapter rebuilds the pages, so the covers replace the placeholder.
                        rollViewPager.setAdapter(new RollAdapter(IMGS, mContext, webBeanList));
                    }

                    @Override
                    public void onError(Response<MyResponse<List<WebBean>>> response) {
                        // Only logged; the banner keeps whatever pages it already had.
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }

    private void getModeInfo() {
        OkGo.<MyResponse<List<ConsumerMode>>>post("https://www.app-server.example/app/findConsumptionMode")
                .tag(this)
                .execute(new JsonCallBack<MyResponse<List<ConsumerMode>>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<List<ConsumerMode>>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // A code other than 1 leaves any list stored earlier under
                        // "ConsumerModeList" untouched.
                        if (response.body().code != 1) {
                            return;
                        }
                        // Stored through SPUtils instead of a field, so other screens can read it
                        // under the same key.
                        SPUtils.putBean(mContext, "ConsumerModeList", response.body().data);
                    }

                    @Override
                    public void onError(Response<MyResponse<List<ConsumerMode>>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }

    @OnClick({R.id.btn_scan, R.id.btn_input_number, R.id.btn_my_device, R.id.btn_my})
    public void onClick(View view) {
        // Each case matches one of the ids in @OnClick, which are the same ids the view binder
        // attaches its listener to.
        switch (view.getId()) {
            case R.id.btn_scan:
                // Login-gated: not logged in, LoginActivity opens instead (ACTIVITY_FLAG 3).
                startActivity(ScannerActivity.class, 3);
                break;
            case R.id.btn_input_number:
                Bundle bundle = new Bundle();
                // The flag tells the input screen how it was reached: this button sends
                // FLAG_INPUT, while ScannerActivity sends FLAG_SCANNER when a scanned code is a
                // link.
                bundle.putInt("scanner", BootPresenter.FLAG_INPUT);
                startActivity(InputMachineNumberActivity.class, bundle);
                break;
            case R.id.btn_my_device:
                // Opened with no extras, unlike the number-input entry.
                startActivity(BootActivity.class);
                break;
            case R.id.btn_my:
                // Uses the same two-argument startActivity as the scan entry, with 2 where that
                // entry passes 3.
                startActivity(MyActivity.class, 2);
                break;
        }
    }
}
