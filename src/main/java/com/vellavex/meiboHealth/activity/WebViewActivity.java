/*
 * Shows a web page described by a WebBean passed in the intent extras under "bean". The bean
 * supplies the title and a path that is joined to the app server's base address. initData uses the
 * bound views, so it relies on binding having happened before it runs. For position "60301" an OK
 * button appears that opens ProductBookActivity with a purchase status.
 */
package com.vellavex.meiboHealth.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.base.TitleLayout;
import com.vellavex.meiboHealth.bean.WebBean;

/**
 * 展示网页的Activity
 */

public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";

    @BindView(R.id.tl_title)
    TitleLayout tlTitle;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private WebBean webBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The intent must carry extras holding a Parcelable under "bean"; otherwise webBean is
        // null and the next line throws.
        webBean = getIntent().getExtras().getParcelable("bean");
        tlTitle.setText(webBean.TITLE);
        // The constant comes first, so a null POSITION just leaves the button as the layout sets
        // it. The button is never hidden again here.
        if("60301".equals(webBean.POSITION)){
            btnOk.setVisibility(View.VISIBLE);
        }

        // URL is a path relative to the server, e.g. "a/b.html" loads the server's base address
        // followed by a/b.html.
        webview.loadUrl("https://www.app-server.example/" + webBean.URL);
        WebSettings webSettings = webview.getSettings();
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        Bundle bundle = new Bundle();
        // The status string is handed to ProductBookActivity in the bundle.
        bundle.putString("PURCHASE_STATUS","3002");
        startActivity(ProductBookActivity.class, bundle);
    }
}
