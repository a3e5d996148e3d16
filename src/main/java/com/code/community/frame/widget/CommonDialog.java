/*
 * A Dialog using the common_dialog_layout with a title, a message and cancel and OK buttons. The
 * four text views are looked up once in the constructor. Setters change their text and click
 * listeners. Nothing here closes the dialog on a click, so each listener must call dismiss if it
 * should close.
 */
package com.code.community.frame.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.code.community.R;

/**
 * 通用确认对话框：标题、内容、取消、确定
 */
public class CommonDialog {

    private Dialog dialog;
    private TextView title;
    private TextView message;
    private TextView cancel;
    private TextView ok;

    public static CommonDialog createInstance(Context context) {
        return new CommonDialog(context);
    }

    private CommonDialog(Context context) {
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.common_dialog_layout);
        title = (TextView) dialog.findViewById(R.id.dialog_title);
        message = (TextView) dialog.findViewById(R.id.dialog_message);
        cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        ok = (TextView) dialog.findViewById(R.id.dialog_ok);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    /**
     * A null cancel or OK text leaves that button's current label, such as the one from the
     * layout, unchanged.
     */
    public void setTitle(String titleText, String cancelText, String okText) {
        title.setText(titleText);
        if (cancelText != null) {
            cancel.setText(cancelText);
        }
        if (okText != null) {
            ok.setText(okText);
        }
    }

    public void setMessage(String messageText) {
        message.setText(messageText);
    }

    /**
     * Each call replaces the OK button's previous listener.
     */
    public void setPositiveButton(View.OnClickListener listener) {
        ok.setOnClickListener(listener);
    }

    public void setCancelButton(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }
}
