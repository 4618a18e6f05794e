package com.velvaro.pereira.saemovel.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Superclass of the app's dialogs: a window without title.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this stays in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
