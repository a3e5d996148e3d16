/*
 * Supplies grid cells for a list of door guard machines. Each cell shows the door name, or the
 * device name when no door name is set. getView inflates a cell once, keeps its image and text
 * views in an ItemViewTag set as the cell's tag, and on reuse only rebinds the text.
 */
package com.code.community.business.more.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.DoorGuardMachineVO;
import com.code.community.frame.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * The empty list created here is replaced by the constructor argument, so its only role is as
	 * a default before construction finishes.
	 */
	private List<DoorGuardMachineVO> list = new ArrayList<DoorGuardMachineVO>();
	LinearLayout.LayoutParams params;


	public GridAdapter(Context context, List<DoorGuardMachineVO> list) {
		this.list = list;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
	}

	@Override
	public int getCount() {
		// This has no null guard, so the list passed to the constructor must be non-null.
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewTag viewTag;
		if (convertView == null) {
			// Cells are inflated only when the grid offers no recycled view, and the tag carries
			// their cached child views.
			convertView = mInflater.inflate(R.layout.key_open_door_grid_list_item, null);
			viewTag = new ItemViewTag((ImageView) convertView.findViewById(R.id.image), (TextView) convertView.findViewById(R.id.text));
			convertView.setTag(viewTag);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}

		// The door name takes priority. Only when it is null does the cell fall back to the device
		// name, and both are concatenated to an empty string to form the text.
		if (list.get(position).getDoorName() == null) {
			StringUtil.setTextForView(viewTag.mName, "" + list.get(position).getDeviceName());
		} else {
			StringUtil.setTextForView(viewTag.mName, "" + list.get(position).getDoorName());
		}


		return convertView;
	}

	/**
	 * ItemViewTag holds the cell's text and image views so each view is looked up once.
	 */
	class ItemViewTag {
		protected TextView mName;
		protected ImageView mIcon;

		public ItemViewTag(ImageView icon, TextView name) {
			super();
			this.mName = name;
			this.mIcon = icon;
		}
	}

}
