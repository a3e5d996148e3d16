/*
 * Adapts a list of payment and operation records for a car into list rows. Each row shows the car
 * number, a payment-method label from payType, the new cycle as a day-formatted range, the amount,
 * the payment time to the minute, and a colored operation label from operateType. Row views are
 * found once per inflated row and cached in a ViewHolder stored in the view's tag, so recycled
 * rows reuse them. Codes outside the handled values leave their label blank.
 */
package com.code.community.business.mine.mycarinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.AccountOperateRecordVO;
import com.code.community.frame.utils.StringUtil;
import com.lanbelio.frame.core.utils.DateUtils;

import java.util.List;

/**
 * 车辆缴费记录显示
 */
public class PaymentRecordsListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; getCount treats a null list as empty.
     */
    private List<AccountOperateRecordVO> list;
    public static final int POWER_LIST = 1;

    public PaymentRecordsListAdapter(Context context, List<AccountOperateRecordVO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not called and list.get is never reached.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null list and a position inside it, as the list view supplies.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentRecordsListAdapter.ViewHolder vh = null;
        View view = null;
        // Views are inflated and looked up only for a fresh row; a recycled row takes its cached
        // holder from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.payment_records_list_item, null);
            vh.carNumber = (TextView) view.findViewById(R.id.my_car_number);
            vh.payType = (TextView) view.findViewById(R.id.pay_type);
            vh.expirationTime = (TextView) view.findViewById(R.id.time_quantum);
            vh.paymentMoney = (TextView) view.findViewById(R.id.payment_money);
            vh.paymentTime = (TextView) view.findViewById(R.id.payment_time);
            vh.start = (TextView) view.findViewById(R.id.start);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }
        // The record at this position fills every field of the row below.
        AccountOperateRecordVO info = list.get(position);
        StringUtil.setTextForView(vh.carNumber, info.getCarNumber());
        // Cleared first so a recycled row does not keep the previous record's method when this
        // record's payType is null or unknown.
        vh.payType.setText("");
        if (info.getPayType() != null) {
            // Codes 1 to 6 each map to one method label; any other value, such as 7, falls to
            // default and leaves the label empty.
            switch (info.getPayType()) {
                case 1:
                    StringUtil.setTextForView(vh.payType, "现金支付");
                    break;
                case 2:
                    StringUtil.setTextForView(vh.payType, "支付宝支付");
                    break;
                case 3:
                    StringUtil.setTextForView(vh.payType, "微信支付");
                    break;
                case 4:
                    StringUtil.setTextForView(vh.payType, "银行卡转账");
                    break;
                case 5:
                    StringUtil.setTextForView(vh.payType, "网银支付");
                    break;
                case 6:
                    StringUtil.setTextForView(vh.payType, "刷卡支付");
                    break;
                default:
                    break;
            }
        }
        // The range is built from the new cycle's start and end dates joined by the separator
        // text, for example a start and an end date give start 至 end on one line.
        StringUtil.setTextForView(vh.expirationTime, DateUtils.formatday(info.getNewCycleStartTime()) + " 至 " + DateUtils.formatday(info.getNewCycleEndTime()));
        // The amount is turned into text by concatenating it with an empty string, so it shows in
        // its default string form.
        StringUtil.setTextForView(vh.paymentMoney, info.getPaymentAmount() + "");
        // The payment time is formatted down to the minute, unlike the cycle dates, which are
        // formatted by day.
        StringUtil.setTextForView(vh.paymentTime, DateUtils.formatMinute(info.getPaymentTime()));

        // Reset for the same reason as payType: a recycled row must not show the previous record's
        // operation.
        vh.start.setText("");
        if (info.getOperateType() != null) {
            // Codes 1 to 6 each set one label and color, for example operateType 3 gives a blue
            // label and 6 a red one.
            if (info.getOperateType() == 1) {
                StringUtil.setTextForView(vh.start, "登记");
                vh.start.setTextColor(context.getResources().getColor(R.color.blue_text));
            }
            if (info.getOperateType() == 2) {
                vh.start.setText("包期更改");
                vh.start.setTextColor(context.getResources().getColor(R.color.orange_text));
            }
            if (info.getOperateType() == 3) {
                StringUtil.setTextForView(vh.start, "续期");
                vh.start.setTextColor(context.getResources().getColor(R.color.blue_text));
            }
            if (info.getOperateType() == 4) {
                StringUtil.setTextForView(vh.start, "冻结");
                vh.start.setTextColor(context.getResources().getColor(R.color.orange_text));
            }
            if (info.getOperateType() == 5) {
                vh.start.setText("已解冻");
                vh.start.setTextColor(context.getResources().getColor(R.color.blue_text));
            }
            if (info.getOperateType() == 6) {
                vh.start.setText("已注销");
                vh.start.setTextColor(context.getResources().getColor(R.color.red_text));
            }
        }

        return view;
    }

    class ViewHolder {
        TextView carNumber;
        TextView payType;
        TextView expirationTime;
        TextView paymentMoney;
        TextView paymentTime;
        TextView start;
    }
}
