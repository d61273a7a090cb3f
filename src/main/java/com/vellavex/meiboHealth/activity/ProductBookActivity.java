/*
 * Drives a product purchase form: the buyer picks a quantity, enters name, phone, region, detailed
 * address and an SMS code, then submits. At startup it prefills the form from the stored user
 * profile and the local area table, and asks the server for the user's partner id. Submission is
 * refused while that id is still "0". Every field is checked before the purchase request is
 * posted. After a successful purchase, the submit time is stored under SubBtnClickTime and a
 * self-reposting Runnable keeps the submit button disabled for 120 seconds. That Runnable is
 * restarted on every resume and removed on destroy.
 */
package com.vellavex.meiboHealth.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.base.MyApplication;
import com.vellavex.meiboHealth.bean.AreaBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.bean.PartnerIdBean;
import com.vellavex.meiboHealth.bean.ProductBookBean;
import com.vellavex.meiboHealth.bean.UserInfoBean;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.callback.SetTextCallBack;
import com.vellavex.meiboHealth.dao.AreaBeanDao;
import com.vellavex.meiboHealth.fragment.CustomerFragment;
import com.vellavex.meiboHealth.ui.PopProductBook;
import com.vellavex.meiboHealth.ui.PopSelectAddress;
import com.vellavex.meiboHealth.ui.PopWarn;
import com.vellavex.meiboHealth.utils.GreenDaoManager;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.MapUtils;
import com.vellavex.meiboHealth.utils.RegularUtils;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.vellavex.meiboHealth.utils.TimeCountUtil;
import com.vellavex.meiboHealth.utils.ToastUtils;

