/*
 * Shows the user's saved favourites as list rows and opens the matching detail screen when a row
 * is tapped. getView reuses recycled row views through a ViewHolder, clears the previous item's
 * text and picture, then fills in the title, a label for the item type, the formatted creation
 * time and the logo. Each row's click listener captures that row's model and starts the detail
 * activity for a result, passing the item's id and, when present, its type.
 */
package com.code.community.business.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.NewsInfoModel;
import com.code.community.business.mine.InfomationDetailForCollectActivity;
import com.code.community.business.mine.MyFavoritorActivity;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.utils.StringUtil;
import com.lanbelio.frame.core.utils.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoritorAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and to start the detail screen; the click handler casts it to
     * MyFavoritorActivity, so the adapter must be built with that activity.
     */
    Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear once the
     * adapter is notified.
     */
    List<NewsInfoModel> list;
    private Activity activity;
    private int pNo;

    public MyFavoritorAdapter(Context context,List<NewsInfoModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero rows instead of an exception.
        return null != list ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Rows are inflated only when there is no recycled view; the holder stored in the tag
        // saves repeated findViewById calls on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_favoritor_item, null);
            holder.infoPic = (ImageView) convertView.findViewById(R.id.info_pic);
            holder.infoTitle = (TextView) convertView.findViewById(R.id.info_title);
            holder.collecType = (TextView) convertView.findViewById(R.id.collect_type);
            holder.createTime = (TextView) convertView.findViewById(R.id.info_send_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewsInfoModel model = list.get(position);

        StringUtil.setTextForView(holder.infoTitle, model.getName());
        // A recycled row still shows its previous item's label, time and picture, so they are
        // cleared first; an item with no type, time or logo then shows blanks.
        holder.collecType.setText("");
        holder.createTime.setText("");
        ImageLoader.getInstance().displayImage(null, holder.infoPic);
        // Type 1 is labelled "资讯" and type 2 "公告"; any other value, or null, leaves the label
        // blank.
        if(model.getType()!=null&&model.getType().equals(1)){
            StringUtil.setTextForView(holder.collecType, "资讯");
        }
        if(model.getType()!=null&&model.getType().equals(2)){
            StringUtil.setTextForView(holder.collecType, "公告");
        }

        if(model.getCreateTime() != null){
            StringUtil.setTextForView(holder.createTime,DateUtils.formatMinute(model.getCreateTime()));
        }

        // A null or empty logo skips loading, so the picture cleared above stays empty.
        if(model.getLogo() != null && !"".equals(model.getLogo())){
            ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(model.getLogo()), holder.infoPic);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The receiver gets the id under "info"; "type" is added only when the model has
                // one, so the detail screen must handle its absence.
                Intent intent = new Intent(context,InfomationDetailForCollectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("info",model.getId());
                if (model.getType() != null) {
                    bundle.putInt("type", model.getType());
                }
                intent.putExtras(bundle);
                ((MyFavoritorActivity)context).startActivityForResult(intent,2017);
            }
        });

        return convertView;
    }

    class ViewHolder {
        private ImageView infoPic;
        private TextView infoTitle;
        private TextView collecType;
        private TextView createTime;
    }
}
