/*
 * Sets up the face recognition engine on a background thread through InitTask. initCore treats any
 * positive value in the first four slots of WorkApplication.globleHandle as a finished setup, and
 * otherwise starts the task. The task needs a non-empty key. It initializes the engine, then loads
 * the template library from HW_FEATURE_LIB_FILE, or starts an empty one when the file yields no
 * bytes. On success it writes the library back to that file.
 */
package com.code.community.business.more.faceid;

import android.os.AsyncTask;
import android.util.Log;

import com.code.community.frame.app.WorkApplication;
import com.hanvon.faceRec.FaceCoreHelper;

public class InitFaceCore {
    class InitTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Integer doInBackground(Void... params) {
            // Stays -1 when the key is null or empty, so no engine call is made.
            int iReturn = -1;
            byte[] initKey = FaceIdHelper.getInstance().getKey();
            if(initKey != null && initKey.length > 0)
            {
                iReturn = FaceCoreHelper.HwInitFace(WorkApplication.globleHandle,initKey, WorkApplication.getContext());
                // Returns the engine's error code at once, skipping library setup and the release
                // below.
                if(iReturn != 0)
                    return iReturn;
                FaceCoreHelper.HwSetThreadNum(WorkApplication.globleHandle,2);
                byte[] featureBytes = FileUtil.readBytes(FaceConfigs.HW_FEATURE_LIB_FILE);
                if (featureBytes != null && featureBytes.length > 0) {
                    // With stored bytes the library is loaded with flag 1 and their length.
                    // Without them, flag 0, null and 0 are passed instead.
                    iReturn = FaceCoreHelper.HwInitialLib(1, featureBytes, featureBytes.length);
                } else {
                    iReturn = FaceCoreHelper.HwInitialLib(0,null,0);
                }

                if(iReturn == 0)
                {
                    FaceCoreHelper.HwEnableLibNewTplt();
                    int[] libLen = new int[1];
                    // The engine reports the size through a one-element array. A buffer of exactly
                    // that length is then filled and saved over the library file.
                    FaceCoreHelper.HwGetTempletLibSize(libLen);
                    byte[] data = new byte[libLen[0]];
                    FaceCoreHelper.HwGetTempletLib(data,libLen);
                    FileUtil.writeBytes(data,FaceConfigs.HW_FEATURE_LIB_FILE);
                }
                else
                {
                    // Releases the engine handle when library setup fails after a successful
                    // engine init.
                    FaceCoreHelper.HwReleaseFace(WorkApplication.globleHandle);
                }
            }
            return iReturn;
        }
        @Override
        protected void onPostExecute(Integer iReturn) {
            super.onPostExecute(iReturn);
        }
    }
    public InitFaceCore() {
    }
    public void initCore() {
        // Checks handle slots 0 to 3. If all are zero or negative, the engine counts as not set up
        // and the task runs.
        boolean result = WorkApplication.globleHandle[0]>0||WorkApplication.globleHandle[1]>0||WorkApplication.globleHandle[2]>0||WorkApplication.globleHandle[3]>0;
        if (!result) {
            new InitTask().execute();
        } else {
            Log.e("TAG", "已成功初始化");
        }
    }


}
