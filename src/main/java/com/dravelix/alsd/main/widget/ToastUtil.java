package com.dravelix.alsd.main.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    // 长toast
    public static void showLong(Context context, String msg){
        Toast.makeText(context,msg, Toast.LENGTH_LONG).show();
    }
    public static void showShort(Context context,String msg){
        try {
            Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
            // A thread with no Looper hands the toast to the main thread and returns at once.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
