/*
 * Feeds a grid with one cell per parking lot, each showing the lot's name and its remaining free
 * spaces. Rows are inflated once and reused through a ViewHolder stored in the view's tag.
 */
package com.code.community.business.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.ParkingLotInfo;
import com.code.community.frame.utils.StringUtil;

import java.util.List;

public class CarParkingGridAdapter extends BaseAdapter {

    private Context context;

    private List<ParkingLotInfo> list;

    /**
     * The raw List is read as ParkingLotInfo elements, so an element of another type fails with
     * ClassCastException when getView reads it.
     */
    public CarParkingGridAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        if(list!=null){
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
        // A recycled cell keeps its holder in the tag, so findViewById runs only for newly
        // inflated cells.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.parking_area_grid_item, null);
            viewHolder.areaName = (TextView) convertView.findViewById(R.id.area_name);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ParkingLotInfo model = list.get(position);
        // Joins the name and count with a full-width colon, for example a lot named "A区" with 12
        // free spaces shows "A区：12".
        StringUtil.setTextForView(viewHolder.areaName, model.getName()+"："+model.getRestSpaceNum());
        return convertView;
    }

    class ViewHolder{
        private TextView areaName;
        private TextView areaAmount;
    }
}
