package com.vellavex.meiboHealth.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.callback.OneTextCallBack;

/**
 * Bottom-sheet popup to pick where to share: 微信好友 reports "0", 微信朋友圈 reports "1". 取消 or
 * the overlay only closes.
 */
public class PopShare {
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;
    @BindView(R.id.tv_share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.tv_share_moments)
    TextView tvShareMoments;
    @BindView(R.id.tv_share_cancel)
    TextView tvShareCancel;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    private OneTextCallBack textCallBack;

    public PopShare(Context context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void showPopupWindow(View parent, OneTextCallBack textCallBack) {
        this.textCallBack = textCallBack;
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_share, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ButterKnife.bind(this, view);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.pop_layout, R.id.tv_share_wechat, R.id.tv_share_moments, R.id.tv_share_cancel})
    public void onClick(View view) {
        popWindow.dismiss();
        switch (view.getId()) {
            case R.id.tv_share_wechat:
                textCallBack.onOneTextCallBack("0");
                break;
            case R.id.tv_share_moments:
                textCallBack.onOneTextCallBack("1");
                break;
        }
    }
}
