package com.dravelix.alsd.common.util;

import android.widget.EditText;

public class StringUtils {

    /**
     * null, "" and blank text are empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * A missing field counts as empty.
     */
    public static boolean isEmpty(EditText editText) {
        return editText == null || isEmpty(editText.getText().toString());
    }
}
