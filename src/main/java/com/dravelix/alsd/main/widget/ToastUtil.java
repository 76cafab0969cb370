package com.dravelix.alsd.main.widget;

import android.content.Context;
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
            // The fallback gives a thread with no Looper one so the toast can show. loop() then
            // keeps this thread inside it until the looper quits.
            Looper.prepare();
            Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
            Looper.loop();
        }
    }
}
