/*
 * Countdown for a get-code button. Each tick disables the text view and shows the remaining
 * seconds, rounded, and finishing enables it again.
 */
package com.tx.gxw.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时：计时中显示剩余秒数且不可点击，结束后恢复
 */
public class TimeCount extends CountDownTimer {
    private TextView mTextView;

    public TimeCount(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Adding 500 rounds to the nearest second, for example 59980 ms shows 60 and 2400 ms shows
        // 2.
        mTextView.setText((millisUntilFinished + 500) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        mTextView.setEnabled(true);
        mTextView.setText("重新获取");
    }
}
