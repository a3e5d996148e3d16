/*
 * Lists each house with a label for its isAvoid setting. The codes null or 0, 1 and 2 map to three
 * fixed labels. Tapping a row opens NoBotherChoseStatusActivity with the row's current code,
 * started for a result from the hosting NoBotherActivity. Row views are inflated once and their
 * two text views are cached in a ViewHolder kept in the row's tag.
 */
package com.code.community.business.more.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.AppAvoidParam;
import com.code.community.business.more.NoBotherActivity;
import com.code.community.business.more.NoBotherChoseStatusActivity;
import com.code.community.frame.utils.StringUtil;

import java.util.List;

public class NoBotherListAdapter extends BaseAdapter {

	private Context context;
	private List<AppAvoidParam> list;
	private byte state;

	public NoBotherListAdapter(Context context, List<AppAvoidParam> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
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
		final AppAvoidParam model;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.nobother_list_item, null);
			holder.areaName = (TextView) convertView.findViewById(R.id.area_name);
			holder.openState = (TextView) convertView.findViewById(R.id.open_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		model = list.get(position);

		// The full house name identifies the row.
		StringUtil.setTextForView(holder.areaName, model.getHouseFullName());
		
		// A null isAvoid is treated the same as 0, so a record without a setting still shows a
		// label.
		if (model.getIsAvoid() == null || model.getIsAvoid().byteValue() == 0) {
			StringUtil.setTextForView(holder.openState, "已关闭");
		} else if (model.getIsAvoid().byteValue() == 1) {
			StringUtil.setTextForView(holder.openState, "已开启");
		} else if (model.getIsAvoid().byteValue() == 2) {
			StringUtil.setTextForView(holder.openState, "只在夜间开启");
		}

		// The listener is attached on every bind so a recycled row opens the record it currently
		// shows. The final model is what the anonymous listener captures.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// The "state" extra carries the code as a byte, with null sent as 0, which matches
				// how the label is chosen above.
				intent.putExtra("state", model.getIsAvoid() == null ? (byte) 0 : model.getIsAvoid().byteValue());
				// The context is cast to NoBotherActivity, so this adapter must be built with that
				// activity. The chosen result comes back to it under request code 9001.
				intent.setClass(context, NoBotherChoseStatusActivity.class);
				((NoBotherActivity)context).startActivityForResult(intent, 9001);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView areaName;
		private TextView openState;
	}

}
