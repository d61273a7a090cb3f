/*
 * Shows a bottom popup with two options and reports the picked one as a string through the
 * callback passed to showPopupWindow. The layout is inflated and bound once per instance, on first
 * show; later shows reuse it. The callback is replaced on every show, so the one given most
 * recently receives the choice. Example: tapping the second row dismisses the popup and passes
 * "1".
 */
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
 * Bottom-sheet popup to pick a gender: 男 reports "0", 女 reports "1". 取消 or the overlay only closes.
 * PopShare is the same popup over its own layout.
 */
public class PopGender {
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;
    @BindView(R.id.tv_option_first)
    TextView tvOptionFirst;
    @BindView(R.id.tv_option_second)
    TextView tvOptionSecond;
    @BindView(R.id.tv_option_cancel)
    TextView tvOptionCancel;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    private OneTextCallBack textCallBack;

    /**
     * Fixed at construction; the public constructor uses pop_gender, and the protected one lets a
     * subclass supply another layout with the same view ids.
     */
    private final int layoutId;

    public PopGender(Context context) {
        this(context, R.layout.pop_gender);
    }

    protected PopGender(Context context, int layoutId) {
        this.layoutId = layoutId;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void showPopupWindow(View parent, OneTextCallBack textCallBack) {
        // Set before the popup is shown, so it must be non-null by the time an option row is
        // tapped.
        this.textCallBack = textCallBack;
        if (popWindow == null) {
            View view = layoutInflater.inflate(layoutId, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ButterKnife.bind(this, view);
        }
        // Applied on every show, not only on first creation.
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.pop_layout, R.id.tv_option_first, R.id.tv_option_second, R.id.tv_option_cancel})
    public void onClick(View view) {
        // Dismissing first closes the popup for every bound view; only the two option ids then
        // reach the callback, while the overlay and cancel ids match no case.
        popWindow.dismiss();
        switch (view.getId()) {
            case R.id.tv_option_first:
                textCallBack.onOneTextCallBack("0");
                break;
            case R.id.tv_option_second:
                textCallBack.onOneTextCallBack("1");
                break;
        }
    }
}
