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
 */
public class PopGender {
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;
    @BindView(R.id.tv_gender_male)
    TextView tvGenderMale;
    @BindView(R.id.tv_gender_female)
    TextView tvGenderFemale;
    @BindView(R.id.tv_gender_cancel)
    TextView tvGenderCancel;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    private OneTextCallBack textCallBack;

    public PopGender(Context context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void showPopupWindow(View parent, OneTextCallBack textCallBack) {
        this.textCallBack = textCallBack;
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_gender, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ButterKnife.bind(this, view);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.pop_layout, R.id.tv_gender_male, R.id.tv_gender_female, R.id.tv_gender_cancel})
    public void onClick(View view) {
        popWindow.dismiss();
        switch (view.getId()) {
            case R.id.tv_gender_male:
                textCallBack.onOneTextCallBack("0");
                break;
            case R.id.tv_gender_female:
                textCallBack.onOneTextCallBack("1");
                break;
        }
    }
}
