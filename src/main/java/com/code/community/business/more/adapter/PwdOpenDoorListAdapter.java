/*
 * Lists door guard machines, showing each door's name and a door kind label. The name falls back
 * to the device name when the door name is missing, and type 1 gets one kind label while every
 * other type gets the other. getView inflates a row only when none is recycled, caches the two
 * text views in a ViewHolder set as the tag, and rebinds them for the record at the position.
 */
package com.code.community.business.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.DoorGuardMachineVO;
import com.code.community.frame.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PwdOpenDoorListAdapter extends BaseAdapter {

	private Context context;
	private List<DoorGuardMachineVO> list = new ArrayList<>();

	public PwdOpenDoorListAdapter(Context context, List<DoorGuardMachineVO> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is reported as empty.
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
		// The record is read before the view is prepared, so any position passed in must be within
		// the list.
		final DoorGuardMachineVO model = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pwd_open_door_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.door_name);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The door name wins when present. Appending an empty string turns the chosen value into
		// the String that the helper sets.
		if (model.getDoorName() == null) {
			StringUtil.setTextForView(holder.name, model.getDeviceName() + "");
		} else {
			StringUtil.setTextForView(holder.name,model.getDoorName() + "");
		}

		// Only type 1 selects the first label, and every other value falls to the second. getType
		// must be non-null because byteValue is called on it.
		if (model.getType().byteValue() == 1) {
			StringUtil.setTextForView(holder.type, "单元门");
		} else {
			StringUtil.setTextForView(holder.type, "围墙门");
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView type;
	}

}
