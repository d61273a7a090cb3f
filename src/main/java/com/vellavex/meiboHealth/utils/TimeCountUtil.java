package com.vellavex.meiboHealth.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时: disables a TextView and shows the seconds left ("59秒后重发"); at the end the view
 * is enabled again, its text restored and the finish listener called. Enabling the view during
 * the countdown (as the callers do when the server refuses to send a code) stops it.
 */
public class TimeCountUtil {

    public interface OnTimeFinishListener {
        void onTimeFinish();
    }

    private final TextView textView;
    private CharSequence originalText;
    private CountDownTimer timer;
    private OnTimeFinishListener onTimeFinishListener;

    public TimeCountUtil(TextView textView) {
        this.textView = textView;
    }

    public void setOnTimeFinishListener(OnTimeFinishListener listener) {
        this.onTimeFinishListener = listener;
    }

    /**
     * Starts (or restarts) the countdown; must be called on the main thread.
     */
    public void startTime(int seconds) {
        if (timer != null) {
            timer.cancel();
        } else {
            originalText = textView.getText();
        }
        textView.setEnabled(false);
        textView.setText(seconds + "秒后重发");
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (textView.isEnabled()) {
                    // The caller called the countdown off and set the view back itself.
                    cancel();
                    timer = null;
                    return;
                }
                textView.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                timer = null;
                textView.setEnabled(true);
                textView.setText(originalText);
                if (onTimeFinishListener != null) {
                    onTimeFinishListener.onTimeFinish();
                }
            }
        };
        timer.start();
    }
}
