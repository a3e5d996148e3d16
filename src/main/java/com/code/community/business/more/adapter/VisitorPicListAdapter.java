/*
 * Lists visitor registrations with the visitor name, the creation time formatted to minutes, and
 * one picture. The picture is the capture image when its path is non-empty, otherwise the head
 * picture, otherwise nothing. getView inflates a row only when none is recycled, caches the image
 * and two text views in a ViewHolder held as the tag, and rebinds them for the record at the
 * position.
 */
package com.code.community.business.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.VisitorRegisterInfoVO;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.utils.StringUtil;
import com.lanbelio.frame.core.utils.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VisitorPicListAdapter extends BaseAdapter {

	private Context context;
	private List<VisitorRegisterInfoVO> list;

	public VisitorPicListAdapter(Context context, List<VisitorRegisterInfoVO> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list means no rows.
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final VisitorRegisterInfoVO model;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.vistor_pic_list_item, null);
			holder.infoPic = (ImageView) convertView.findViewById(R.id.info_pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The record is fetched after the holder is ready, and everything below overwrites the
		// holder's views from it.
		model = list.get(position);
		StringUtil.setTextForView(holder.name, model.getVisitorName());
		StringUtil.setTextForView(holder.time, DateUtils.formatMinute(model.getCreateTime()));
		// Displaying a null URI first cancels any load still pending for this view from an earlier
		// row and resets the image. As a result, a row whose two paths are both empty does not
		// keep the previous visitor's picture.
		ImageLoader.getInstance().displayImage(null, holder.infoPic);
		// The capture image is preferred. For example, a record with an empty capture path and a
		// set head picture shows the head picture, resolved to a full URL by BaseUrl.getImageUrl.
		if (model.getCaptureJPG() != null && !model.getCaptureJPG().equals("")) {
			ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(model.getCaptureJPG()), holder.infoPic);
		} else if (model.getHeadPicture() != null && !model.getHeadPicture().equals("")) {
			ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(model.getHeadPicture()), holder.infoPic);

		}

		return convertView;
	}

	/**
	 * ViewHolder keeps the row's image and text views so each is found only once per inflated row.
	 */
	class ViewHolder {
		private ImageView infoPic;
		private TextView name;
		private TextView time;
	}

}
