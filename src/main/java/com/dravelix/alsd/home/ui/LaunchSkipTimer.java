/*
 * Drives the launch screen's skip countdown: each tick rewrites the label with the seconds left
 * and colors its first two characters coral red, and finishing hands control to
 * LaunchActivity.showHomeActivity. With a null label the ticks change nothing, but the finish
 * still runs.
 */
package com.dravelix.alsd.home.ui;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dravelix.alsd.R;
import com.dravelix.alsd.home.activity.LaunchActivity;

public class LaunchSkipTimer extends CountDownTimer {
    private LaunchActivity activity;
    private TextView textView;

    public LaunchSkipTimer(long millisInFuture, long countDownInterval, LaunchActivity activity, TextView tv_skip) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = tv_skip;
    }

    @Override
    public void onFinish() {
        activity.showHomeActivity();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //在设定的操作过程中，需要执行的方法
        if (this.textView != null) {
            // Truncating division, so 2,500 ms left shows 2.
            long num = millisUntilFinished / 1000;
            this.textView.setText("跳过(" + num + ")s");
            this.textView.setTextColor(this.textView.getResources().getColor(R.color.white));
            // The text is set twice: first as plain white text, then rebuilt as a SpannableString
            // whose span recolors characters 0 and 1 while the rest stays white.
            SpannableString spannableString = new SpannableString(this.textView.getText().toString());
            spannableString.setSpan(new ForegroundColorSpan(this.textView.getResources().getColor(R.color.coral_red)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            this.textView.setText(spannableString);
            // Under 1,000 ms left the count is 0, so the label is hidden; onFinish still fires
            // afterwards.
            if (num == 0) {
                this.textView.setText("跳过");
                this.textView.setVisibility(View.GONE);
            }
        }
    }
}
