/*
 * Confirm and cancel callback that gives each method the Dialog and an int id.
 */
package com.dravelix.alsd.main.listener;

import android.app.Dialog;

public interface DialogListener {
    void onDialogConfirm(Dialog dialog, int id);
    void onDialogCancel(Dialog dialog, int id);
}
