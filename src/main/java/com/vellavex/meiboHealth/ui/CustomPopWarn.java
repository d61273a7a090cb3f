package com.vellavex.meiboHealth.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavex.meiboHealth.R;

/**
 * Full-screen message popup closed only by its OK button (or back). The message is set on every
 * show, and the OK listener is read when OK is pressed, so a listener set after showing counts.
 */
public class CustomPopWarn {
    @BindView(R.id.tv_custom_warn)
    TextView tvCustomWarn;
    @BindView(R.id.bt_custom_warn_ok)
    Button btCustomWarnOk;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    private OkBtnClick okBtnClick;

    public CustomPopWarn(Context context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOkBtnClickListener(OkBtnClick okBtnClick) {
        this.okBtnClick = okBtnClick;
    }

    /**
     * Shows the message. If the popup is already on screen only its text changes.
     */
    public void showPopupWindow(View parent, String message) {
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_custom_warn, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ButterKnife.bind(this, view);
        }
        tvCustomWarn.setText(message);
        if (popWindow.isShowing()) return;
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Closes the popup, then runs the listener set at this moment, if any.
     */
    @OnClick(R.id.bt_custom_warn_ok)
    public void onClick(View view) {
        popWindow.dismiss();
        if (okBtnClick != null) {
            okBtnClick.onClick();
        }
    }

    public interface OkBtnClick {
        void onClick();
    }
}
