// Stand-in for the Umeng push SDK: keeps notification settings; register() answers with a per-install device token.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    int sound, lights, vibrate, muteSeconds, maxShown;

    private PushAgent(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static synchronized PushAgent getInstance(Context c) {
        // One agent per installed app (each Robolectric test installs the app anew).
        if (instance == null || instance.context != c.getApplicationContext()) instance = new PushAgent(c);
        return instance;
    }

    public void onAppStart() {
    }

    public void setNotificationPlaySound(int v) { sound = v; }
    public void setNotificationPlayLights(int v) { lights = v; }
    public void setNotificationPlayVibrate(int v) { vibrate = v; }
    public void setMuteDurationSeconds(int v) { muteSeconds = v; }
    public void setDisplayNotificationNumber(int v) { maxShown = v; }

    /** The token is a random UUID hex made once and kept in the "umeng_push" preferences. */
    public void register(final IUmengRegisterCallback cb) {
        String token = null;
        String error = null;
        try {
            SharedPreferences sp = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
            token = sp.getString("device_token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                if (!sp.edit().putString("device_token", token).commit()) throw new IllegalStateException("cannot store token");
            }
        } catch (Throwable t) {
            token = null;
            error = String.valueOf(t);
        }
        final String tk = token, err = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (tk != null) cb.onSuccess(tk);
            else cb.onFailure("-1", err);
        });
    }
}
