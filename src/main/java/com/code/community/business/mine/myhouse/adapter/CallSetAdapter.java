/*
 * Shows household members in a list where the user picks which member's phone number is the
 * current caller, marking that row with a check image. The string chooseMan holds the selected
 * phone number and is shared by getView, which compares each row's phone against it, and by each
 * row's click listener, which replaces it and passes the new number to
 * CallSetActivity.chooseOthers.
 */
package com.code.community.business.mine.myhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.UserHouseInfoVO;
import com.code.community.business.mine.myhouse.CallSetActivity;
import com.code.community.frame.base.BaseUrl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CallSetAdapter extends BaseAdapter {

	private  List<UserHouseInfoVO> list;
	private Context context;
	private String chooseMan;
	private CallSetActivity activity;
	
	public CallSetAdapter(Context context, List<UserHouseInfoVO> list ,CallSetActivity activity,String chooseMan) {
		this.activity = activity;
		this.list = list;
		this.context = context;
		this.chooseMan = chooseMan;
	}

	/**
	 * A null or empty list gives zero rows, so getView is never asked for a position.
	 */
	@Override
	public int getCount() {
		if(list!=null&&list.size()>0){
			return list.size();
		}
		return 0;
	}
	
	/**
	 * Replaces the selection without redrawing; rows show the new mark only when getView runs
	 * again.
	 */
	public void setChooseMan(String chooseMan) {
		this.chooseMan = chooseMan;
	}

	public String getChooseMan() {
		return chooseMan;
	}

	/**
	 * Returns null when there are no items; otherwise a position outside the list is passed
	 * straight to List.get.
	 */
	@Override
	public Object getItem(int position) {
		if(list!=null&&list.size()>0){
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			// Inflated without a parent, so the row is built only once and its views are found
			// once and kept in a ViewHolder via setTag for reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.call_setting_item, null);
			holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phoneNumber = (TextView) convertView.findViewById(R.id.phoneNumber);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.setThis = (ImageView) convertView.findViewById(R.id.set_this);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final UserHouseInfoVO info = list.get(position);
		if (info.getUserType() != null) {
			// Maps the member type to a label: 2, 3 and 4 each get their own text, and any other
			// value sets no text.
			if (info.getUserType() == 2) {
				holder.typeName.setText("家属");
			}
			if (info.getUserType() == 3) {
				holder.typeName.setText("租客");
			}
			if (info.getUserType() == 4) {
				holder.typeName.setText("寄居人员");
			}
		}
		if (info.getUserName() != null) {
			holder.name.setText(info.getUserName());
		}
		if (info.getPhone() != null) {
			holder.phoneNumber.setText(info.getPhone());
		}
		if (info.getUrls()!= null&&info.getUrls().length>0) {
			// Only the first image of the member is shown.
			ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(info.getUrls()[0]), holder.pic);
		}
		
		//标记当前选中的来电人
		if(chooseMan.equals(info.getPhone())){
			holder.setThis.setVisibility(View.VISIBLE);
		}else{
			holder.setThis.setVisibility(View.GONE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = info.getPhone();
				// A click on the row that is already chosen, or on a row with no phone, does
				// nothing; otherwise the field is updated first so the activity receives the new
				// number.
				if(phone != null && !phone.equals(chooseMan)){
					chooseMan = phone;
					activity.chooseOthers(chooseMan);
				}
			}
		});

		return convertView;
	}
	
	class ViewHolder{
		TextView typeName;
		TextView name;
		TextView phoneNumber;
		ImageView pic;
		ImageView setThis;
	}

}
