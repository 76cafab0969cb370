/*
 * Splash screen that hides the toolbar, reports the app start to the push agent and, when a stored
 * launch image file exists, loads it into launch_image. It then starts a LaunchSkipTimer over 4000
 * ms with 1000 ms ticks that writes into launch_time. Tapping launch_time cancels the timer and
 * calls its onFinish at once. showHomeActivity either opens the home page or, on first launch,
 * shows a dialog. Confirming that dialog clears the first-launch flag and opens home, and
 * cancelling it exits the app. The fields are set by LaunchActivity_ before initViews runs.
 */
package com.dravelix.alsd.home.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.dravelix.alsd.R;
import com.dravelix.alsd.home.ui.LaunchSkipTimer;
import com.dravelix.alsd.main.listener.DialogButtonListener;
import com.dravelix.alsd.common.util.PermissionConstants;
import com.dravelix.alsd.common.util.StringUtils;
import com.dravelix.alsd.common.util.ToolbarUtils;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.context.DialogHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;

public class LaunchActivity extends AppCompatActivity implements DialogButtonListener {


    private final static String TAG = "LaunchActivity";
    /**
     * Not assigned in this class. LaunchActivity_ sets appContext in onCreate and the view fields
     * just before initViews.
     */
    AppContext appContext;
    Toolbar mToolbar;
    AppBarLayout toolbar_layout;

    ImageView launch_image;


    TextView launch_time;

    private Dialog dialog;


    private LaunchSkipTimer launchTimer;


    void initViews() {
        toolbar_layout.setBackgroundResource(R.color.white);
        ToolbarUtils.setupToolbar(this, mToolbar);
        toolbar_layout.setVisibility(View.GONE);
        PushAgent.getInstance(this).onAppStart();
        // Loads the image only when a name is stored and the file exists in the launch image
        // directory. Otherwise the layout's own image stays.
        if (!StringUtils.isEmpty(appContext.getAppLaunchName())) {
            File file = new File(PermissionConstants.LAUNCH_IMAGE_DIR, appContext.getAppLaunchName());
            if (file.exists()) {
                appContext.loadImageFile(file, launch_image);

            }
        }
        launchTimer = new LaunchSkipTimer(4000, 1000, this, launch_time);
        launchTimer.start();

    }

    void launch_time() {
        // Cancelling first stops the running timer from reaching onFinish a second time later.
        launchTimer.cancel();
        launchTimer.onFinish();
    }


    void showDialog() {
        // The first call only creates the dialog. Later calls show it again if it is hidden.
        if (dialog == null) {
            dialog = DialogHelper.getInstance().createProgressDialog(this);
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void showHomeActivity() {
        // Guards against opening home or a dialog from an activity that is already closing.
        if (!isFinishing()) {
            if (appContext.isFirstLaunch()) {
                DialogHelper.getInstance().showLaunchDialog(this, this);
            } else {
                appContext.openActivityWithoutExtra(this, new HomePageActivity_());
                finish();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void cancle(AlertDialog dialog, int type) {
        dialog.dismiss();
        // Declining the first-launch dialog closes the whole app.
        appContext.exitApp();
    }

    @Override
    public void confirm(AlertDialog dialog, int type) {
        dialog.dismiss();
        // The flag is cleared before navigating, so this dialog appears on the first launch only.
        appContext.setFirstLaunch(false);
        appContext.openActivityWithoutExtra(this, new HomePageActivity_());
        finish();
    }

    void initAppcontextParams() {
        appContext.setLogin(false);
    }
}
