/*
 * Shows a loading dialog built with AlertDialog from the custom_dialog_new layout, with an
 * optional message, and dismisses it when asked.
 */
package com.velvaro.pereira.saemovel.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velvaro.pereira.saemovel.R;

public class NewLoadingDialog {
    private Activity activity;
    private AlertDialog dialog;

    public NewLoadingDialog(Activity myActivity){
        activity = myActivity;
    }

    public void showLoading(String loading){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.custom_dialog_new, null);
        builder.setView(dialogView);
        // Not cancelable, so the back key and outside touches do not close it.
        builder.setCancelable(false);

        // Each call builds a new dialog and overwrites the field, so hideLoading reaches only the
        // dialog from the latest call.
        dialog = builder.create();

        TextView txtLoadingDialog = dialogView.findViewById(R.id.txtLoadingDialog);

        // A null message or a missing text view leaves the layout's own text in place.
        if(loading != null) {
            if(txtLoadingDialog != null)
                txtLoadingDialog.setText(loading);
        }

        dialog.show();
    }

    public void hideLoading(){
        if(dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
