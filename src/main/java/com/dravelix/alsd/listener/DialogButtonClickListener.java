/*
 * Handles clicks on a custom dialog's confirm and cancel buttons. Each click first dismisses the
 * dialog, then the clicked view's id picks confirm or cancel, and the dialog is handed to
 * whichever listener is set along with a number identifying it. A click on any other view only
 * closes the dialog.
 */
package com.dravelix.alsd.listener;

import android.app.AlertDialog;
import android.view.View;

import com.dravelix.alsd.R;
import com.dravelix.alsd.main.listener.DialogButtonListener;
import com.dravelix.alsd.main.listener.DialogListener;

/**
 * 自定义对话框按钮点击事件
 */

public class DialogButtonClickListener implements View.OnClickListener {
    private DialogButtonListener listener;
    private AlertDialog dialog;
    private int index;
    private DialogListener dialogListener;
    private int position;

    /**
     * This constructor leaves dialogListener null, so clicks reach listener with the index given
     * here.
     */
    public DialogButtonClickListener(DialogButtonListener listener, AlertDialog dialog, int index) {
        this.listener = listener;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means clicks on ids outside the two cases still close the
        // dialog.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.btnConfirm :
                dialog.dismiss();
                // When both listeners exist, only dialogListener is called, and it gets position
                // rather than index.
                if (dialogListener != null) {
                    dialogListener.onDialogConfirm(dialog, position);
                } else if (listener != null){
                    listener.confirm(dialog, index);
                }
                break;
            case R.id.btnCancel:
                dialog.dismiss();
                if (dialogListener != null) {
                    dialogListener.onDialogCancel(dialog, position);
                } else if (listener != null){
                    listener.cancle(dialog, index);
                }
                break;
            default:
                break;
        }
    }
}
