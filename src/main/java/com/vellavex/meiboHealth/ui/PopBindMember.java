/*
 * Shows a centred popup form, as tall as its content, that collects four name and phone pairs and
 * posts them to the server for a card package. showPopupWindow records the card package id and, on
 * first use, inflates R.layout.pop_bind_member and binds its fields through ButterKnife. Later
 * calls reuse the same window. Pressing the bind button reaches bindMember, which reads the stored
 * user id and all eight fields and sends them in one request. The server's message then appears in
 * a dialog whose button closes the popup.
 */
package com.vellavex.meiboHealth.ui;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.MyApplication;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.utils.LogUtil;
import com.vellavex.meiboHealth.utils.SPUtils;
import com.vellavex.meiboHealth.utils.ToastUtils;

public class PopBindMember {
    private static final String TAG = "PopBindMember";
    @BindView(R.id.et_username1)
    EditText etUserName1;
    @BindView(R.id.et_username2)
    EditText etUserName2;
    @BindView(R.id.et_username3)
    EditText etUserName3;
    @BindView(R.id.et_username4)
    EditText etUserName4;
    @BindView(R.id.et_phone1)
    EditText etPhone1;
    @BindView(R.id.et_phone2)
    EditText etPhone2;
    @BindView(R.id.et_phone3)
    EditText etPhone3;
    @BindView(R.id.et_phone4)
    EditText etPhone4;
    @BindView(R.id.btn_bind_member)
    Button btnBindMember;
    private boolean isLast;
    private PopupWindow popWindow;
    private LayoutInflater layoutInflater;
    private Handler handler;
    private Context context;
    private String cardPackageId;
    /**
     * Used by the success dialog, which is shown as a fragment through this manager.
     */
    private FragmentManager supportFragmentManager;

    public PopBindMember(Context context, FragmentManager fragmentManager) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.supportFragmentManager = fragmentManager;
        this.context = context;
    }

    public void showPopupWindow(View parent, String cardPackageId) {
        // Set before the window check, so each show submits with the latest id even when the
        // window is reused.
        this.cardPackageId = cardPackageId;
        // The window and bindings are built only once. Nothing clears the fields, so typed text
        // stays between shows.
        if (popWindow == null) {
            View view = layoutInflater.inflate(R.layout.pop_bind_member, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            isLast = false;
            ButterKnife.bind(this, view);
        }
        handler = MyApplication.getHandler();
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.btn_bind_member)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_member:
                bindMember();
                break;
        }
    }

    //绑定成员
    private void bindMember() {
        // SPUtils returns an empty-string default, so a missing stored id is sent as empty rather
        // than failing here.
        String userId = (String) SPUtils.get(context, "USER_ID", "");
        // Every field is sent as typed, empty ones included, with no check before the request.
        // Pairs match by suffix: the first uses NIKE_NAME and PHONE, the rest add 2 to 4.
        OkGo.<MyResponse<String>>post("https://www.app-server.example/app/addMember").tag(context)
                .params("PARENT_ID", userId)
                .params("CARD_PACKAGE_ID", cardPackageId)
                .params("NIKE_NAME", etUserName1.getText().toString())
                .params("PHONE", etPhone1.getText().toString())
                .params("NIKE_NAME2", etUserName2.getText().toString())
                .params("PHONE2", etPhone2.getText().toString())
                .params("NIKE_NAME3", etUserName3.getText().toString())
                .params("PHONE3", etPhone3.getText().toString())
                .params("NIKE_NAME4", etUserName4.getText().toString())
                .params("PHONE4", etPhone4.getText().toString())
                .execute(new JsonCallBack<MyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<MyResponse<String>> response) {
                        LogUtil.d(TAG, "onSuccess" + response.body());
                        // Any response reaching onSuccess shows the server's msg, whatever its
                        // code. The dialog can't be cancelled by back or by an outside tap, so the
                        // popup closes only through the positive button.
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setText(response.body().msg)
                                .setPositive("知道了", v -> {
                                    popWindow.dismiss();
                                })
                                .show(supportFragmentManager);
                    }

                    // A failure is shown as 提交失败. The form stays open with its input for another
                    // try.
                    @Override
                    public void onError(Response<MyResponse<String>> response) {
                        LogUtil.e(TAG, "onError" + response.body());
                        ToastUtils.showToast("提交失败");
                    }
                });
    }
}
