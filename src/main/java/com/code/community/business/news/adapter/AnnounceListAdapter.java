/*
 * Binds NewsInfoModel items to announcement rows showing title, day-formatted date, publisher,
 * count and logo. Tapping a row opens AnnounceDetailActivity for result with request code 2023.
 * The adapter keeps the activity it was built with and uses it both to inflate rows and to start
 * the detail screen.
 */
package com.code.community.business.news.adapter;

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
import com.code.community.business.news.AnnounceDetailActivity;
import com.code.community.business.news.AnnounceListActivity;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.utils.CommonImageLoader;
import com.code.community.frame.utils.StringUtil;
import com.lanbelio.frame.core.utils.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AnnounceListAdapter extends BaseAdapter {
  List<NewsInfoModel> list;
  AnnounceListActivity context;

  /**
   * Any context other than an AnnounceListActivity throws ClassCastException here.
   */
  public AnnounceListAdapter(Context ctx, List<NewsInfoModel> list) {
    this.context = (AnnounceListActivity) ctx;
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
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row position doubles as the id, so ids follow list order and not the item.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // Rows are inflated once and then reused. The holder stored in the tag saves repeated view
    // lookups.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.announce_list_item, null);
      holder.infoPic = (ImageView) convertView.findViewById(R.id.info_pic);
      holder.infoTitle = (TextView) convertView.findViewById(R.id.info_title);

      holder.createTime = (TextView) convertView.findViewById(R.id.info_send_time);
      holder.subTitle = (TextView) convertView.findViewById(R.id.subtitle);
      holder.scanNumber = (TextView) convertView.findViewById(R.id.hits);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    final NewsInfoModel model = list.get(position);
    holder.infoTitle.setText(model.getName());
    // Clears the date first so that a recycled row whose item has no createTime does not show the
    // previous item's date.
    holder.createTime.setText("");
    if (model.getCreateTime() != null) {
      holder.createTime.setText(DateUtils.formatday(model.getCreateTime()));
    }
    StringUtil.setTextForView(holder.subTitle, model.getCreateUserName());
    // Prefixing "" turns the count into text before it is handed to setTextForView.
    StringUtil.setTextForView(holder.scanNumber, "" + model.getTotalNum());
    // A non-empty logo is loaded from its full image URL. Otherwise a null URI with the default
    // loading icon config overwrites whatever picture a recycled row still held.
    if (model.getLogo() != null && !"".equals(model.getLogo())) {
      ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(model.getLogo()), holder.infoPic);
    } else {
      ImageLoader.getInstance().displayImage(null, holder.infoPic, CommonImageLoader.getImageConfig(R.mipmap.default_loading_icon_200x200));
    }

    // The listener is replaced on every bind and captures the current model, so a reused row opens
    // the item it now shows.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, AnnounceDetailActivity.class);
        Bundle b = new Bundle();
        // Uses the same "info" and "type" extra keys that InfomationDetailActivity.enterIn writes.
        b.putLong("info", model.getId());
        b.putInt("type", model.getType());
        intent.putExtras(b);
        context.startActivityForResult(intent, 2023);

      }
    });
    return convertView;
  }

  class ViewHolder {
    private ImageView infoPic;
    private TextView infoTitle;
    private TextView subTitle;
    private TextView createTime;
    private TextView scanNumber;

  }
}
