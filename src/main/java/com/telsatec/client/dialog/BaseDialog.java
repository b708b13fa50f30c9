/*
 * Forwards its Context to Dialog and keeps the same reference for subclasses.
 */
package com.telsatec.client.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框基类，保存创建它的 Context 供子类使用
 */
public class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }
}
