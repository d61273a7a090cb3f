package com.vellavex.meiboHealth.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.TransferBean;
import com.vellavex.meiboHealth.presenter.BootPresenter;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * QR scanner. With extra "scanner" 4 (BuyCardActivity) it reads a partner's invite code and returns
 * it as "bean" (TransferBean) with the "PAY_WAY" it was given as "payWay". Otherwise the code is a
 * machine's equipment id and goes to BootPresenter; a link opens InputMachineNumberActivity.
 */
public class ScannerActivity extends BaseActivity implements OnScannerCompletionListener {
    private static final String TAG = "ScannerActivity";
    /** Value of the "scanner" extra with which BuyCardActivity asks for a partner's invite code. */
    private static final int SCAN_INVITE = 4;

    @BindView(R.id.scanner_view)
    ScannerView scannerView;

    private int flag;
    private BootPresenter bootPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanner;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        scannerView.setOnScannerCompletionListener(this);
    }

    @Override
    protected void initData() {
        flag = getIntent().getIntExtra("scanner", 0);
        bootPresenter = new BootPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.onResume();
    }

    @Override
    protected void onPause() {
        scannerView.onPause();
        super.onPause();
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        String text = rawResult.getText().trim();
        LogUtil.d(TAG, "onScannerCompletion: " + text);
        if (flag == SCAN_INVITE) {
            returnInvite(text);
            return;
        }
        if (text.startsWith("http")) {
            // Not a machine's code: the user types the number instead.
            Bundle bundle = new Bundle();
            bundle.putInt("scanner", BootPresenter.FLAG_SCANNER);
            startActivityAndFinish(InputMachineNumberActivity.class, bundle);
            return;
        }
        bootPresenter.findPidByEid(getUserID(), text, scannerView, BootPresenter.FLAG_SCANNER);
    }

    /**
     * Reads USER_ID and ROLE_ID from the invite link's query ("...?ROLE_ID=r&USER_ID=u&...", in any
     * order) and returns them; a code without both closes the scanner with no result.
     */
    private void returnInvite(String text) {
        Map<String, String> query = new HashMap<>();
        int start = text.indexOf('?');
        for (String pair : text.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        TransferBean bean = new TransferBean();
        bean.CUSTOMER_INFO_ID = query.get("USER_ID");
        bean.ROLE_ID = query.get("ROLE_ID");
        if (TextUtils.isEmpty(bean.CUSTOMER_INFO_ID) || TextUtils.isEmpty(bean.ROLE_ID)) {
            ToastUtils.showToast("请扫描合伙人的邀请二维码");
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("bean", bean);
        intent.putExtra("payWay", getIntent().getIntExtra("PAY_WAY", -1));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
