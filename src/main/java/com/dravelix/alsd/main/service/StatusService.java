/*
 * Bound service that polls the PC usage state every 60 seconds while that state is 1, and shows or
 * hides a floating overlay window with the result. Clients talk to it through the Messenger
 * returned by onBind: message what 0 starts a request, and what 1 stops polling and hides the
 * overlay. Each USE_PC_STATE response decides whether the poll continues, and onDestroy drops any
 * pending poll.
 */
package com.dravelix.alsd.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import com.dravelix.alsd.R;
import com.dravelix.alsd.api.HttpResultCallback;
import com.dravelix.alsd.listener.StatusWebClickListener;
import com.dravelix.alsd.main.bean.result.PcStateResult;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.http.utils.HttpUrl4Type;
import com.dravelix.alsd.main.widget.FloatingWindow;

import java.lang.ref.WeakReference;

public class StatusService extends Service implements HttpResultCallback {

    /**
     * ServiceHandler holds the service only weakly, so messages queued in it do not keep a
     * destroyed service alive.
     */
    public final Messenger messenger = new Messenger(new ServiceHandler(this));


    /**
     * pollTask is posted and removed through this main-looper handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            AppContext.getInstance().postWithDialog(getApplicationContext(), null, StatusService.this, PcStateResult.class, null, HttpUrl4Type.USE_PC_STATE.getUrl(), HttpUrl4Type.USE_PC_STATE.getType());
            // The task reposts itself 60000 ms later before any response arrives; getHttpResult
            // then either replaces that post or removes it.
            handler.postDelayed(this, 60000);
        }
    };

    private void showOverlay(PcStateResult pcStateResult){
        FloatingWindow.show(this, R.layout.over_window, pcStateResult);
        FloatingWindow.setClickListener(new StatusWebClickListener(getApplicationContext()));
    }

    public void hideOverlay(){
        FloatingWindow.dismiss();
    }

    public void requestPcState(){
        AppContext.getInstance().postWithDialog(getApplicationContext(), null, this, PcStateResult.class, null, HttpUrl4Type.USE_PC_STATE.getUrl(), HttpUrl4Type.USE_PC_STATE.getType());
    }

    @Override
    public void getHttpResult(Object object, int requestType) {
        if (requestType == HttpUrl4Type.USE_PC_STATE.getType()) {
            PcStateResult pcStateResult = (PcStateResult) object;
            String activityName = AppContext.getInstance().getTopActivityName();
            // A top activity outside com.dravelix.alsd hides the overlay and stops polling; only a
            // later what 0 request can restart it.
            if (!activityName.contains("com.dravelix.alsd")) {
                hideOverlay();
                handler.removeCallbacks(pollTask);
                return;
            }
            // Removing before reposting keeps a single pending poll: for a poll at 0 ms that
            // reposted itself for 60000 ms, a response at 300 ms replaces it with one at 60300 ms.
            if (pcStateResult.getData() != null && pcStateResult.getData().getUsePcState() == 1) {
                handler.removeCallbacks(pollTask);
                long timeInterval = 60000;
                handler.postAtTime(pollTask, SystemClock.uptimeMillis() + timeInterval);
                showOverlay(pcStateResult);
            } else {
                // A missing data object or any state other than 1 ends polling until the next what
                // 0 message.
                hideOverlay();
                handler.removeCallbacks(pollTask);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(pollTask);
        super.onDestroy();
    }

    private static final class ServiceHandler extends Handler {

        WeakReference<StatusService> serviceRef;

        public ServiceHandler(StatusService statusService) {
            serviceRef = new WeakReference<StatusService>(statusService);
        }

        @Override
        public void handleMessage(Message msg) {
            StatusService service = serviceRef.get();
            switch (msg.what) {
                case 0:
                    // A cleared reference means the service is gone, so the message is dropped.
                    if (service != null && service.getApplicationContext() != null) {
                        service.requestPcState();
                    }
                    break;
                case 1:
                    if (service != null && service.getApplicationContext() != null) {
                        service.handler.removeCallbacks(service.pollTask);
                    }
                    // The overlay is hidden whenever the service is still reachable, even without
                    // an application context.
                    if (service != null) {
                        service.hideOverlay();
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
