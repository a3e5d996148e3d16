/*
 * Adapts a list of car registration records into list rows that show the car number, the end date
 * of its current cycle, the signed-in user's name and a colored state label. Each row's views are
 * looked up once and cached in a ViewHolder kept in the row's tag, so recycled rows skip the
 * lookups. Tapping a row clears that record's URL list and then opens MyCarDetailActivity, unless
 * the record's state is 2, in which case a toast is shown instead.
 */
package com.code.community.business.mine.mycarinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.RegisterAuthorizeVO;
import com.code.community.business.mine.mycarinfo.MyCarDetailActivity;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.utils.StringUtil;
import com.code.community.frame.widget.CommonToast;
import com.lanbelio.frame.core.utils.DateUtils;

import java.util.List;

/**
 * 我的车辆信息列表数据显示适配器
 */
public class MyCarInfoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so changes to the caller's list show up on the next redraw; a null list
	 * is treated as empty by getCount.
	 */
	private List<RegisterAuthorizeVO> list;

	public MyCarInfoAdapter(Context context, List<RegisterAuthorizeVO> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// With a null list the view shows no rows, so getView and getItem are never asked for a
		// position.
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
		// The id is just the row position, so it changes whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCarInfoAdapter.ViewHolder vh = null;
		View view = null;
		// A new row is inflated only when there is no recycled view to reuse.
		if (convertView == null) {
			vh = new MyCarInfoAdapter.ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.my_car_info_item, null);
			vh.state = (TextView) view.findViewById(R.id.state);
			vh.carNumber = (TextView) view.findViewById(R.id.my_car_number);
			vh.photo = (ImageView) view.findViewById(R.id.my_picture);
			vh.expirationTime = (TextView) view.findViewById(R.id.end_time);
			vh.name = (TextView) view.findViewById(R.id.name);
			// Storing the holder in the tag lets the else branch below fetch it back from a
			// recycled view.
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (MyCarInfoAdapter.ViewHolder) view.getTag();
		}
		final RegisterAuthorizeVO info = list.get(position);
		StringUtil.setTextForView(vh.carNumber, info.getCarNumber());
		StringUtil.setTextForView(vh.expirationTime, DateUtils.formatday(info.getCycleEndTime()));
		// The name comes from the stored session, not from the record, so every row shows the same
		// name.
		StringUtil.setTextForView(vh.name, WorkApplication.getmSpUtil().getName());
		
		// The label is cleared first because a recycled row may still show the previous record's
		// state; a state outside 1 to 6 leaves it blank.
		vh.state.setText("");
		// Each code from 1 to 6 picks one label and one color, for example state 4 gives an orange
		// label and state 6 a red one.
		if (info.getState() != null) {
			if (info.getState() == 1)
			{
				vh.state.setText("正常");
				vh.state.setTextColor(context.getResources().getColor(R.color.blue_text));
			}
			if (info.getState() == 2)
			{
				vh.state.setText("冻结");
				vh.state.setTextColor(context.getResources().getColor(R.color.orange_text));
			}
			if (info.getState() == 3)
			{
				vh.state.setText("注销");
				vh.state.setTextColor(context.getResources().getColor(R.color.red_text));
			}
			if (info.getState() == 4)
			{
				vh.state.setText("即将冻结");
				vh.state.setTextColor(context.getResources().getColor(R.color.orange_text));
			}
			if (info.getState() == 5)
			{
				vh.state.setText("已解冻");
				vh.state.setTextColor(context.getResources().getColor(R.color.blue_text));
			}
			if (info.getState() == 6)
			{
				vh.state.setText("已注销");
				vh.state.setTextColor(context.getResources().getColor(R.color.red_text));
			}
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The record's URL list is emptied in place on every tap, before either branch
				// below runs.
				if(info.getUrlList()!=null){
					info.getUrlList().clear();
				}
				// State 2 is the same code that is labeled in orange above; for it the detail
				// screen is not opened.
				if(info.getState()!=null&&info.getState()==2)
				{
					CommonToast.commonToast(context, "请到物业取消冻结状态");
				}else
				{
				MyCarDetailActivity.enterIn(context, info);
				}
			}
		});
		return view;
	}

	class ViewHolder {
		TextView carNumber;
		ImageView photo;
		TextView state;
		TextView expirationTime;
		TextView name;
	}
}
