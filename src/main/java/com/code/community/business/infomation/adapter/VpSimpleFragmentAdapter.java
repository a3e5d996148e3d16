/*
 * A list adapter, used by VpSimpleFragment, that binds NewsInfoModel items into rows inflated from
 * news_infomation_list_item1. It recycles rows through a ViewHolder kept in each view's tag, and
 * fills in the title, creation day, creator name, total count and logo image. A tap on a row opens
 * InfomationDetailActivity for that item's id and type with the owning fragment. The data list is
 * held by reference, so the fragment's clear and addAll calls show up after notifyDataSetChanged.
 */
package com.code.community.business.infomation.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.NewsInfoModel;
import com.code.community.business.news.InfomationDetailActivity;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.utils.CommonImageLoader;
import com.code.community.frame.utils.StringUtil;
import com.lanbelio.frame.core.utils.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VpSimpleFragmentAdapter extends BaseAdapter {
	private ImageLoader imageLoader= ImageLoader.getInstance();  //imageLoader图片处理


	Context context;
	/**
	 * This is the same list object the fragment clears and appends to, so no copy ever needs to be
	 * re-supplied.
	 */
	List<NewsInfoModel> list;
	Fragment fragment;
	public VpSimpleFragmentAdapter(Context context, List<NewsInfoModel> list, Fragment fragment) {
		super();
		this.context = context;
		this.list = list;
		this.fragment=fragment;
	}

	@Override
	public int getCount() {
		// If the list is null, the count is zero and getView is never asked for a row.
		if (null!=list) {
			return list.size();
		}else {
			return 0;
		}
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
		ViewHolder holder=null;
		// A new row is inflated and its holder cached only when no recycled view is offered.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.news_infomation_list_item1, null);
			holder.infoPic=(ImageView) convertView.findViewById(R.id.info_pic);
			holder.infoTitle=(TextView) convertView.findViewById(R.id.info_title);
			holder.createTime=(TextView) convertView.findViewById(R.id.info_send_time);
			holder.subTitle= (TextView) convertView.findViewById(R.id.subtitle);
			holder.scanNumber= (TextView) convertView.findViewById(R.id.hits);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		final NewsInfoModel model=list.get(position);
		holder.infoTitle.setText(model.getName());
		// The date text is reset so that a reused row does not keep the date of the item it showed
		// before.
		holder.createTime.setText("");
		if(model.getCreateTime()!=null){
			holder.createTime.setText(DateUtils.formatday(model.getCreateTime()));//时间戳
		}
		StringUtil.setTextForView(holder.subTitle, model.getCreateUserName());
		// The count is concatenated with an empty string so that StringUtil receives text.
		StringUtil.setTextForView(holder.scanNumber, model.getTotalNum()+"");
		// A missing or empty logo shows the default loading icon through a custom config; any
		// other value is resolved to a full image URL by BaseUrl.
		if(model.getLogo()==null||"".equals(model.getLogo())){
			ImageLoader.getInstance().displayImage(null, holder.infoPic, CommonImageLoader.getImageConfig(R.mipmap.default_loading_icon_200x200));
		}else {
			ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(model.getLogo()), holder.infoPic);
		}
		// The click target is rebound on each call, so a recycled row always opens the item it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InfomationDetailActivity.enterIn(context,model.getId(),model.getType(),fragment);
			}
		});
		return convertView;
	}
	class ViewHolder{
		private ImageView infoPic;
		private TextView infoTitle;
		private TextView createTime;
		private TextView subTitle;
		private TextView scanNumber;
	}
}
