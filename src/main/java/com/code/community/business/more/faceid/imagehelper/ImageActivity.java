/*
 * Shows the device's pictures in a grid with a tick box on each cell. Ticking or unticking a cell
 * updates the shared SaveDataHelper.saveImagePicPath map, keyed by grid position, and the counter
 * num. Pressing finish decodes each stored path as a small bitmap, turns it into a gray byte array
 * and runs the face detector on it. The first picture whose result is 0 opens
 * InformationEntryActivity and closes this screen.
 */
package com.code.community.business.more.faceid.imagehelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.code.community.R;
import com.code.community.business.more.faceid.InformationEntryActivity;
import com.code.community.business.more.faceid.SaveDataHelper;
import com.code.community.business.more.faceid.utils.BitmapUtils;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.utils.CommonStyle;
import com.hanvon.faceRec.CameraDataHelp;
import com.hanvon.faceRec.FaceCoreHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageActivity extends BaseActivity {
    private List<ImageModel> mImageList;
    private LayoutInflater mLayoutInflater;
    private GridView mGridView;
    private Adapter mAdapter;
    private ImageWork mImageWork;
    private TextView title;
    private TextView tv_finish;
    private ImageButton btn_back;
    /**
     * Count of ticked cells: one up on each check, one down on each uncheck.
     */
    private int num = 0;
    /**
     * Positions are appended on every check and never removed, so a position ticked twice appears
     * twice.
     */
    private List<Integer> saveNum = new ArrayList<>();


    /**
     * Single-entry count array passed to the detector on every call; it is static, so all
     * instances share it.
     */
    private static int[] nFaceCount = {1};

    /**
     * Length of the face-position output buffer handed to the detector; a new buffer is allocated
     * for each picture.
     */
    private static int iFacePosLength = 228;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_main);
        AppManager.getAppManager().addActivity(ImageActivity.this);
        CommonStyle.fullScreen(ImageActivity.this);
    }


    @Override
    protected void setOnClickListener() {
        tv_finish.setOnClickListener(this);
        btn_back.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared map is cleared only while nothing is ticked. A resume with ticks still held
        // keeps the chosen paths.
        if (num == 0) {
            SaveDataHelper.getInstance().saveImagePicPath.clear();
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                //返回按钮
                finish();
                break;
            case R.id.tv_finish:
                // For example, four ticked pictures give num 4, so only the toast shows and no
                // picture is scanned.
                if (num > 3) {
                    Toast.makeText(ImageActivity.this, "图片最多三张", Toast.LENGTH_SHORT).show();
                } else {
                    //完成按钮
                    if (SaveDataHelper.getInstance().saveImagePicPath.size() > 0) {
                        boolean noFace = true;
                        Iterator iterator = SaveDataHelper.getInstance().saveImagePicPath.values().iterator();
                        while (iterator.hasNext()) {
                            /*获得图片*/
                            Bitmap bitmap = BitmapUtils.getSmallBitmap((String) iterator.next());
                            /*获得长 和 宽*/
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            // Pixels are read row by row with stride w; a 640x480 picture gives
                            // 307200 ints here and 307200 gray bytes below.
                            int[] pRgb = new int[w * h];
                            bitmap.getPixels(pRgb, 0, w, 0, 0, w, h);
                            byte[] gray_buf = new byte[w * h];
                             /*将图片像素转换为灰度数组*/
                            CameraDataHelp.RGB2GRAY(pRgb, w, h, gray_buf);
                            int[] iFacePos = new int[iFacePosLength * 1];
                            // Uses the application-wide detector handle; a result of 0 is the only
                            // outcome treated as a face found.
                            int faceDetectResult = FaceCoreHelper.HwDetectMultiFaceAndEyeEx(WorkApplication.getInstance().globleHandle, gray_buf, w, h, iFacePos, nFaceCount);
                            Log.e("TAG", "faceDetectResult: " + faceDetectResult);
                            // The first picture with a face wins, and the break skips the
                            // remaining ones.
                            if (faceDetectResult == 0) {
                                // The bundle is empty, so the next screen receives no extras from
                                // this intent.
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent(ImageActivity.this, InformationEntryActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                                noFace = false;
                                break;
                            }
                        }

                        // Still true only when no picture returned 0.
                        if (noFace) {
                            Toast.makeText(ImageActivity.this, "请选择带有人脸的图片", Toast.LENGTH_SHORT).show();
                        }

                    }
                }

                break;
        }
    }

    @Override
    protected void initView() {
        mImageWork = new ImageWork(this);
        mLayoutInflater = LayoutInflater.from(this);

        // The adapter reads this list directly for count, items and tick state.
        mImageList = Utils.getImages(this);
        mGridView = (GridView) findViewById(R.id.gv_main);
        title = (TextView) findViewById(R.id.title);
        title.setText("系统相册");

        tv_finish = (TextView) findViewById(R.id.tv_finish);
        btn_back = (ImageButton) findViewById(R.id.btn_back);

        mAdapter = new Adapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A fling pauses thumbnail loading only when Utils.hasHoneycomb() returns false.
                // Every other scroll state resumes loading.
                if (scrollState == SCROLL_STATE_FLING) {
                    if (!Utils.hasHoneycomb()) {
                        mImageWork.setPauseWork(true);
                    }
                } else
                    mImageWork.setPauseWork(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void reload() {

    }

    /**
     * One cell per ImageModel; the position serves as item id and as the key in the shared path
     * map.
     */
    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public Object getItem(int position) {
            return mImageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            final ImageModel image = (ImageModel) getItem(position);
            final String path = image.getPath();
            final boolean isChecked = image.getIsChecked();

            // Recycled views reuse the ViewHolder stored in their tag instead of looking the child
            // views up again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.imageview, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_imageView);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_imageview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A fresh listener is attached for this position before setChecked. Any callback fired
            // by setChecked therefore refers to this image, not to the cell's previous one.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean arg1) {
                    // setChecked(isChecked) below fires with a value equal to the model's state.
                    // For example, a recycled cell that was ticked, now showing an unticked image,
                    // fires with false == false. That callback returns here and changes no counts.
                    if (arg1 == image.getIsChecked()) {
                        return;
                    }
                    image.setIsChecked(arg1);
                    Log.e("TAG", "arg1值---: " + arg1);
                    Log.e("TAG", "位置---: " + position);
                    if (arg1) {
                        // put replaces any earlier path stored under the same position.
                        saveNum.add(position);
                        SaveDataHelper.getInstance().saveImagePicPath.put(position, path);
                        num++;
                        Log.e("TAG", "num: " + num);
                    } else {
                        // Because every check appended its position to saveNum, the loop finds it
                        // and removes the map entry.
                        num--;
                        for (int a = 0; a < saveNum.size(); a++) {
                            if (position == saveNum.get(a)) {
                                SaveDataHelper.getInstance().saveImagePicPath.remove(position);
                            }
                        }
                    }
                    Log.e("TAG", "集合的值: " + SaveDataHelper.getInstance().saveImagePicPath.size());
                }
            });
            viewHolder.checkBox.setChecked(isChecked);
            // Thumbnail loading is handed to ImageWork, which the scroll listener pauses and
            // resumes.
            mImageWork.loadImage(path, viewHolder.imageView);
            return convertView;
        }

        /**
         * Caches the image view and tick box of an inflated cell.
         */
        class ViewHolder {
            ImageView imageView;
            CheckBox checkBox;

        }
    }
}
