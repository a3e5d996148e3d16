/*
 * Shows one image full screen under a titled top bar with a back button. enterIn passes the image
 * address as a string extra, and initView reads it back and loads it with ImageLoader. Relative
 * paths are resolved through BaseUrl.getImageUrl, and addresses starting with "http" are loaded as
 * given.
 */
package com.code.community.frame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.utils.CommonStyle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 
 * 功能描述:显示大图
 */
public class ImageDetailActivity extends BaseActivity {
	public static final String FLAG_IMAGE_INDEX = "imageIndex";
	public static final String FLAG_IMAGE_URLS = "imageUrls";
	private ViewPager viewPager;
	private ArrayList<ImageView> view = new ArrayList<ImageView>();
	private ImageDetailAdapter pager;
	private TextView currentPage;
	private int clickPoint;
	
	
	DisplayImageOptions displayImageOptions;
	/**
	 * The single address is stored under FLAG_IMAGE_URLS, and no index extra is set.
	 */
	public static void enterIn(Context context, String imageUrl) {
		Intent intent = new Intent(context, ImageDetailActivity.class);
		intent.putExtra(FLAG_IMAGE_URLS, imageUrl);
		context.startActivity(intent);
	}


	private String imageUrl;
	private ImageView bigImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zone_image_detail_layout);
		CommonStyle.fullScreen(this);
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	public void onSingleClick(View v) {

	}

	@Override
	protected void reload() {

	}

	@Override
	protected void initView() {
		showTopTitle("查看大图");
		showTopBack();
		// The extra must be present, since a null value would make the startsWith check throw.
		imageUrl =	getIntent().getStringExtra(FLAG_IMAGE_URLS);
		bigImage = (ImageView) findViewById(R.id.big_image);
		// Addresses starting with "https" also pass the "http" prefix test and are loaded
		// unchanged.
		if(!imageUrl.startsWith("http")){
			ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(imageUrl), bigImage);
		} else {
			ImageLoader.getInstance().displayImage(imageUrl, bigImage);
		}
	}
}
