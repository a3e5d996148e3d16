/*
 * Checks the server for a newer app build and, when one exists, downloads and installs it.
 * versionUpdateRequest records the caller's context and sends the installed versionCode as
 * "versionNumber" in a GET to /app/getLatestApp. On success it stores the returned SystemAppVO and
 * calls updateMessage. If the server's versionNumber is higher, a CommonDialog offers the update.
 * Accepting it runs downLoadApk, which streams the APK on a background thread into the app's
 * external files directory while a ProgressDialog shows the percentage, then starts the package
 * installer. Every step reads the singleton's mcontext and versionInfo, so versionUpdateRequest
 * must succeed before updateMessage or showUpdataDialog is called.
 */
package com.code.community.frame.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.code.community.R;
import com.code.community.bean.SystemAppVO;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.DownloadUtil;
import com.code.community.frame.widget.CommonDialog;
import com.code.community.frame.widget.CommonToast;
import com.code.community.frame.widget.FileOpenUtil;
import com.lanbelio.frame.core.network.HttpUtil;
import com.lanbelio.frame.core.utils.DebugLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class VersionUpdate {

	private CommonDialog outDialog;
	private static final int UPDATE_SETMAX = 250;
	private static final int UPDATE_SET_PROGRESS = 251;
	private static final int VERSIONTYPE=1;
	private static final int BYTE=1024;
	private static final int VERSIONCODE=16;

	private Handler mHandler = null;
	
	private Context mcontext ;
	
	private SystemAppVO versionInfo;
	
	private String msg;
	private static VersionUpdate singleInstance;
	private static final int TIME_OUT = 10 * 1000;
	
	/**
	 * Synchronized lazy singleton, so the context and version info stored by one request are the
	 * ones the dialogs use later.
	 */
	public static synchronized VersionUpdate getInstance(){
		if (singleInstance == null) {
			singleInstance = new VersionUpdate();
		}
		return singleInstance;
	}
	
	/**
	 * 向服务器请求最新版本信息
	 */
	public void versionUpdateRequest(Context context , final boolean showPrompt) {
		mcontext = context;

		// The installed versionCode, 0 if the package lookup failed, is sent for the server to
		// compare against.
		Integer versionCode = AppManager.getVersionCode(mcontext);
		NetTool.getInstance().setBaseUrl(BaseUrl.ROOT_URL);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("versionNumber",versionCode );
		NetToolCallBackWithPreDeal<SystemAppVO> versionUpdateCallBack = new NetToolCallBackWithPreDeal<SystemAppVO>(mcontext,showPrompt) {
			@SuppressWarnings("static-access")
			@Override
			public void success(ConnResult<SystemAppVO> result,
					NetTool.NetAsyncTask task) {
				try {
					if (result != null) {
						versionInfo = result.getObj();
						msg = result.getMsg();
						DebugLog.e("success", msg);
						// Passing false makes a toast report the latest version when no update is
						// found.
						updateMessage(false);
					}else{
						CommonToast.commonToast(mcontext, "返回数据为空");
						DebugLog.e("error", "返回为空");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void fail(ConnResult<SystemAppVO> result, NetTool.NetAsyncTask task) {
				DebugLog.e("fail",result.getMsg());
			}

		};
		versionUpdateCallBack.setShowErrorMsg(showPrompt);
		NetTool.getInstance().request(SystemAppVO.class,"/app/getLatestApp", param, versionUpdateCallBack, null, null, null, HttpUtil.HsltHttpRequestMethod.GET);
		
	}
	
	/**
	 * 有新版本时弹出更新提示，否则在showLatestToast为false时提示已是最新版本
	 */
    public void updateMessage(boolean showLatestToast){

        // A null server versionNumber counts as no update. For example, installed code 15 against
        // server 16 opens the dialog, while 16 against 16 falls through to the toast branch.
        if(versionInfo.getVersionNumber()!=null && AppManager.getVersionCode(WorkApplication.getInstance())<versionInfo.getVersionNumber()){
            showUpdataDialog();
        }else if(showLatestToast == false){
            CommonToast.commonToast(mcontext,R.string.latest_version);
        }
    }

	 public void showUpdataDialog() {
	        // The dialog is shown before its title, message and buttons are set. Both buttons
	        // dismiss it and clear outDialog, so a later check creates a fresh dialog.
	        outDialog = CommonDialog.createInstance(mcontext);
	        outDialog.show();
	        outDialog.setTitle("版本检测", "再等等吧", "马上更新");
	        outDialog.setMessage("需要更新吗？");
	        outDialog.setPositiveButton(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                outDialog.dismiss();
	                outDialog = null;
	                // Exceptions thrown synchronously while starting the download are caught and
	                // printed; the update dialog is already closed at that point.
	                try {
						downLoadApk();
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
	        });
	        outDialog.setCancelButton(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                outDialog.dismiss();
	                outDialog = null;
	            }
	        });
	    }
	 
	 
	 protected void downLoadApk() {
		 
		 DownloadUtil.createInstance().setOnDownloadListener(new DownloadUtil.OnDownloadListener() {
			
			@Override
			public void onSuccess(DownloadUtil downloadUtil, String savePath) {
				FileOpenUtil.openFile(WorkApplication.getInstance(), savePath, null, null);
			}
			
			@Override
			public void onRunning(DownloadUtil downloadUtil,
					int downloadProgress) {
				
			}
			
			@Override
			public void onPending(DownloadUtil downloadUtil) {
				
			}
			
			@Override
			public void onPaused(DownloadUtil downloadUtil) {
				
			}
			
			@Override
			public void onFailed(DownloadUtil downloadUtil) {
				
			}
		});
		 
		// The download URL is BASE_URL joined with the href the server returned; the bytes
		// themselves are fetched by loadNewVersionProgress.
		loadNewVersionProgress(BaseUrl.BASE_URL+versionInfo.getDownloadHref());
	
    }

	 private void loadNewVersionProgress(final String path) {
	        // The progress dialog is created and shown on the calling thread before the worker
	        // thread starts.
	        final ProgressDialog  progressDialog = new ProgressDialog(mcontext);
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        progressDialog.setMessage("正在下载更新");
	        progressDialog.show();
	        new Thread() {
	            public void run() {
	                try {
	                    File file = getFileFromServer(path, progressDialog);

	                    // Waits 3000 ms after the download finishes before starting the installer.
	                    sleep(3000);

	                    installApk(file);
	                    progressDialog.dismiss();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    // The failure toast is posted to a Handler on the main looper, since a
	                    // Toast needs a Looper thread; the Handler is created once and reused on
	                    // later failures.
	                    if (mHandler == null) {
	                        mHandler = new Handler(mcontext.getMainLooper());
	                    }
	                    progressDialog.dismiss();
	                    mHandler.postDelayed(new Runnable() {
	                        @Override
	                        public void run() {
	                            Toast.makeText(mcontext, "下载新版本失败", Toast.LENGTH_LONG).show();
	                        }
	                    }, 100);
	                    
	                }
	                
	            }
	        }.start();

	    }
	 
	   public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
	        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
	        if (Environment.getExternalStorageState().equals(
	                Environment.MEDIA_MOUNTED)) {
	            URL url = new URL(path);
	            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	            // Only the connect timeout of 5000 ms is set on this connection.
	            conn.setConnectTimeout(5000);
	            //进度以百分比显示
	            pd.setMax(100);
	            long timeMillis=System.currentTimeMillis();
	            // The millisecond timestamp prefix gives each download its own file name inside
	            // the app-specific external files directory.
	            File file = new File(pd.getContext().getExternalFilesDir(null), timeMillis+"updata.apk"); //存在应用自己的目录，别的应用不能替换
	            // try-with-resources closes the buffered stream, the file stream and the
	            // connection stream, even when reading fails.
	            try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file);
	                 BufferedInputStream bis = new BufferedInputStream(is)) {
	                byte[] buffer = new byte[BYTE];
	                int len;
	                int total = 0;
	                while ((len = bis.read(buffer)) != -1) {
	                    fos.write(buffer, 0, len);
	                    total += len;
	                    //获取当前下载量
	                    int progress = (int) (total * 100L / conn.getContentLength());
	                    pd.setProgress(progress);
	                }
	            }
	            return file;
	        } else {
	            // When external storage is not mounted, nothing is downloaded and null is
	            // returned.
	            return null;
	        }
	    }
	   
	    private void installApk(File file) {
	        // ACTION_VIEW with the APK MIME type hands the file URI to whichever activity handles
	        // package archives.
	        Intent intent = new Intent();
	        //执行动作
	        intent.setAction(Intent.ACTION_VIEW);
	        //执行的数据类型
	        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
	        mcontext.startActivity(intent);
	    }

	
}
