/*
 * Counts down on a TextView, keeping it unclickable and in the tick color while it shows the
 * seconds left, then makes it clickable again with the finish text and color. Both colors are
 * resource ids resolved through the view's resources on each call, and counting begins only once
 * CountDownTimer.start() is called.
 */
package com.dravelix.alsd.home.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * 同意按钮倒计时
 */

public class AgreeCountDownTimer extends CountDownTimer {

    private TextView textView;
    private int finishColor;
    private int tickColor;
    private String finishText;

    public AgreeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView, int finishColor, int tickColor, String finishText) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.finishColor = finishColor;
        this.tickColor = tickColor;
        this.finishText = finishText;
    }

    @Override
    public void onFinish() {
        //全部操作结束后的执行方法
        this.textView.setText(finishText);
        this.textView.setClickable(true);
        this.textView.setTextColor(textView.getResources().getColor(finishColor));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //在设定的操作过程中，需要执行的方法
        this.textView.setClickable(false);
        // Integer division truncates, so 4,999 ms left shows 4s, and anything under 1,000 ms drops
        // the count and shows the bare label.
        long num = millisUntilFinished / 1000;
        if (num > 0) {
            this.textView.setText(String.format(Locale.CHINA, "同意(%ds)", num));
        } else {
            this.textView.setText("同意");
        }
        this.textView.setTextColor(textView.getResources().getColor(tickColor));
    }

}
