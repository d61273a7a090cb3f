/*
 * Inflates the popup's layout on the first show only and binds the views onto this object. Later
 * shows reuse the same window and text field and only swap the hint and the callback. onClick
 * needs showPopupWindow to have run first, because the window and the callback are set there.
 */
package com.vellavex.meiboHealth.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.callback.OneTextCallBack;

/**
 * Full-screen popup with one text field. 确定 hands the trimmed text to the callback and closes;
 * 取消 or the overlay only closes.
 */
public class PopOneText {
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;
    @BindView(R.id.ed_pop_one_text)
    EditText edPopOneText;
    @BindView(R.id.bt_one_text_cancel)
    Button btOneTextCancel;
    @BindView(R.id.bt_one_text_ok)
    Button btOneTextOk;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    private OneTextCallBack textCallBack;

    public PopOneText(Context context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * hint is shown in the empty field, e.g. "请输入姓名".
     */
    public void showPopupWindow(View parent, String hint, OneTextCallBack textCallBack) {
        // Replaced on every show, so only the latest caller receives the text.
        this.textCallBack = textCallBack;
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_one_text, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // Binding must come before the hint below, because the view fields stay null until
            // this call.
            ButterKnife.bind(this, view);
        }
        // The field's text is not cleared here, so a repeated show starts with what was typed the
        // last time.
        edPopOneText.setHint(hint);
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // Resize mode shrinks the popup's window when the keyboard opens, which keeps the buttons
        // above the keyboard.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @OnClick({R.id.pop_layout, R.id.bt_one_text_cancel, R.id.bt_one_text_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_layout:
            case R.id.bt_one_text_cancel:
                popWindow.dismiss();
                break;
            case R.id.bt_one_text_ok:
                popWindow.dismiss();
                // Because of the trim, input made only of spaces arrives as an empty string.
                textCallBack.onOneTextCallBack(edPopOneText.getText().toString().trim());
                break;
        }
    }
}
