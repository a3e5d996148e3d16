/*
 * Binds a list of visitor registrations to rows that show the visitor's name, the booked time and
 * a visit-state label. One choseFlag applies to every row. It sets the label text and colour and
 * the type number passed to VisitorOrderDetailActivity.enterIn when a row is tapped. Row views are
 * reused through a ViewHolder stored in each view's tag, so the finds happen once per inflated
 * row.
 */
package com.code.community.business.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.VisitorRegisterInfoVO;
import com.code.community.business.main.VisitorOrderDetailActivity;
import com.code.community.frame.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 访客列表
 */
public class VisitorOrderAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to read colour resources, and handed on to the detail screen
     * on click.
     */
    private Context context;

    private List<VisitorRegisterInfoVO> list;

    //true 已通行 false 未通行
    private boolean choseFlag;

    /**
     * Formats the booked date with minute precision; it is used only on the UI thread inside
     * getView.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public VisitorOrderAdapter(Context context, List<VisitorRegisterInfoVO> list, boolean choseFlag) {
        this.context = context;
        this.list = list;
        this.choseFlag = choseFlag;
    }

    /**
     * Only stores the flag. Rows already on screen keep their old label until getView runs again,
     * for example after notifyDataSetChanged.
     */
    public void setChoseFlag(boolean choseFlag) {
        this.choseFlag = choseFlag;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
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
        ViewHolder viewHolder;
        // A fresh row is inflated and its three text views are cached in a holder. A recycled row
        // reuses the holder saved in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.visitor_order_list_item, null);
            viewHolder.visitorName = (TextView) convertView.findViewById(R.id.visitor_name);
            viewHolder.visitTime = (TextView) convertView.findViewById(R.id.visit_time);
            viewHolder.visitState = (TextView) convertView.findViewById(R.id.visit_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final VisitorRegisterInfoVO model = list.get(position);
        StringUtil.setTextForView(viewHolder.visitorName, model.getVisitorName());
        StringUtil.setTextForView(viewHolder.visitTime,
                model.getOrderDate() == null ? "" : format.format(model.getOrderDate()));
        if (choseFlag) {
            viewHolder.visitState.setText("已来访");
            viewHolder.visitState.setTextColor(context.getResources().getColor(R.color.blue_text));
        } else {
            viewHolder.visitState.setText("未来访");
            viewHolder.visitState.setTextColor(context.getResources().getColor(R.color.red_text));
        }
        // The listener is set again on every bind so a recycled row opens the item it now shows,
        // not the one it showed first.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is 2 when the flag is true and 1 when it is false.
                VisitorOrderDetailActivity.enterIn(context, model.getId(), choseFlag ? 2L : 1L);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView visitorName;
        private TextView visitTime;
        private TextView visitState;
    }
}
