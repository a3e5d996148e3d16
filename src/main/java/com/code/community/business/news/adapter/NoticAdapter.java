/*
 * Binds SysManagePushInfo notices to rows showing title, content and push time. Each field is
 * cleared first and set only when the model's value is non-null, so a recycled row never keeps a
 * previous notice's text. Content has its paragraph tags stripped and is shown as plain text.
 */
package com.code.community.business.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.SysManagePushInfo;
import com.lanbelio.frame.core.utils.DateUtils;

import java.util.List;

public class NoticAdapter extends BaseAdapter {
    List<SysManagePushInfo> list;
    Context context;

    public NoticAdapter(Context context, List<SysManagePushInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list it returns the position itself, boxed as an Integer, not a notice.
        if (list != null) {
            return list.get(position);
        }
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first bind inflates the row and stores its holder in the tag. Later binds reuse
        // both.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.notic_adapter_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.info_title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.send_time);




            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }


        final SysManagePushInfo model = list.get(position);
        // Clearing all three fields before the null checks keeps a recycled row from showing stale
        // values.
        holder.title.setText("");
        holder.content.setText("");
        holder.time.setText("");
        if(model.getName()!=null){
            holder.title.setText(model.getName());
        }

        if (model.getContent() != null) {
            String html = model.getContent();
            // Only the tags themselves are removed. For example, "<p>Water off</p><p>Tomorrow</p>"
            // becomes "Water offTomorrow", and any other tags stay as literal text.
            html = html.replace("<p>","");
            html = html.replace("</p>","");

            holder.content.setText(html);
        }
        if (model.getPushTime() != null) {
            // The push time is formatted with DateUtils.formatTime, while the announcement list
            // uses formatday.
            holder.time.setText(DateUtils.formatTime(model.getPushTime()));
        }

        return convertView;
    }

    class ViewHolder {
        private TextView title;
        private TextView content;
        private TextView time;


    }
}
