/*
 * Feeds a list of household member records to a list view, with one row per record showing name,
 * member type label, date range and first photo. Rows are recycled through a view holder, so each
 * bind first clears the type, time and photo before filling them from the current record. Tapping
 * a row opens PowerAddEditActivity with type 1 and the row's record, started for a result with
 * request code 2004 from the hosting PowerManageActivity.
 */
package com.code.community.business.power.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.UserHouseInfoVO;
import com.code.community.business.power.PowerAddEditActivity;
import com.code.community.business.power.PowerManageActivity;
import com.code.community.frame.base.BaseUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 
 * 功能描述:授权适配器
 */
public class PowerListAdapter extends BaseAdapter {
	private List<UserHouseInfoVO> list;
	private Context context;
	private PowerManageActivity activity;

	public PowerListAdapter(Context context, List<UserHouseInfoVO> list, Activity activity) {
		this.list = list;
		this.context = context;
		// The cast requires the caller to pass a PowerManageActivity, or construction fails with
		// ClassCastException.
		this.activity = (PowerManageActivity) activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are never asked for a position.
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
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
		View view;
		ViewHolder holder;

		// A fresh row is inflated only when there is no recycled view to reuse, and its child
		// views are cached in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.power_list_item, null);
			holder.infoPic = (ImageView) view.findViewById(R.id.info_pic);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.manType = (TextView) view.findViewById(R.id.man_type);
			holder.allLayout = (LinearLayout) view.findViewById(R.id.allLayout);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		UserHouseInfoVO model = list.get(position);

		holder.name.setText(model.getUserName());
		// A recycled row still holds the previous record's type, time and photo, so these are
		// reset before the optional fields are filled.
		holder.manType.setText("");
		holder.time.setText("");
		ImageLoader.getInstance().displayImage(null, holder.infoPic);
		// Only type codes 2, 3 and 4 get a label, and any other code leaves the type blank.
		if (model.getUserType() != null) {
			if (model.getUserType() == 2) {
				holder.manType.setText("家属");
			}
			if (model.getUserType() == 3) {
				holder.manType.setText("租客");
			}
			if (model.getUserType() == 4) {
				holder.manType.setText("寄居人员");
			}
		}

		// The range is shown only when both ends are present, each formatted as yyyy-MM-dd.
		if (model.getStartTime() != null && model.getEndTime() != null) {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			holder.time.setText(sdf1.format(model.getStartTime()) + "—" + sdf1.format(model.getEndTime()));
		}

		// Only the first URL is shown, resolved through BaseUrl.getImageUrl.
		if (model.getUrls() != null && model.getUrls().length > 0) {
			ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(model.getUrls()[0]), holder.infoPic);
		}

		// The listener is replaced on every bind, so a recycled row opens the record it currently
		// shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PowerAddEditActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("info", model);
				activity.startActivityForResult(intent, 2004);
			}
		});

		return view;
	}

	class ViewHolder {
		private ImageView infoPic;// 照片
		private TextView name;
		private TextView manType;// 人员类型
		private TextView time;
		private LinearLayout allLayout;
	}
}
