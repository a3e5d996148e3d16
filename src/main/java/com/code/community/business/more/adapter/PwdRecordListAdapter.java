/*
 * Lists temporary door passwords, showing a usage status, the apply time formatted to minutes, and
 * the password itself. Tapping a row hands that password record to PwdDetailActivity.enterIn. Row
 * views are inflated once, their three text views are cached in a ViewHolder kept as the row's
 * tag, and every bind rewrites them from the record at the position.
 */
package com.code.community.business.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.DgmTempPassword;
import com.code.community.business.more.PwdDetailActivity;
import com.code.community.frame.utils.StringUtil;
import com.lanbelio.frame.core.utils.DateUtils;

import java.util.List;

public class PwdRecordListAdapter extends BaseAdapter {

	private Context context;
	private List<DgmTempPassword> list;

	public PwdRecordListAdapter(Context context, List<DgmTempPassword> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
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
		final DgmTempPassword model;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pwd_record_list_item, null);
			holder.state = (TextView) convertView.findViewById(R.id.use_status);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.pwdInfo = (TextView) convertView.findViewById(R.id.pwd_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		model = list.get(position);
		// isExpired codes 1, 2 and 3 each pick one of three status labels. The value must be
		// non-null since byteValue is called on it.
		if (model.getIsExpired().byteValue() == 1) {
			holder.state.setText("未使用");
		}
		if (model.getIsExpired().byteValue() == 2) {
			holder.state.setText("已使用");
		}
		if (model.getIsExpired().byteValue() == 3) {
			holder.state.setText("已过期");
		}

		// The time is written only when an apply time exists, using minute precision.
		if (model.getApplyTime() != null) {
			holder.time.setText(DateUtils.formatMinute(model.getApplyTime()));
		}
		// The password is converted with toString, so getTempPassword must be non-null for every
		// record.
		StringUtil.setTextForView(holder.pwdInfo, model.getTempPassword().toString());
		// The listener is set on each bind so a recycled row opens the password it now displays
		// rather than the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PwdDetailActivity.enterIn(context, model);

			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView state;
		private TextView time;
		private TextView pwdInfo;
	}

}
