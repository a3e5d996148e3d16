/*
 * A Dialog using the camera_select_dialog layout with two choices. A caller gets one from
 * createInstance, attaches a listener to each choice, then shows it. Nothing here closes it on a
 * click, so listeners call dismiss themselves.
 */
package com.code.community.frame.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.code.community.R;

/**
 * 选择照片来源：相册或拍照
 */
public class CameraSelectDialog {

    private Dialog dialog;

    public static CameraSelectDialog createInstance(Context context) {
        return new CameraSelectDialog(context);
    }

    private CameraSelectDialog(Context context) {
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.camera_select_dialog);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** 从相册选择 */
    public void setOnCameraClick(View.OnClickListener listener) {
        // Binds to the view with id select_album and replaces any listener set before.
        dialog.findViewById(R.id.select_album).setOnClickListener(listener);
    }

    /** 拍照 */
    public void setOnVideoClick(View.OnClickListener listener) {
        // Binds to the view with id select_camera.
        dialog.findViewById(R.id.select_camera).setOnClickListener(listener);
    }
}
