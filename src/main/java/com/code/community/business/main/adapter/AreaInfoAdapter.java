/*
 * Lists the user's houses and marks the one whose id equals the current houseId. Rendering and
 * clicks both write a formatted house label back into the owning ChoseAreaActivity. Clicking a
 * different house makes it the current one: the adapter stores its name, user type and id through
 * the app's preference helper and sets the "houseUserId" HTTP header, then returns to the previous
 * screen. In every case, putInfo on the activity runs last.
 */
package com.code.community.business.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.UserHouseInfoVO;
import com.code.community.business.main.ChoseAreaActivity;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.utils.StringUtil;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.List;

public class AreaInfoAdapter extends BaseAdapter {
    private Context context;
    private List<UserHouseInfoVO> list;
    /**
     * Current selection. The constructor unboxes the Long argument, so passing null throws
     * NullPointerException; a click on a different house replaces it.
     */
    private long houseId;
    /**
     * Receives the formatted house name and the showinfo, backBtn and putInfo calls.
     */
    private ChoseAreaActivity activity;

    public AreaInfoAdapter(Context context, List<UserHouseInfoVO> list, Long houseId, ChoseAreaActivity activity) {
        this.context = context;
        this.list = list;
        this.houseId = houseId;
        this.activity = activity;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.areainfo_list_item, null);
            viewHolder.areaName = (TextView) convertView.findViewById(R.id.area_name);
            viewHolder.identity = (TextView) convertView.findViewById(R.id.identity);
            viewHolder.roomInfo = (TextView) convertView.findViewById(R.id.room_info);
            viewHolder.chosedFlag = (ImageView) convertView.findViewById(R.id.chosed_flag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final UserHouseInfoVO model = list.get(position);

        // Drawing the selected row also writes its label into the activity, for example community
        // name + "3栋2单元101" for building 3, unit 2, house 101.
        if (houseId == model.getId()) {
            viewHolder.chosedFlag.setVisibility(View.VISIBLE);
            activity.houseName=model.getCommunityName() + model.getBuildingName() + "栋" + model.getUnitName() + "单元"
                    + model.getHouseNumber();
        } else {
            viewHolder.chosedFlag.setVisibility(View.GONE);
        }
        viewHolder.areaName.setText(model.getCommunityName());
        // Codes 1 to 4 map to owner, family member, tenant and lodger; a null or any other code
        // sets no identity text.
        if (model.getUserType() != null) {
            if (model.getUserType() == (byte) 1) {
                StringUtil.setTextForView(viewHolder.identity, "业主");
            } else if (model.getUserType() == (byte) 2) {
                StringUtil.setTextForView(viewHolder.identity, "家属");
            } else if (model.getUserType() == (byte) 3) {
                StringUtil.setTextForView(viewHolder.identity, "租客");
            } else if (model.getUserType() == (byte) 4) {
                StringUtil.setTextForView(viewHolder.identity, "寄居人员");
            }
        }
        StringUtil.setTextForView(viewHolder.roomInfo, model.getBuildingName() + "栋" + model.getUnitName() + "单元"
                + model.getHouseNumber());
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a change of house updates the stored selection and the header. Tapping the
                // row that is already selected just goes back.
                if (houseId!=model.getId().longValue()) {
                    houseId = model.getId();
                    activity.houseName=model.getCommunityName() + model.getBuildingName() + "栋" + model.getUnitName() + "单元"
                            + model.getHouseNumber();
                    activity.showinfo(houseId);
                    WorkApplication.getmSpUtil().setHouseName(activity.houseName);
                    WorkApplication.getmSpUtil().setUserType(model.getUserType());
                    WorkApplication.getmSpUtil().setHouseId(houseId);
                    // Requests sent after this carry the new house id as a decimal string, for
                    // example "42".
                    HttpUtil.getInstance().putHeaderProperty("houseUserId", "" + houseId);
                  activity.backBtn();
                }else {
                    activity.backBtn();
                }
                // Runs after backBtn on both branches, whichever row was tapped.
                activity.putInfo();
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView areaName;
        private TextView identity;
        private TextView roomInfo;
        private ImageView chosedFlag;
    }

}
