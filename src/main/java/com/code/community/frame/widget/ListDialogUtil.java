/*
 * Keeps at most one list dialog open: each showMsgDialog first dismisses the one held in the
 * static field, then shows a new dialog whose item taps pass the tapped index to the listener.
 */
package com.code.community.frame.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.code.community.frame.widget.callback.ListDialogListener;

import java.util.List;

/**
 * 列表选择对话框
 */
public class ListDialogUtil {

    /**
     * Last shown dialog, shared by all callers; null once dismissDialog has run.
     */
    private static Dialog dialog;

    public static void showMsgDialog(String title, List<String> items, Activity activity, final ListDialogListener listener) {
        dismissDialog();
        dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.click(which);
                    }
                }).show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
