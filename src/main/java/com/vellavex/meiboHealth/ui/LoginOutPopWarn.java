package com.vellavex.meiboHealth.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.vellavex.meiboHealth.activity.LoginActivity;

/**
 * Full-screen notice that the login is no longer valid. Its button opens LoginActivity and
 * closes the screen that showed it.
 */
public class LoginOutPopWarn {
    @BindView(R.id.tv_login_out_warn)
    TextView tvLoginOutWarn;
    @BindView(R.id.bt_login_out_ok)
    Button btLoginOutOk;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    private Context context;

    public LoginOutPopWarn(Context context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * The caller may pass a view that is in no window (BaseActivity passes a new Button), so the
     * popup is anchored to the activity's own window; parent is used only for a non-Activity
     * context.
     */
    public void showPopupWindow(View parent, String message) {
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_login_out_warn, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ButterKnife.bind(this, view);
        }
        tvLoginOutWarn.setText(message);
        if (popWindow.isShowing()) return;
        View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : parent;
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.bt_login_out_ok)
    public void onClick(View view) {
        popWindow.dismiss();
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
