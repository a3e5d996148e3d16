/*
 * Shows an identity-check screen with a team drop-down and two image slots, each filled from a
 * camera capture. onCreate fills teamList, wraps it in an ArrayAdapter for spinner1, and copies
 * each selection into spinner_textview. Tapping iv_pic01 or iv_pic02 starts the system capture
 * activity with request code 1 or 2. onActivityResult passes a successful result to
 * saveCameraImage, which writes the returned bitmap as a time-named JPEG under /mnt/sdcard/test/
 * and then shows it in the slot that matches the code.
 */
package com.code.community.business.more.faceid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.utils.CommonStyle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class IdentityCheckActivity extends BaseActivity {
    private ArrayAdapter<String> arrayAdapter;
    private ImageView iv_pic01,iv_pic02;
    private String picturePath;
    private Spinner spinner1;
    /**
     * Backs the spinner. The adapter is built on this same list, so a selected position indexes
     * straight into it.
     */
    private List<String> teamList;
    private TextView spinner_textview;

    /**
     * Registers the activity with AppManager and switches to full screen before inflating the
     * layout, then looks up the views that the later handlers use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
        setContentView(R.layout.activity_identity_check);
        iv_pic01 = (ImageView)findViewById(R.id.iv_pic01);
        iv_pic02 = (ImageView)findViewById(R.id.iv_pic02);
        spinner1 = (Spinner)findViewById(R.id.spinner1);
        spinner_textview = (TextView)findViewById(R.id.spinner_textview);
        teamList = new ArrayList<String>();
        // Must run before the adapter is created, so the spinner starts with all eight entries.
        initList();
        //第二步：为下拉列表定义一个适配器
        arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, teamList);
        //第四步：将适配器添加到下拉列表上
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(arrayAdapter);
        //第六步：为下拉列表设置各种事件的响应，这个事件响应菜单被选中
        spinner1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                // position is an index into teamList, because the adapter shows that list in
                // order.
                spinner_textview.setText(teamList.get(position));
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    @Override
    protected void reload() {

    }

    /**
     * Both image views share this activity as their listener, so the click handler tells them
     * apart by view id.
     */
    @Override
    protected void setOnClickListener() {
        iv_pic01.setOnClickListener(this);
        iv_pic02.setOnClickListener(this);
    }

    /**
     * The request code records which slot the photo is for: 1 for iv_pic01 and 2 for iv_pic02.
     * onActivityResult passes it on as the slot number.
     */
    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic01:
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent,1);
                break;
            case R.id.iv_pic02:
                Intent iamgeIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(iamgeIntent,2);
                break;

        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("身份验证");
    }
    /**
     * Only RESULT_OK is handled, so a cancelled capture leaves the slot unchanged. Request codes
     * other than 1 and 2 are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    saveCameraImage(data,1);
                    break;
                case 2:
                    saveCameraImage(data,2);
                    break;
                default:
                    break;
            }

        }

    }
    /**
     * Saves the capture to external storage and then displays it. picNumber 1 targets iv_pic01,
     * and any other value targets iv_pic02.
     */
    private void saveCameraImage(Intent intent,int picNumber){
            // 保存图像SD卡是否存在
            String sdCardState = Environment.getExternalStorageState();
            // Without mounted storage the method returns early, so no file is written and the
            // image is not shown.
            if (!sdCardState.equals(Environment.MEDIA_MOUNTED)) { // 不存在时
                Log.e("TAG", "sd card is not avaiable/writeable right now.");
                return;
            }

            // 以当前时间生成图片文件名

            DateFormat dateFormat = new DateFormat();
            // The pattern gives fourteen digits down to the second, followed by .jpg, so names
            // have one-second resolution.
            String tmpPhotoName = dateFormat.format("yyyyMMddHHmmss",
                    Calendar.getInstance(Locale.CHINA))
                    + ".jpg";

            // 获取图像
            Bundle bundle = intent.getExtras();
            // No output URI is set on the capture intent, so the camera app returns a small bitmap
            // in the data extra. That bitmap is what gets saved and shown.
            Bitmap bitmap = (Bitmap) bundle.get("data");
            FileOutputStream fileOutputStream = null;
            // 图片SD卡路径（路径+图像名, /mnt/sdcard/test/000000.jpg）
            File folder = new File("/mnt/sdcard/test/");

            // mkdirs returns false when the folder already exists. The result is not checked, and
            // writing goes ahead either way.
            folder.mkdirs(); // 创建文件夹
            String tmpPhotoFullPath = "/mnt/sdcard/test/" + tmpPhotoName;
            Log.e("TAG", "路径"+tmpPhotoFullPath);
            try {
                fileOutputStream = new FileOutputStream(tmpPhotoFullPath);
                // Quality 100 is the highest JPEG setting. The boolean result of compress is not
                // checked.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        fileOutputStream);

            } catch (FileNotFoundException e) {
                // If the file cannot be opened, the stack trace is printed and execution
                // continues, so the bitmap is still displayed below.
                e.printStackTrace();
            } finally {
                // fileOutputStream stays null when opening failed. This check guards the flush and
                // close against that case.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (picNumber == 1) {
                iv_pic01.setImageBitmap(bitmap);
            }
            else{
                iv_pic02.setImageBitmap(bitmap);
            }

    }
     /**
      * Fills teamList with eight fixed entries. Calling it again appends duplicates.
      */
     public  void  initList(){
        teamList.add("罗马");
        teamList.add("那不勒斯");
        teamList.add("国际米兰");
        teamList.add("AC米兰");
        teamList.add("AC米兰1");
         teamList.add("AC米兰2");
         teamList.add("AC米兰3");
         teamList.add("AC米兰4");
    }
}
