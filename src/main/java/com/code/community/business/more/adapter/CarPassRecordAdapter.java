/*
 * Shows a list of vehicle pass records as recycled rows in an adapter view. Each row shows a
 * status label, the visitor name, the car number, entry and exit times to the minute, and one
 * photo that opens a full-screen view when tapped. The photo is the exit picture once the car has
 * left, otherwise the entry picture. A ViewHolder stored in each row view's tag carries the child
 * views between reuses.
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
import com.code.community.bean.PassRecordVO;
import com.code.community.frame.activity.ImageDetailActivity;
import com.code.community.frame.base.BaseUrl;
import com.lanbelio.frame.core.utils.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarPassRecordAdapter extends BaseAdapter {

	private Context context;
	private List<PassRecordVO> list;

	public CarPassRecordAdapter(Context context, List<PassRecordVO> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the adapter can be built before data arrives; getItem
		// and getView still index the list directly.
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
		// Declared final so the click listeners below can capture the record for this row.
		final PassRecordVO model;
		// Inflate and look up child views only for a new row; recycled views reuse the holder
		// saved in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.car_record_item, null);
			holder.comeState = (TextView) convertView.findViewById(R.id.come_state);
			holder.carPic = (ImageView) convertView.findViewById(R.id.car_pic);
			holder.visitorName = (TextView) convertView.findViewById(R.id.visitor_name);
			holder.comeTime = (TextView) convertView.findViewById(R.id.come_time);
			holder.leaveTime = (TextView) convertView.findViewById(R.id.leave_time);
			holder.carNumber = (TextView) convertView.findViewById(R.id.car_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		model = list.get(position);

		// Every field is reset before filling because a recycled view still holds the previous
		// record's text, image and listener; without this, a row with no photo would open the
		// photo of whichever row used the view before.
		holder.comeState.setText("");
		if (model.getCarCurrentStatus() != null) {
			// Only status codes 1 to 4 set a label; null or any other code leaves it blank.
			if (model.getCarCurrentStatus().equals(1)) {
				holder.comeState.setText("待入场");
			}
			if (model.getCarCurrentStatus().equals(2)) {
				holder.comeState.setText("车场内");
			}
			if (model.getCarCurrentStatus().equals(3)) {
				holder.comeState.setText("待出场");
			}
			if (model.getCarCurrentStatus().equals(4)) {
				holder.comeState.setText("离场");
			}

		}
		holder.visitorName.setText(model.getVisitorName());
		holder.carNumber.setText("");
		if (model.getCarNumber() != null) {
			holder.carNumber.setText(model.getCarNumber());
		}

		holder.comeTime.setText("");
		holder.leaveTime.setText("");
		holder.carPic.setOnClickListener(null);
		// A null URI resets the recycled image view.
		ImageLoader.getInstance().displayImage(null, holder.carPic);
		if (model.getEnterTime() != null) {
			holder.comeTime.setText(DateUtils.formatMinute(model.getEnterTime()));
		}
		// Whether the car has left decides the photo. A record with an exit time but no exit
		// picture shows no photo, even if it has an entry picture.
		if (model.getLeaveTime() != null) {
			holder.leaveTime.setText(DateUtils.formatMinute(model.getLeaveTime()));
			if (model.getLeavePicture() != null && !"".equals(model.getLeavePicture())) {
				ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(model.getLeavePicture()), holder.carPic);
				holder.carPic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The raw stored path is passed here, while the thumbnail above loads the
						// URL built by BaseUrl.getImageUrl.
						ImageDetailActivity.enterIn(context, model.getLeavePicture());
					}
				});
			}
		} else {

			if (model.getEnterPicture() != null && !"".equals(model.getEnterPicture())) {
				ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(model.getEnterPicture()), holder.carPic);
				holder.carPic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageDetailActivity.enterIn(context, model.getEnterPicture());
					}
				});
			}
		}

		return convertView;
	}

	/**
	 * Holds one inflated row's child views, so getView skips repeated findViewById calls.
	 */
	class ViewHolder {
		private TextView comeState;

		private ImageView carPic;
		private TextView visitorName;
		private TextView comeTime;
		private TextView leaveTime;
		private TextView carNumber;
	}

}
