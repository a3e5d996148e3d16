/*
 * Renders resident feedback records as list rows. Each row shows a category label, the content,
 * the creation time, a colored processing-state label, an optional handling reply and up to three
 * pictures. The list view calls getCount and then getView for each visible position. getView
 * inflates a row only when no recycled one is passed in, caches its child views in a ViewHolder
 * stored as the row's tag, and rebinds that holder to the record at the position. The adapter
 * keeps the caller's list reference rather than a copy.
 */
package com.code.community.business.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.ResidentFeedBackVO;
import com.code.community.frame.base.BaseUrl;
import com.lanbelio.frame.core.utils.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ConnectWyRecordAdapter extends BaseAdapter {

	private Context context;
	private List<ResidentFeedBackVO> list;

	public ConnectWyRecordAdapter(Context context, List<ResidentFeedBackVO> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before any data has
		// arrived.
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
		// The row id is simply the position, so ids shift when records are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final ResidentFeedBackVO model;
		// A fresh row is inflated without a parent and its child lookups are cached once. Recycled
		// rows skip this and read the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.connect_wy_record_item, null);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.infoPic1 = (ImageView) convertView.findViewById(R.id.info_pic);
			holder.infoPic2 = (ImageView) convertView.findViewById(R.id.info_pic2);
			holder.infoPic3 = (ImageView) convertView.findViewById(R.id.info_pic3);
			holder.backType = (TextView) convertView.findViewById(R.id.back_type_str);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.ctLayout = (LinearLayout) convertView.findViewById(R.id.ct_layout);
			holder.view_common_line = convertView.findViewById(R.id.view_common_line);
			holder.ctText = (TextView) convertView.findViewById(R.id.ct_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		model = list.get(position);

		// Type codes 2, 1 and 3 each select one fixed category label. getType must be non-null
		// because byteValue is called on it.
		if (model.getType().byteValue() == 2) {
			holder.backType.setText("报修");
		} else if (model.getType().byteValue() == 1) {
			holder.backType.setText("投诉建议");
		} else if (model.getType().byteValue() == 3) {
			holder.backType.setText("其他");
		}
		holder.content.setText(model.getContent());
		// The time is only written when a creation time is present.
		if (model.getCreateTime() != null) {
			holder.time.setText(DateUtils.formatTime(model.getCreateTime()));
		}
		// State code 1 gets its label in the red text color, while codes 2 and 3 get their labels
		// in blue.
		if (model.getTreatState() != null) {
			if (model.getTreatState().byteValue() == 1) {
				holder.state.setText("待处理");
				holder.state.setTextColor(context.getResources().getColor(R.color.red_text));
			}
			if (model.getTreatState().byteValue() == 2) {
				holder.state.setText("处理中");
				holder.state.setTextColor(context.getResources().getColor(R.color.blue_text));
			}
			if (model.getTreatState().byteValue() == 3) {
				holder.state.setText("已处理");
				holder.state.setTextColor(context.getResources().getColor(R.color.blue_text));
			}
		}
		// A non-null reply shows the reply block and its divider. Otherwise both are set to GONE
		// so a recycled row does not keep an earlier record's reply.
		if (model.getTreatDesc() != null) {
			holder.ctLayout.setVisibility(View.VISIBLE);
			holder.ctText.setText(model.getTreatDesc());
			holder.view_common_line.setVisibility(View.VISIBLE);
		} else {
			holder.ctLayout.setVisibility(View.GONE);
			holder.view_common_line.setVisibility(View.GONE);
		}
		// All three pictures are hidden first because a recycled row may still show another
		// record's pictures. Each one becomes visible again only when its path is non-null and
		// non-empty.
		holder.infoPic1.setVisibility(View.GONE);
		holder.infoPic2.setVisibility(View.GONE);
		holder.infoPic3.setVisibility(View.GONE);
		if (model.getImg1() != null && !"".equals(model.getImg1())) {
			holder.infoPic1.setVisibility(View.VISIBLE);
			// BaseUrl.getImageUrl turns the stored path into a full URL, which Universal Image
			// Loader loads into the view.
			ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(model.getImg1()), holder.infoPic1);
		}
		if (model.getImg2() != null && !"".equals(model.getImg2())) {
			holder.infoPic2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(model.getImg2()), holder.infoPic2);

		}
		if (model.getImg3() != null && !"".equals(model.getImg3())) {
			holder.infoPic3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(model.getImg3()), holder.infoPic3);

		}

		return convertView;
	}

	/**
	 * Caching the child views means findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	class ViewHolder {
		private TextView state;
		private TextView backType;
		private TextView time;
		private TextView content;

		private LinearLayout btnInto;
		private ImageView infoPic1;

		private ImageView infoPic2;
		private ImageView infoPic3;

		private LinearLayout ctLayout;
		private TextView ctText;
		private View view_common_line;
	}

}
