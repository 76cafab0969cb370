/*
 * Counts down on a TextView. While it runs, the view shows the whole seconds left and cannot be
 * clicked; at the end it shows the finish text and becomes clickable again. Both colors are
 * resource ids, resolved each time they are applied.
 */
package com.dravelix.alsd.main.widget;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CountDownTextTimer extends CountDownTimer {

    private TextView textView;
    private int finishColor;
    private int tickColor;
    private String finishText;

    public CountDownTextTimer(long millisInFuture, long countDownInterval, TextView textView,
                              int finishColor, int tickColor, String finishText ) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.finishColor = finishColor;
        this.tickColor = tickColor;
        this.finishText = finishText;
    }

    /**
     * finishColor goes through getColor, so it must be a color resource id, not an ARGB value.
     */
    @Override
    public void onFinish() {
        textView.setText(finishText);
        textView.setClickable(true);
        textView.setTextColor(textView.getResources().getColor(finishColor));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division drops the remainder: 59999 ms shows as "59s", and anything under 1000
        // ms shows "0s".
        textView.setText(millisUntilFinished/1000+"s");
        textView.setTextColor(textView.getResources().getColor(tickColor));
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        // Spanning characters 0 to 2 in white overrides tickColor:
        // "59s" keeps tickColor only on "s", and "5s" is all white.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
        spannableString.setSpan(span,0,2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
