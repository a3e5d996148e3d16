/*
 * Shows a person-entry screen with two drop-down lists filled with the same 80 number strings.
 * Tapping the title image opens the gallery picker, and tapping the upload text opens
 * IdentityCheckActivity. onActivityResult turns the picked image into a file path. Android runs it
 * before onResume, so onResume can then show that path in the round image view, after first
 * loading any paths held by SaveDataHelper.
 */
package com.code.community.business.more.faceid;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.code.community.R;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员信息录入
 */
public class InformationEntryActivity extends BaseActivity {
    private CircleImageView civ_imageview;
    private  ImageView iv_image_title;
    private XCDropDownListView dropDownListView,drop_down_dong01;
    /**
     * File path of the gallery pick. Only onActivityResult sets it, so it stays null until a pick
     * succeeds, and every later resume shows it again.
     */
    private String picturePath;
    private TextView tv_upload_pic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_entry);
        civ_imageview = (CircleImageView)findViewById(R.id.civ_imageview);
        iv_image_title = (ImageView)findViewById(R.id.iv_image_title);
        tv_upload_pic = (TextView)findViewById(R.id.tv_upload_pic);
        dropDownListView = (XCDropDownListView)findViewById(R.id.drop_down_list_view);
        drop_down_dong01 = (XCDropDownListView)findViewById(R.id.drop_down_dong01);
        // Each label is "00" plus a 1-based index, so i = 0 gives "001", i = 8 gives "009" and i =
        // 79 gives "0080". Both drop-downs receive this same list object.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 80; i++) {
            items.add("00" + (i + 1));
        }
        dropDownListView.setItemsData(items);
        drop_down_dong01.setItemsData(items);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three loads below target civ_imageview, so a later one replaces an earlier one. A
        // gallery pick wins over a map entry, which wins over the first list entry.
        if (SaveDataHelper.getInstance().savePicturePicPath.size()>0){
            Glide.with(WorkApplication.getContext()).load(SaveDataHelper.getInstance().savePicturePicPath.get(0)).into(civ_imageview);
          }

        if (SaveDataHelper.getInstance().saveImagePicPath.size()>0){
            // Takes whichever value the map's iterator yields first, so the choice depends on that
            // map's own ordering.
            String imagePath = SaveDataHelper.getInstance().saveImagePicPath.values().iterator().next();
            Glide.with(WorkApplication.getContext()).load(imagePath).into(civ_imageview);
        }

        if (picturePath!=null){
            Glide.with(WorkApplication.getContext()).load(picturePath).into(civ_imageview);
        }
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void setOnClickListener() {
        iv_image_title.setOnClickListener(this);
        tv_upload_pic.setOnClickListener(this);

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_image_title:
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 must match the check in onActivityResult, or the picked image is
                // ignored.
                startActivityForResult(intent,1);
                break;
            case R.id.tv_upload_pic:
                openActivity(IdentityCheckActivity.class); //进入身份验证页面

                break;

        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("人员信息录入");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, empty results and other request codes leave picturePath unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            // Queries the content provider for the DATA column of the picked item and reads it
            // from the first row to get a file path.
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            Log.e("TAG", "picturePath: "+picturePath );
            cursor.close();


        }


    }
}
