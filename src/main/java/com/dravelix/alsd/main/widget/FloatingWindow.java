/*
 * Shows a single draggable overlay window with a time label, keeping all its state in static
 * fields. show builds and adds the window on its first call and afterwards only updates the label.
 * dismiss removes the window and clears the showing flag, so the next show builds it again.
 * setEnabled gates show, and the touch handler reports taps to the listener set through
 * setClickListener.
 */
package com.dravelix.alsd.main.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelix.alsd.R;
import com.dravelix.alsd.listener.StatusWebClickListener;
import com.dravelix.alsd.main.bean.result.PcStateResult;

import java.util.Locale;

public class FloatingWindow {

    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;
    private static View floatView;
    private static boolean showing ;
    private static TextView timeText;
    private static StatusWebClickListener clickListener;
    /**
     * Disabling stops later show calls, including label updates, but does not remove a window
     * already on screen.
     */
    private static boolean enabled = true;

    public static void dismiss() {
        if( windowManager != null &&  showing) {
            windowManager.removeView(floatView);
            showing = false;
        }
    }

    public static void setClickListener(StatusWebClickListener listener){
        clickListener = listener;
    }

    public static void setEnabled(boolean isEnable){
        enabled = isEnable;
    }

    /**
     * While the window is showing, only the time label changes; the context, layoutId and
     * everything else in the new call are ignored.
     */
    public static void show(Context context, int layoutId, PcStateResult pcStateResult) {
        if(!enabled)return;
        if(showing){
            timeText.setText(String.format(Locale.CHINA, "%s`", pcStateResult.getData().getTimeStr()));
            return;
        }

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.format = PixelFormat.RGBA_8888;
        // With CENTER gravity, x is an offset from the centered position, so starting it at the
        // screen width moves the window toward the right side.
        layoutParams.x = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The inflated layout must contain a view with id timeStr, because its text is set right
        // away.
        floatView = LayoutInflater.from(context).inflate(layoutId, null);
        timeText = floatView.findViewById(R.id.timeStr);
        timeText.setText(String.format(Locale.CHINA, "%s`", pcStateResult.getData().getTimeStr()));
        TextView checkView = floatView.findViewById(R.id.checkUseStates);
        LinearLayout overWindowLayout = floatView.findViewById(R.id.overWindowLayout);

        windowManager.addView(floatView, layoutParams);
        floatView.setOnTouchListener(new View.OnTouchListener() {

            float downX = 0, downY = 0;
            int startX = 0, startY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下时在视图中的坐标及窗口起始位置
                        downX = event.getX();
                        downY = event.getY();
                        startX = layoutParams.x;
                        startY = layoutParams.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = event.getX();
                        float moveY = event.getY();
                        // The window moves by a third of the finger's offset from the down point,
                        // so a 30 px drag moves it 10 px in that step.
                        layoutParams.x += (moveX - downX)/3;
                        layoutParams.y += (moveY - downY)/3;
                        if(floatView!=null){
                            windowManager.updateViewLayout(floatView, layoutParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        int endX = layoutParams.x;
                        int endY = layoutParams.y;
                        //窗口位置移动不超过20像素,则认为点击
                        if( Math.abs(endX-startX) <= 20
                                && Math.abs(endY-startY) <= 20){
                               if(clickListener != null){
                                   clickListener.onClick(floatView);
                               }
                        }

                        break;
                }
                // Returning true consumes every touch event, so the view's own click handling
                // never runs; taps reach the listener only through the check above.
                return true;
            }
        });
        showing = true;
    }
}
