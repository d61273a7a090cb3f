/*
 * Shows a splash screen that counts down in whole seconds on the skip button, then opens
 * MainActivity when four seconds are up. A splash that is not its task's root finishes at once.
 * Destroying the activity cancels the timer so the main screen is not opened later.
 */
package com.vellavex.meiboHealth.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellavex.meiboHealth.R;
import com.vellavex.meiboHealth.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.btn_skip)
    Button btnSkip;
    private CountDownTimer startTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another activity already roots the task, this splash finishes at once.
        if (!isTaskRoot()) {
            finish();
            return;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        baseTag = 1;
        // Ticks come about every 1000 ms over 4000 ms. Integer division truncates the remaining
        // time, so 2500 ms left shows "2 秒".
        startTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                btnSkip.setText(millisUntilFinished / 1000 + " 秒");
            }

            @Override
            public void onFinish() {
                startActivity(MainActivity.class);
            }
        };
        startTimer.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from starting MainActivity after this activity is gone.
        startTimer.cancel();
    }

    @OnClick(R.id.btn_skip)
    public void onClick(View view) {
    }
}
