/*
 * Shows customer service contact data fetched by one parameterless POST in initData. initView does
 * nothing, because the bound views are filled only when the answer arrives. On success the three
 * text rows get the bean's phone and mailbox strings, and the QR image is loaded through
 * PicassoUtil.
 */
package com.vellavex.meiboHealth.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.CustomerServiceBean;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.PicassoUtil;
import com.vellavex.meiboHealth.utils.ToastUtils;

/**
 * 客服中心: shows the sales and after-sales phones, the mailbox and the WeChat QR code.
 */
public class CustomerServiceActivity extends BaseActivity {
    private static final String TAG = "CustomerServiceActivity";

    @BindView(R.id.tv_pre_sale_phone)
    TextView tvPreSalePhone;
    @BindView(R.id.tv_after_sale_phone)
    TextView tvAfterSalePhone;
    @BindView(R.id.tv_mailbox)
    TextView tvMailbox;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        OkGo.<MyResponse<CustomerServiceBean>>post("https://www.app-server.example/app/getCustomerService")
                .tag(this)
                .execute(new JsonCallBack<MyResponse<CustomerServiceBean>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<CustomerServiceBean>> response) {
                        LogUtil.d(TAG, "onSuccess: " + response.body());
                        // Either a non-1 code or a missing data object shows the server's msg as a
                        // toast and leaves the views as laid out.
                        if (response.body().code != 1 || response.body().data == null) {
                            ToastUtils.showToast(response.body().msg);
                            return;
                        }
                        CustomerServiceBean bean = response.body().data;
                        tvPreSalePhone.setText(bean.PRE_SALE_PHONE);
                        tvAfterSalePhone.setText(bean.AFTER_SALE_PHONE);
                        tvMailbox.setText(bean.CUSTOMER_SERVICE_MAILBOX);
                        // A relative path gets the site root; a missing one keeps the placeholder.
                        String url = bean.WECHAT_QRCODE_URL;
                        // Only the prefix is checked: "upload/qr.png" gets the site root in front,
                        // while anything starting with "http", including "https", is kept as is.
                        if (url != null && !url.isEmpty() && !url.startsWith("http")) {
                            url = "https://www.app-server.example/" + url;
                        }
                        PicassoUtil.displayImage(mContext, url, R.mipmap.head_gray, ivQrcode);
                    }

                    @Override
                    public void onError(Response<MyResponse<CustomerServiceBean>> response) {
                        // Errors are only logged; the rows keep their layout text.
                        LogUtil.d(TAG, "onError: " + response.body());
                    }
                });
    }
}
