/*
 * Base callback that wraps NetTool requests in common UI handling and leaves success and fail to
 * subclasses. It shows a loading dialog in prepare and closes it in done, or in error when done is
 * skipped. On error it turns a null result into a default failure, passes it to fail and toasts
 * its message. Some result codes and intercepted failures finish all activities and open
 * LoginActivity.
 */
package com.code.community.frame.network;

import android.content.Context;
import android.content.Intent;

import com.code.community.business.main.LoginActivity;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.widget.CommonProgressDialog;
import com.code.community.frame.widget.CommonToast;
import com.zenridex.ucsdk.UCDevice;

public abstract class NetToolCallBackWithPreDeal<N> implements NetTool.NetCallBack<N> {

    private Context context;
    private boolean showProgressDialog;
    private boolean showErrorMsg;

    /**
     * Both the progress dialog and the error toast are on by default; the toast can only be turned
     * off through setShowErrorMsg.
     */
    public NetToolCallBackWithPreDeal(Context context) {
        this.context = context;
        this.showProgressDialog = true;
        this.showErrorMsg = true;
    }

    public NetToolCallBackWithPreDeal(Context context, boolean showProgressDialog) {
        this.context = context;
        this.showProgressDialog = showProgressDialog;
        this.showErrorMsg = true;
    }

    @Override
    public void prepare(NetTool.NetAsyncTask netAsyncTask) {
        if (showProgressDialog) {
            CommonProgressDialog.showMsgDialog("加载中", context);
        }
    }

    @Override
    public void done(ConnResult<N> connResult, NetTool.NetAsyncTask netAsyncTask) {
        if (showProgressDialog) {
            CommonProgressDialog.dismissDialog();
        }
    }

    @Override
    public void error(ConnResult<N> connResult, NetTool.NetAsyncTask netAsyncTask) {
        // The dialog is closed here too because an empty or unparsable reply calls error without
        // calling done first.
        if (showProgressDialog) {
            CommonProgressDialog.dismissDialog();
        }

        if (connResult != null) {
            // A result code of -5 unregisters the VoIP manager, finishes every activity and opens
            // the login screen, then still goes on to fail and the toast below.
            if (connResult.getResultCode() == -5) {
                UCDevice.getVoipManager().unregister();
                AppManager.getAppManager().finishAllActivity();
                Intent intent = new Intent(context, LoginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        // A null result means the reply was empty or failed to parse; a default message with code
        // -1 is substituted so fail and the toast never get null.
        if (connResult == null) {
            connResult = new ConnResult<N>();
            connResult.setMsg("网络异常");
            connResult.setResultCode(-1);
        }
        fail(connResult, netAsyncTask);
        if (showErrorMsg) {
            CommonToast.commonToast(context, connResult.getMsg());
        }
    }

    @Override
    public void onInterceptFail(ConnResult<N> connResult, NetTool.NetAsyncTask netAsyncTask) {
        // Unlike error, this does not close the progress dialog or call fail; it clears all
        // activities, toasts the message if present and opens the login screen.
        AppManager.getAppManager().finishAllActivity();
        if (null != connResult)
            CommonToast.commonToast(context, connResult.getMsg());
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public boolean isShowProgressDialog() {
        return showProgressDialog;
    }

    public void setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
    }

    public boolean isShowErrorMsg() {
        return showErrorMsg;
    }

    public void setShowErrorMsg(boolean showErrorMsg) {
        this.showErrorMsg = showErrorMsg;
    }
}
