/*
 * Shows a full-screen popup reporting an activation result with one of two background images. The
 * first showPopupWindow call inflates R.layout.pop_activation, wraps it in a focusable PopupWindow
 * and binds its views into this object with ButterKnife. Later calls reuse that window and only
 * swap the background before showing it again. A tap on either bound layout reaches onClick, which
 * dismisses the window. onClick relies on showPopupWindow having run first, because popWindow is
 * only created there.
 */
package com.vellavex.meiboHealth.ui;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.MyApplication;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.zhy.autolayout.AutoRelativeLayout;

public class PopActivation {
    private static final String TAG = "PopActivation";
    @BindView(R.id.rl_layout)
    AutoRelativeLayout rlLayout;
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;
    /**
     * Null until the first showPopupWindow; once it is set, the layout has been inflated and
     * rlLayout and popLayout are bound.
     */
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    private Handler handler;
    private Context context;

    public PopActivation(Context context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        handler = MyApplication.getHandler();
    }


    public void showPopupWindow(View parent, boolean isSucceed) {
        // The window is built once; the background follows isSucceed on every call.
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_activation, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ButterKnife.bind(this, view);
        }
        if (!isSucceed) {
            rlLayout.setBackgroundResource(R.mipmap.activation_fail);
        } else {
            rlLayout.setBackgroundResource(R.mipmap.activation_succeed);
        }
        // These window settings are applied again on every call, before showAtLocation centres the
        // popup over parent's window with zero offset.
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LogUtil.d(TAG, "参数2" + context + "  " + parent + "  ");
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @OnClick({R.id.pop_layout, R.id.rl_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_layout:
                // Both ids lead to the same dismiss; the switch only tells them apart by id, and
                // any other id does nothing.
                popWindow.dismiss();
                break;
            case R.id.rl_layout:
                popWindow.dismiss();
                break;
        }
    }
}
