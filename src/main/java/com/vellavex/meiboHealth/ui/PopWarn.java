package com.vellavex.meiboHealth.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavex.meiboHealth.R;

/**
 * Full-screen warning popup: one message and an OK button. OK or a tap on the dimmed overlay
 * closes it. One instance may be shown again and again; each show sets the message.
 */
public class PopWarn {
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;
    @BindView(R.id.tv_pop_warn)
    TextView tvPopWarn;
    @BindView(R.id.bt_pop_warn_ok)
    Button btPopWarnOk;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;

    public PopWarn(Context context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Shows the message. If the popup is already on screen only its text changes.
     */
    public void showPopupWindow(View parent, String message) {
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_warn, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ButterKnife.bind(this, view);
        }
        tvPopWarn.setText(message);
        if (popWindow.isShowing()) return;
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @OnClick({R.id.pop_layout, R.id.bt_pop_warn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_layout:
            case R.id.bt_pop_warn_ok:
                popWindow.dismiss();
                break;
        }
    }
}
