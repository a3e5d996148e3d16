package com.code.community.frame.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lanbelio.frame.core.network.HttpUtil;
import com.lanbelio.frame.core.utils.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 下载文件到本地缓存，进度与结果在主线程回调
 */
public class DownloadUtil {

    public interface OnDownloadListener {
        void onPending(DownloadUtil downloadUtil);

        void onRunning(DownloadUtil downloadUtil, int progress);

        void onPaused(DownloadUtil downloadUtil);

        void onSuccess(DownloadUtil downloadUtil, String savePath);

        void onFailed(DownloadUtil downloadUtil);
    }

    /**
     * Worker-thread callbacks are posted to the main looper. The early onSuccess and onPending
     * calls in download run on the caller's thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDownloadListener listener;

    public static DownloadUtil createInstance() {
        return new DownloadUtil();
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * The same url and extra always map to the same file. The extension is appended after a dot,
     * so extra is passed without one.
     */
    public static String getDownloadFileCachePath(String url, String extra) {
        return Environment.getExternalStorageDirectory() + "/community/download/" + Md5Utils.md5(url) + "." + extra;
    }

    public static boolean fileIsExist(String url, String extra) {
        return new File(getDownloadFileCachePath(url, extra)).exists();
    }

    /**
     * @param savePath 保存路径，为空时存入下载缓存
     * @param cover    已下载过时是否重新下载
     */
    public void download(final String url, String savePath, boolean cover, String extra) {
        // A null savePath selects the download cache. The listener must be set before this call,
        // since it is invoked directly.
        final File file = new File(savePath != null ? savePath : getDownloadFileCachePath(url, extra));
        // Without cover, an existing file counts as done: onSuccess fires at once on the caller's
        // thread and nothing is fetched.
        if (!cover && file.exists()) {
            listener.onSuccess(this, file.getPath());
            return;
        }
        listener.onPending(this);
        new Thread() {
            @Override
            public void run() {
                // Data goes to a .tmp file and is renamed only after the whole body is read. A
                // partial download therefore never sits at the final path.
                File temp = new File(file.getPath() + ".tmp");
                try {
                    file.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    for (Map.Entry<String, String> header : HttpUtil.headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    // Content length is -1 when the server sends none. Progress then stays 0 until
                    // onSuccess.
                    long total = conn.getContentLength();
                    long done = 0;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        for (int len; (len = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, len);
                            done += len;
                            // Computed in long so done * 100 cannot overflow. For example, 4096 of
                            // 8192 bytes gives 50.
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            handler.post(() -> listener.onRunning(DownloadUtil.this, progress));
                        }
                    }
                    // A failed rename is treated like a read error: the temp file is deleted and
                    // onFailed is posted.
                    if (!temp.renameTo(file)) {
                        throw new IOException("rename failed: " + file);
                    }
                    handler.post(() -> listener.onSuccess(DownloadUtil.this, file.getPath()));
                } catch (IOException e) {
                    e.printStackTrace();
                    temp.delete();
                    handler.post(() -> listener.onFailed(DownloadUtil.this));
                }
            }
        }.start();
    }
}
