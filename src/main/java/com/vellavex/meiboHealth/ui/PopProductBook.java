package com.vellavex.meiboHealth.ui;

import android.content.Context;
import android.text.TextUtils;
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
 * Full-screen notice after a product booking was accepted. Its button (or back) closes it; the
 * button then calls the cancel listener set at that moment, if any.
 */
public class PopProductBook {
    /**
     * The booker's name, greeted in the default message. Set by the caller before showing.
     */
    public static String Name;
    @BindView(R.id.tv_product_book)
    TextView tvProductBook;
    @BindView(R.id.bt_product_book_ok)
    Button btProductBookOk;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    private cancelBtnClickListener cancelListener;

    public PopProductBook(Context context) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCancelBtnClickListener(cancelBtnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * An empty message shows the default greeting built from Name.
     */
    public void showPopupWindow(View parent, String message) {
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_product_book, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ButterKnife.bind(this, view);
        }
        if (TextUtils.isEmpty(message)) {
            message = "尊敬的" + (TextUtils.isEmpty(Name) ? "用户" : Name) + ",您的申购已提交成功,工作人员会尽快与您联系";
        }
        tvProductBook.setText(message);
        if (popWindow.isShowing()) return;
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.bt_product_book_ok)
    public void onClick(View view) {
        popWindow.dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public interface cancelBtnClickListener {
        void onCancel();
    }
}
