/*
 * Gets the zero-based index of the tapped item.
 */
package com.code.community.frame.widget.callback;

/**
 * 列表对话框的点击回调
 */
public interface ListDialogListener {
    void click(int position);
}
