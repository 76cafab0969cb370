/*
 * Two-button callback that gives each button's method the AlertDialog and an int id.
 */
package com.dravelix.alsd.main.listener;

import android.app.AlertDialog;

public interface DialogButtonListener {
    void cancle(AlertDialog dialog, int id);
    void confirm(AlertDialog dialog, int id);
}
