/*
 * Lets the user type a suggestion and submit it. The submit click first rejects empty text with a
 * warning popup. Otherwise it posts the user ID and text to a feedback endpoint. When the reply
 * code is 1, it shows a thank-you popup whose OK button closes the screen.
 */
package com.vellavex.meiboHealth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseActivity;
import com.vellavex.meiboHealth.bean.MyResponse;
import com.vellavex.meiboHealth.callback.JsonCallBack;
import com.vellavex.meiboHealth.ui.CustomPopWarn;
import com.vellavex.meiboHealth.utils.LogUtil;

public class MySuggestActivity extends BaseActivity {
    private static final String TAG = "MySuggestActivity";

    @BindView(R.id.btn_Commit)
    Button btnCommit;
    @BindView(R.id.et_my_suggest)
    EditText mySuggest;
    private CustomPopWarn popWarn;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The one popup is reused for the empty-input warning and the success message.
        popWarn = new CustomPopWarn(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_suggest;
    }

    @OnClick(R.id.btn_Commit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Commit:
                // `TextUtils.isEmpty` rejects only zero-length text, so whitespace-only input is
                // still sent.
                if (TextUtils.isEmpty(mySuggest.getText().toString())){
                    popWarn.showPopupWindow(mySuggest,"请输入建议");
                    return;
                }
                OkGo.<MyResponse<String >>post("https://www.app-server.example/app/submitFeedback")
                        .tag(this)
                        .params("userId",  getUserID())
                        .params("content", mySuggest.getText().toString())
                        .execute(new JsonCallBack<MyResponse<String >>() {
                                     @Override
                                     public void onSuccess(Response<MyResponse<String >> response) {
                                         LogUtil.d(TAG, "onSuccess: " + response.body());
                                         // Other reply codes produce no message, and the screen
                                         // stays open.
                                         if (response.body().code == 1){
                                             popWarn.showPopupWindow(mySuggest,"建议我们已经收到了,感谢您的提交");
                                             // The OK listener is set only on success, so closing
                                             // follows only a successful submission.
                                             popWarn.setOkBtnClickListener(new CustomPopWarn.OkBtnClick() {
                                                 @Override
                                                 public void onClick() {
                                                     finish();
                                                 }
                                             });

                                         }
                                     }

                                     @Override
                                     public void onError(Response<MyResponse<String >> response) {
                                         // Network or parse errors are only logged, with no
                                         // message to the user.
                                         LogUtil.d(TAG, "onError: " + response.body());
                                     }
                                 }
                        );
                break;
        }
    }
}
