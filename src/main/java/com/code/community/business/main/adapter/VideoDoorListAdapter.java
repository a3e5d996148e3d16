/*
 * Lists door guard machines by device name. Tapping a row starts CallActivity with a new
 * AppDgmOutputModel that carries that device's SN code. Rows are reused through a ViewHolder kept
 * in the view's tag.
 */
package com.code.community.business.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.AppDgmOutputModel;
import com.code.community.bean.DoorGuardMachineVO;
import com.code.community.frame.tianbo.CallActivity;
import com.code.community.frame.utils.StringUtil;

import java.util.List;

public class VideoDoorListAdapter extends BaseAdapter {

    private Context context;

    private List<DoorGuardMachineVO> list;

    /**
     * The raw List is read as DoorGuardMachineVO elements; an element of another type fails with
     * ClassCastException in getView.
     */
    public VideoDoorListAdapter(Context context, List list) {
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
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.video_door_list_item, null);
            viewHolder.door_name = (TextView) convertView.findViewById(R.id.door_name);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture the row's device.
        final DoorGuardMachineVO model = list.get(position);
        StringUtil.setTextForView(viewHolder.door_name, model.getDeviceName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new model is built on every tap, and only its zenridex number is set, taken
                // from the device's SN code; CallActivity reads it from the "DGM_MODEL" extra.
                AppDgmOutputModel dgmModel=new AppDgmOutputModel();
                dgmModel.setZenridexNumber(model.getSnCode());
                Intent intent=new Intent(context,CallActivity.class);
                intent.putExtra("DGM_MODEL", dgmModel);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder{
        private TextView door_name;
    }
}
