/*
 * Displays payment records in a list, one row per record, recycling row views and caching their
 * text views in a holder stored in each view's tag. getView fills a row in one of two ways. A
 * record with a pay type shows its amount, date range, month count, payment method and pay time. A
 * record without one shows blank fields and a bill-initialization label. The month count comes
 * from getMonthDiff, which counts whole calendar months between the start and end dates.
 */
package com.code.community.business.more.wuyecost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.PropertyPayRecordParam;
import com.code.community.frame.utils.StringUtil;
import com.lanbelio.frame.core.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PaymentListAdapter extends BaseAdapter {

	private Context context;
	private List<PropertyPayRecordParam> list;

	public PaymentListAdapter(Context context, List<PropertyPayRecordParam> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * A null list and an empty list both report zero rows.
	 */
	public int getCount() {
		if (list != null && list.size() > 0) {
			return list.size();
		}
		return 0;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// A view is inflated and its holder built only when there is no view to recycle; recycled
		// views reuse the holder from their tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.payment_list_item1, null);
			mHolder.paymentMoney = (TextView) convertView.findViewById(R.id.payment_money);
			mHolder.timeQuantum = (TextView) convertView.findViewById(R.id.time_quantum);
			mHolder.howLong = (TextView) convertView.findViewById(R.id.how_long);
			mHolder.payType = (TextView) convertView.findViewById(R.id.pay_type);
			mHolder.paymentTime = (TextView) convertView.findViewById(R.id.payment_time);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		PropertyPayRecordParam ppr = list.get(position);

		if (ppr.getPayType() != null) {
			if (ppr.getPropMoney().toString() != null) {
				StringUtil.setTextForView(mHolder.paymentMoney, "￥" + ppr.getPropMoney().toString());
			}

			if ((ppr.getStartTime().toString() != null) && (ppr.getEndTime().toString() != null)) {
				StringUtil.setTextForView(mHolder.timeQuantum, DateUtils.formatday(ppr.getStartTime()) + "至"
						+ DateUtils.formatday(ppr.getEndTime()));
			}

			// The end date goes first because getMonthDiff returns 0 when its first date is
			// earlier. The label shows the difference plus one, so a difference of 0 (including a
			// reversed range) reads as 1 month, and a difference of 2 reads as 3.
			int howLong = PaymentListAdapter.getMonthDiff(ppr.getEndTime(), ppr.getStartTime());
			if (howLong < 1) {
				StringUtil.setTextForView(mHolder.howLong, "" + 1 + "个月");
			} else {
				StringUtil.setTextForView(mHolder.howLong, String.valueOf(howLong + 1) + "个月");
			}

			if (ppr.getPayType() != null) {
				// Pay type 1 is shown as cash; every other non-null value is shown as WeChat
				// payment.
				mHolder.payType.setText(ppr.getPayType().byteValue() == 1 ? "现金" : "微信支付");
			}

			if (ppr.getPayTime().toString() != null) {
				StringUtil.setTextForView(mHolder.paymentTime, DateUtils.formatMinute(ppr.getPayTime()) + "缴");
			}
		} else {
			// Recycled rows may still hold text from a paid record, so this branch writes empty
			// strings over the amount, range and month fields.
			if (ppr.getPropMoney().toString() != null) {
				StringUtil.setTextForView(mHolder.paymentMoney, "");
			}

			if ((ppr.getStartTime().toString() != null) && (ppr.getEndTime().toString() != null)) {
				StringUtil.setTextForView(mHolder.timeQuantum, "");
			}

			int howLong = PaymentListAdapter.getMonthDiff(ppr.getEndTime(), ppr.getStartTime());
			if (howLong < 1) {
				StringUtil.setTextForView(mHolder.howLong, "");
			} else {
				StringUtil.setTextForView(mHolder.howLong, "");
			}

			if (ppr.getPayType() == null) {
				StringUtil.setTextForView(mHolder.payType, "账单初始化");
			}

			if (ppr.getPayTime() != null) {
				StringUtil.setTextForView(mHolder.paymentTime, DateUtils.formatMinute(ppr.getPayTime()));
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView paymentMoney;
		TextView timeQuantum;
		TextView howLong;
		TextView payType;
		TextView paymentTime;
	}

	/**
	 * 得到两日期之间月份差数
	 */
	public static int getMonthDiff(Date d1, Date d2) {
		Calendar c1 = Calendar.getInstance();// 获得一个日历
		Calendar c2 = Calendar.getInstance();
		c1.setTime(d1);
		c2.setTime(d2);
		// 比较d1和d2的大小
		if (c1.getTimeInMillis() < c2.getTimeInMillis())
			return 0;
		// Take an end in month index 2 on day 10 and a start in month index 0 on day 15 of the
		// same year. The year difference stays 0 and the month difference is 14 − 0 = 14. It drops
		// to 13 because day 10 is before day 15, and 13 % 12 gives a result of 1.
		int year1 = c1.get(Calendar.YEAR);
		int year2 = c2.get(Calendar.YEAR);
		int month1 = c1.get(Calendar.MONTH);
		int month2 = c2.get(Calendar.MONTH);
		int day1 = c1.get(Calendar.DAY_OF_MONTH);
		int day2 = c2.get(Calendar.DAY_OF_MONTH);
		// 获取年的差值
		int yearInterval = year1 - year2;
		// 如果 d1的 月-日 小于 d2的 月-日 那么 yearInterval-- 这样就得到了相差的年数
		if (month1 < month2 || month1 == month2 && day1 < day2)
			yearInterval--;
		// 获取月数差值
		int monthInterval = (month1 + 12) - month2;
		if (day1 < day2)
			monthInterval--;
		// Adding 12 earlier keeps the difference positive when the end month index is smaller, and
		// the modulo removes that extra year; an end in month index 1 of the next year against a
		// start in month index 10 gives 3.
		monthInterval %= 12;
		return yearInterval * 12 + monthInterval;
	}

}
