package com.dravelix.alsd.main.context;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravelix.alsd.R;
import com.dravelix.alsd.listener.DialogButtonClickListener;
import com.dravelix.alsd.listener.UpgradeExitClickListener;
import com.dravelix.alsd.main.bean.params.AlertDialogParams;
import com.dravelix.alsd.main.bean.result.VersionBean;
import com.dravelix.alsd.main.listener.DialogButtonListener;
import com.dravelix.alsd.main.widget.AgreementClickSpan;

/**
 * 弹窗工具：进度框、确认框、首次启动协议框、升级框，以及权限检查
 */
public class DialogHelper {

    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the progress dialog without showing it; callers call show().
     */
    public Dialog createProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    /**
     * Type 1 shows the confirm button only; any other type adds a cancel button. Both buttons
     * report params' sortId to the listener.
     */
    public void showConfirmDialog(AlertDialogParams params, DialogButtonListener listener) {
        Context context = params.getmContext();
        View view = createView(context, params.getTitle(), params.getDialogContent(),
                params.getButtonConfirm(), params.getType() == 1 ? null : "取消");
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        show(context, view, dialog, new DialogButtonClickListener(listener, dialog, params.getSortId()), null);
    }

    /**
     * First-launch agreement: agree calls confirm, disagree calls cancle (sortId 0). It can only be
     * closed by a button.
     */
    public void showLaunchDialog(Activity activity, DialogButtonListener listener) {
        String link = "《用户协议和隐私政策》";
        String text = "感谢您使用本应用！请您在使用前仔细阅读" + link
                + "，了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述条款。";
        SpannableString content = new SpannableString(text);
        int start = text.indexOf(link);
        content.setSpan(new AgreementClickSpan(activity), start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        View view = createView(activity, "用户协议和隐私政策", content, "同意", "不同意");
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        show(activity, view, dialog, new DialogButtonClickListener(listener, dialog, 0), null);
    }

    /**
     * Update opens the download url (and ends the app); flag 1 is a forced upgrade with no
     * "later" button.
     */
    public void showUpgradeDialog(Activity activity, VersionBean version) {
        boolean force = version.getFlag() == 1;
        String title = "发现新版本" + (version.getVersionNo() == null ? "" : " " + version.getVersionNo());
        View view = createView(activity, title, version.getContent(), "立即更新", force ? null : "以后再说");
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(!force).create();
        show(activity, view, dialog, new UpgradeExitClickListener(dialog, activity, version.getDownUrl()),
                new UpgradeExitClickListener(dialog));
    }

    public boolean checkPermissions(String[] permissions, Context context) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * A null title or cancel text hides that view.
     */
    private View createView(Context context, String title, CharSequence content, String confirm, String cancel) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        setText(view, R.id.dialogTitle, title);
        setText(view, R.id.dialogContent, content);
        setText(view, R.id.btnConfirm, confirm == null ? "确定" : confirm);
        setText(view, R.id.btnCancel, cancel);
        ((TextView) view.findViewById(R.id.dialogContent)).setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    private void setText(View root, int id, CharSequence text) {
        TextView view = root.findViewById(id);
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /**
     * cancel defaults to the confirm listener (DialogButtonClickListener tells them apart by id).
     */
    private void show(Context context, View view, AlertDialog dialog, View.OnClickListener confirm,
                      View.OnClickListener cancel) {
        view.findViewById(R.id.btnConfirm).setOnClickListener(confirm);
        view.findViewById(R.id.btnCancel).setOnClickListener(cancel == null ? confirm : cancel);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }
}
