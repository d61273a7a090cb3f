/*
 * Inflates and binds the date popup on the first show and reuses it afterwards, so the picker
 * keeps the last date turned to between shows. onClick dismisses first for every bound view, then
 * formats a date only for the OK button, using the callback set by the latest show.
 */
package com.vellavex.meiboHealth.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.callback.OneTextCallBack;

import java.util.Locale;

/**
 * Bottom popup with a date spinner (no later than today). 确定 reports the date as "yyyy-MM-dd";
 * 取消 or the overlay only closes.
 */
public class PopSelectDate {
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;
    @BindView(R.id.dp_select_date)
    DatePicker dpSelectDate;
    @BindView(R.id.bt_date_cancel)
    Button btDateCancel;
    @BindView(R.id.bt_date_ok)
    Button btDateOk;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    private OneTextCallBack textCallBack;

    public PopSelectDate(Context context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void showPopupWindow(View parent, OneTextCallBack textCallBack) {
        this.textCallBack = textCallBack;
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_select_date, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ButterKnife.bind(this, view);
            // The maximum is fixed at the time of the first show, so an instance kept past
            // midnight still caps at the earlier day.
            dpSelectDate.setMaxDate(System.currentTimeMillis());
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.pop_layout, R.id.bt_date_cancel, R.id.bt_date_ok})
    public void onClick(View view) {
        popWindow.dismiss();
        // The overlay and 取消 reach here too and only close the window. %04d and %02d pad with
        // zeros, so month index 2 and day 5 become "03" and "05"; Locale.US keeps the digits
        // ASCII.
        if (view.getId() == R.id.bt_date_ok) {
            // getMonth is 0-based.
            textCallBack.onOneTextCallBack(String.format(Locale.US, "%04d-%02d-%02d",
                    dpSelectDate.getYear(), dpSelectDate.getMonth() + 1, dpSelectDate.getDayOfMonth()));
        }
    }
}
