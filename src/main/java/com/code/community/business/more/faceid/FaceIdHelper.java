/*
 * Obtains a face-recognition key and, when one is available, starts the recognition core.
 * signUpDefault sets the file paths through FaceConfigs.init and then runs SignUpTask off the main
 * thread. The task calls signUpKey. In mode 0, signUpKey first reads the saved key file; if that
 * gives nothing, it asks FaceCoreHelper for a request code, exchanges it with the server through
 * SocketHelper, and saves the reply. A non-empty key leads to InitFaceCore().initCore(); otherwise
 * the user sees a toast. The helper is a lazily created single instance.
 */
package com.code.community.business.more.faceid;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.widget.CommonToast;
import com.hanvon.faceRec.FaceCoreHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FaceIdHelper {

    public static final int VERSION_TYPE_PUBLIC = 1;
    public static final int VERSION_TYPE_PRIVATE = 0;

    public static final int VERSION_TYPE = VERSION_TYPE_PUBLIC;

    /** 单例 */
    private static class InnerHolder {
        /**
         * The JVM creates this when InnerHolder is first loaded, which happens on the first
         * getInstance call, and class initialisation ensures only one instance across threads.
         */
        private static final FaceIdHelper instance = new FaceIdHelper();
    }

    private FaceIdHelper() {
    }

    public static FaceIdHelper getInstance() {
        return InnerHolder.instance;
    }

    public void signUpDefault() {
        // This must run before the task, because signUpKey reads FaceConfigs.HW_SECRET_KEY_FILE,
        // which stays null until init assigns it.
        FaceConfigs.init(WorkApplication.instance);
        new SignUpTask("sn", 0).execute();
    }

    /**
     * 获取密钥：先读本地，没有时向服务器申请并保存
     */
    public byte[] signUpKey(String ip, int port, String sn, int versionType) {

        byte[] key = null;

        // Only versionType 0 reads or requests a key; any other value returns null, which
        // SignUpTask treats as not registered.
        if (versionType == 0) {
            //读取本地
            key = readKey(FaceConfigs.HW_SECRET_KEY_FILE);
            // A non-empty saved key is returned as it is, with no server contact.
            if (key != null && key.length > 0) {
            } else {
                key = requestKey(WorkApplication.getContext(), ip, port, sn);
                if (key != null && key.length > 0) {
                    // The key is saved only when non-empty, so the next call finds it locally.
                    // writeKey's result code is not checked.
                    writeKey(key, FaceConfigs.HW_SECRET_KEY_FILE);
                }
            }
            return key;
        } else {
            return key;
        }
    }

    /** 申请密钥 */
    private byte[] requestKey(Context context, String ip, int port, String sn) {
        byte[] key = null;
        byte[] secretKey = new byte[256];
        int[] keyLen = new int[1];
        // keyLen goes in as the buffer capacity, 256, in a one-element array so the call can hand
        // back a length. Its value after the call decides how many bytes are copied and sent.
        keyLen[0] = secretKey.length;
        int retVal = FaceCoreHelper.HwGetKeyCode(secretKey, keyLen, sn, context);
        if (retVal == 1 || keyLen[0] > 0) {
            byte[] sendBytes = new byte[keyLen[0]];
            System.arraycopy(secretKey, 0, sendBytes, 0, keyLen[0]);
            SocketHelper socketHelper = SocketHelper.getInstance();
            int retClient = socketHelper.send(ip, port, sendBytes);
            // A reply is read only when send returns 0. release is called on both the success and
            // the failure path.
            if (retClient == 0) {
                if (key == null) {
                    key = socketHelper.receive();
                }
            }
            socketHelper.release();

        }
        return key;
    }

    public byte[] getKey() {
        return readKey(FaceConfigs.HW_SECRET_KEY_FILE);
    }


    /** 写密钥 */
    private int writeKey(byte[] key, String filePath) {
        // Returns 1 on success and FaceConfigs.HW_FAIL (-1) on an IOException.
        int retVal = FaceConfigs.HW_FAIL;
        try {
            // Creates the shared data directory, not the parent of filePath. The two match for the
            // key file path used in this class.
            File parentFile = new File(FaceConfigs.HW_DATA_PATH);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so a stored key is fully replaced.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(key);
            bos.flush();
            bos.close();
            retVal = 1;
        } catch (IOException e) {
            e.printStackTrace();
            retVal = FaceConfigs.HW_FAIL;
        }
        return retVal;
    }

    /** 读取密钥 */
    private byte[] readKey(String filePath) {
        byte[] key = null;
        try {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));

                // The array is sized from available(), and each 1024-byte read is appended at
                // offset len0. An empty file yields a zero-length array, which callers treat as no
                // key.
                key = new byte[bis.available()];
                byte[] bytes = new byte[1024];
                int len;
                int len0 = 0;
                while ((len = bis.read(bytes)) != -1) {
                    System.arraycopy(bytes, 0, key, len0, len);
                    len0 += len;
                }
                bis.close();
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when the file is missing. On an IOException it returns whatever array was
        // allocated, possibly partly filled.
        return key;
    }

    class SignUpTask extends AsyncTask<Void, Void, Integer> {
        private String sn;
        private int mode = 0;

        public SignUpTask(String sn, int mode) {
            this.sn = sn;
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Runs on a worker thread, so the file and socket work in signUpKey stays off the UI
            // thread.
            byte[] key = signUpKey(FaceConfigs.IP_PUBLIC_1, FaceConfigs.PORT, sn, mode);
            if (key != null && key.length > 0) {//已注册
                // initCore also runs on the worker thread, before the result reaches
                // onPostExecute.
                new InitFaceCore().initCore();

                return 0;
            } else {//未注册
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer state) {
            super.onPostExecute(state);
            // 0 only logs; -1 also shows a toast saying face recognition is not authorised.
            switch (state) {
                case 0:
                    Log.e("TAG", "已注册");
                    break;
                case -1:
                    Log.e("TAG", "未注册");
                    CommonToast.commonToast(WorkApplication.getContext(), "人脸识别未授权，暂时无法使用");
                    break;

                default:
                    Log.e("TAG", "未知错误");
                    break;
            }
        }
    }
}
