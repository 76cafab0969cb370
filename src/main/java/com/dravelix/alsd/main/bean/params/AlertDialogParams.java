/*
 * Holds what an alert dialog needs: the Context it belongs to, its title, content and confirm
 * button text, a dialog type and a button sort value. Only the Context is required at
 * construction; the strings stay null and type and sortId stay 0 until their setters run.
 */
package com.dravelix.alsd.main.bean.params;

import android.content.Context;

public class AlertDialogParams {
    private Context mContext;
    private String title;
    private String dialogContent;
    private String buttonConfirm;
    /**
     * 弹窗类型
     */
    private int type;

    /**
     * 按钮排序
     */
    private int sortId;

    /**
     * The Context is kept by reference for the object's whole life, so holding an instance also
     * holds that Context.
     */
    public AlertDialogParams(Context mContext) {
        this.mContext = mContext;
    }

    public String getButtonConfirm() {
        return buttonConfirm;
    }

    public String getDialogContent() {
        return dialogContent;
    }

    public int getSortId() {
        return sortId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setButtonConfirm(String buttonConfirm) {
        this.buttonConfirm = buttonConfirm;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
}