public class ProductBookActivity extends BaseActivity {
    private static final String TAG = "ProductBookActivity";
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.ed_nikename)
    EditText edNikename;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.ed_detail)
    EditText edDetail;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Purchase quantity, kept at 1 or more by onClick and shown in tvNum after each click.
     */
    private int num;
    /**
     * Request body built up across initView, the region picker, getCode and productPurchase, then
     * flattened into POST parameters on submit.
     */
    private ProductBookBean bookBean;
    private boolean isChange;
    private Handler handler;
    private TimeCountUtil timeCountUtil;
    /**
     * Stays "0" unless getPIdByCId gets a response with code 1; while it is "0", the submit button
     * only shows a warning popup.
     */
    private String PARTNER_ID = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_book;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The countdown only drives the code button's text; the finish listener re-enables the
        // button, which getCode disables before sending.
        timeCountUtil = new TimeCountUtil(tvGetCode);
        timeCountUtil.setOnTimeFinishListener(new TimeCountUtil.OnTimeFinishListener() {
            @Override
            public void onTimeFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        });
        bookBean = new ProductBookBean();
        // The phone field is filled from the stored username even when no user profile is
        // available.
        UserInfoBean userInfoBean = getUserInfoBean();
        edPhone.setText((String) SPUtils.get(this, "username", ""));
        if (userInfoBean != null) {
            edNikename.setText(userInfoBean.NIKE_NAME);
            bookBean.USER_ID = userInfoBean.USER_ID;
            //获取省市区名字
            AreaBeanDao areaBeanDao = GreenDaoManager.getInstance().getSession().getAreaBeanDao();
            // If any of the three region ids is missing, setup stops here, leaving the region
            // blank and bookBean.AREA_ID unset, so submitting fails until a region is picked.
            if (userInfoBean.AREA_ID == null
                    || userInfoBean.CITY_ID == null
                    || userInfoBean.PROVINCE_ID == null) {
                return;
            }
            // unique() expects at most one row to match all three ids; a null result leaves the
            // region blank.
            AreaBean areaBean = areaBeanDao.queryBuilder().where(
                    AreaBeanDao.Properties.FID.eq(userInfoBean.AREA_ID),
                    AreaBeanDao.Properties.CFCITYIDID.eq(userInfoBean.CITY_ID),
                    AreaBeanDao.Properties.CFPROVINCEIDID.eq(userInfoBean.PROVINCE_ID))
                    .build().unique();
            if (areaBean != null) {
                // The stored long name joins its parts with "--", so "A--B--C" is shown as "A B
                // C".
                tvArea.setText(areaBean.FLONGNAME.replace("--", " "));
                //请求参数
                bookBean.PROVINCE_ID = userInfoBean.PROVINCE_ID;
                bookBean.CITY_ID = userInfoBean.CITY_ID;
                bookBean.AREA_ID = userInfoBean.AREA_ID;
                haveChange();
            }
        }


    }

    @Override
    protected void initData() {
        num = 1;
        handler = MyApplication.getHandler();
        // Needs bookBean from initView and expects the launching intent to carry extras with
        // PURCHASE_STATUS; getExtras() returning null would throw here.
        bookBean.PURCHASE_STATUS = getIntent().getExtras().getString("PURCHASE_STATUS");
        bookBean.MACHINE_TYPE = "10101";

        getPIdByCId();

    }

    @OnClick({R.id.tv_sub, R.id.tv_add, R.id.ll_area, R.id.tv_get_code, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sub:
                // Decrementing is clamped so the quantity never drops below 1: 1 becomes 0, which
                // is reset to 1.
                num--;
                if (num <= 0) {
                    num = 1;
                }
                break;

            case R.id.tv_add:
                num++;
                break;

            case R.id.ll_area:
                // The picker callback replaces all three region ids together and re-enables the
                // submit button through haveChange.
                new PopSelectAddress(this).showPopupWindow(llArea, new SetTextCallBack() {
                    @Override
                    public void listener(String area,
                                         String PROVINCE_ID,
                                         String CITY_ID,
                                         String AREA_ID) {
                        tvArea.setText(area);
                        bookBean.PROVINCE_ID = PROVINCE_ID;
                        bookBean.CITY_ID = CITY_ID;
                        bookBean.AREA_ID = AREA_ID;
                        haveChange();
                    }
                });
                break;

            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.btn_ok:
                // Without a partner id the method returns before the quantity text refresh, which
                // is harmless because this branch leaves num unchanged.
                if ("0".equals(PARTNER_ID)) {
                    PopWarn popWarn = new PopWarn(mContext);
                    popWarn.showPopupWindow(btnOk, "您还没有绑定合伙人,请通过扫一扫合伙人二维码进行绑定");
                    return;
                }
                productPurchase();

                break;
            default:
                break;
        }
        // Runs after every branch except the no-partner return, so tvNum always shows the clamped
        // quantity.
        tvNum.setText("" + num);

    }

    @Override
    protected void onResume() {
        // 每次切换页面的时候都去观察有没有按钮倒计时
        super.onResume();
        // Restarts the lockout check on each resume, so a recent successful submit keeps the
        // button disabled when the user comes back to this screen.
        checkSecond();
    }


    /**
     * 获取合伙人
     */
    private void getPIdByCId() {
        OkGo.<MyResponse<PartnerIdBean>>post("https://api.sample-server.example/app/getPIdByCId")
                .tag(this)
                .params("USER_ID", (String) SPUtils.get(mContext, "USER_ID", ""))
                .execute(new JsonCallBack<MyResponse<PartnerIdBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<PartnerIdBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // Any code other than 1 leaves PARTNER_ID at "0", and so does a network
                        // error.
                        if (response.body().code != 1) {
                            return;
                        }
                        PartnerIdBean data = response.body().data;

                        PARTNER_ID = data.PARTNER_ID;


                    }

                    @Override
                    public void onError(Response<MyResponse<PartnerIdBean>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        bookBean.PHONE = edPhone.getText().toString().trim();
        if (TextUtils.isEmpty(bookBean.PHONE)) {
            ToastUtils.showToast("申购人手机号不能为空");
            return;
        }
        if (!RegularUtils.isMobile(bookBean.PHONE)) {
            ToastUtils.showToast("申购人手机号格式不正确");
            return;
        }
        // The 60-second countdown starts before the request is sent, so the button stays disabled
        // for the full minute even if the request fails.
        timeCountUtil.startTime(60);

        tvGetCode.setEnabled(false);
        OkGo.<MyResponse<String>>post("https://api.sample-server.example/app/productPurchaseSmsCode")
                .tag(this)
                .params("PHONE", bookBean.PHONE)
                .execute(new JsonCallBack<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // The server's message is shown for every code; no state depends on the
                        // result.
                        ToastUtils.showToast(response.body().msg);
                        if (response.body().code != 1) {
                            return;
                        }


                    }

                    @Override
                    public void onError(Response<MyResponse<String>> response) {
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });

    }

    /**
     * 申购产品
     */
    private void productPurchase() {
        // Reads the form fields again on each submit, so edits made after an earlier failed
        // attempt are sent.
        bookBean.NUMBER = "" + num;
        bookBean.NAME = edNikename.getText().toString().trim();
        bookBean.PHONE = edPhone.getText().toString().trim();
        bookBean.ADDRESS = edDetail.getText().toString().trim();
        bookBean.vCode = edCode.getText().toString().trim();

        // Checks run in a fixed order: name, phone present, phone format, code, region, address.
        // The first failure shows a toast and returns before the button is disabled or anything is
        // sent.
        if (TextUtils.isEmpty(bookBean.NAME)) {
            ToastUtils.showToast("申购人姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(bookBean.PHONE)) {
            ToastUtils.showToast("申购人手机号不能为空");
            return;
        }
        if (!RegularUtils.isMobile(bookBean.PHONE)) {
            ToastUtils.showToast("申购人手机号格式不正确");
            return;
        }

        if (TextUtils.isEmpty(bookBean.vCode)) {
            ToastUtils.showToast("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(bookBean.AREA_ID)) {
            ToastUtils.showToast("申购人地区不能为空");
            return;
        }
        if (TextUtils.isEmpty(bookBean.ADDRESS)) {
            ToastUtils.showToast("详细地址不能为空");
            return;
        }
        btnOk.setText("申购中...");
        // Disabling the button before posting keeps a second tap from sending a duplicate request
        // while this one is pending. Each failure path calls haveChange to re-enable it.
        noChange();
        LogUtil.d(TAG, bookBean.toString());

        OkGo.<MyResponse<String>>post("https://api.sample-server.example/app/productPurchase")
                .tag(this)
                .params(MapUtils.bean2Map(bookBean), true)
                .execute(new JsonCallBack<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        LogUtil.d(TAG, "onSuccess" + response.body());
                        if (response.body().code == 1) {
                            PopProductBook popProductBook = new PopProductBook(mContext);
                            // The name is written to a static field on PopProductBook before the
                            // popup is shown.
                            PopProductBook.Name = bookBean.NAME;
                            popProductBook.showPopupWindow(btnOk, "");
                            popProductBook.setCancelBtnClickListener(new PopProductBook.cancelBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            });
                            CustomerFragment.isChanged = true;  // 标记需要刷新
                            btnOk.setEnabled(false); //申购后将点击事件取消,不能重复申购
                            edCode.setText("");     //清空验证码

                            // The submit time is saved in whole seconds because the lockout
                            // Runnable compares it against currentTimeMillis divided by 1000.
                            String timea = String.valueOf(System.currentTimeMillis() / 1000);
                            SPUtils.put(mContext, "SubBtnClickTime", timea);
                            checkSecond();
                        }else if (response.body().code == 1005){
                            ToastUtils.showToast("您的申请正在处理，不能重复申请!");
                            haveChange();
                        }
                        else {
                            ToastUtils.showToast("申购失败!");
                            haveChange();
                        }
                        // On success this label shows only briefly; the countdown started by
                        // checkSecond overwrites it about a second later.
                        btnOk.setText("确定申购");
                    }

                    @Override
                    public void onError(Response<MyResponse<String>> response) {
                        LogUtil.e(TAG, "onError" + response.body());
                        ToastUtils.showToast("申购失败!");
                        haveChange();
                        btnOk.setText("确定申购");
                    }
                });

    }

    /**
     * Enforces the 120-second lockout after a successful submit, reposting itself every second
     * while it lasts. For example, a stored 1000 and now 1045 give elapsed 45, so the button reads
     * "请75秒后确认申购". Once 120 seconds have passed, the button is enabled again.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // The lockout is measured against the stored submit time on every run, not against a
            // counter, so it stays correct across pauses and resumes.
            long now = System.currentTimeMillis() / 1000;
            String btn_click_time = (String) SPUtils.get(mContext, "SubBtnClickTime", "");
            // With no stored time there is no lockout, so the chain ends without reposting or
            // changing the button.
            if (btn_click_time == null || TextUtils.isEmpty(btn_click_time)) {
                return;
            }

            long oldTime = Long.parseLong(btn_click_time);

            long elapsed = now - oldTime;
            if (elapsed < 120) {
                // Because elapsed is below 120 here, second ranges from 1 up to 120.
                final int second = 120 - (int) elapsed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnOk.setText("请" + second + "秒后确认申购");
                        btnOk.setEnabled(false);
                    }
                });
                // Reposting only while the lockout lasts means the chain ends on its own once 120
                // seconds have passed.
                handler.postDelayed(this, 1000);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnOk.setText("确定申购");
                        btnOk.setEnabled(true);
                    }
                });
            }


        }
    };

    private void checkSecond() {
        // The first check runs one second later rather than at once, so the button keeps its
        // current state for that second.
        handler.postDelayed(task, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the task ends the reposting chain so it no longer updates views of a destroyed
        // activity.
        handler.removeCallbacks(task);
    }

    /**
     * Both helpers set the button's enabled state together with the isChange flag.
     */
    private void noChange() {
        btnOk.setEnabled(false);
        isChange = false;
    }

    private void haveChange() {
        btnOk.setEnabled(true);
        isChange = true;
    }
}
