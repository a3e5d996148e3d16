/*
 * Lists community doors in a grid and hands the tapped door to KeyOpenDoorDetailActivity. initView
 * starts initData, which posts to the door-list endpoint and parses the reply through
 * JsonParseDemo with the "doorwayInfoType" key. Doors with a name are copied into namedDoors (and
 * their serial codes into snCodes), then fresh() binds namedDoors to the grid. An empty or failed
 * reply swaps the grid for the no-data view, and tapping that view calls reload(), which runs
 * initData again.
 */
package com.code.community.business.more;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.DoorGuardMachineVO;
import com.code.community.business.more.adapter.GridAdapter;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.network.parse.JsonParseDemo;
import com.code.community.frame.utils.CommonStyle;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KeyOpenDoorListActivity extends BaseActivity {
    @InjectView(id = R.id.door_grid)
    private GridView gridView;
    private GridAdapter adapter;
    private List<String> nameList = new ArrayList<String>();
    private ArrayList<Drawable> drawableList = new ArrayList<Drawable>();
    /**
     * Door from the most recent grid tap, passed on as the "info" extra.
     */
    private DoorGuardMachineVO modol;
    @InjectView(id = R.id.tv_nodata)
    private TextView nodata;
    /**
     * Raw reply of the last successful request, including doors without a name.
     */
    private List<DoorGuardMachineVO> list = new ArrayList<>();
    /**
     * Doors whose name is non-null, in reply order. This is the list the grid adapter shows, so
     * grid positions index into it.
     */
    private List<DoorGuardMachineVO> namedDoors = new ArrayList<>();
    /**
     * Serial codes of namedDoors, kept at the same positions.
     */
    private List<String> snCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_open_door_list);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void reload() {
        // Triggered by tapping the no-data view; refetches the whole list.
        initData();
    }

    @Override
    public void onSingleClick(View view) {
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("社区开门");
        initData();
        String[] from = new String[]{"img", "text"};
        int[] to = new int[]{R.id.img, R.id.text};
        nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }


    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        NetTool.getInstance().request(List.class, "app/voip/doorList", params,
                new NetToolCallBackWithPreDeal<List>(this) {
                    @Override
                    public void success(ConnResult<List> result, NetTool.NetAsyncTask netAsyncTask) {
                        try {

                            list = result.getObj();
                            // A null list and a zero-size list are both treated as no data.
                            if (list != null && list.size() > 0) {
                                // Each element is cast to DoorGuardMachineVO here, which relies on
                                // the parser producing that type. A ClassCastException would be
                                // caught below, leaving the views unchanged.
                                for (DoorGuardMachineVO vo : list) {
                                    if (vo.getDoorName() != null) {
                                        namedDoors.add(vo);
                                        snCodes.add(vo.getSnCode());
                                    }
                                }
                                // If every returned door lacks a name, the grid is still shown,
                                // just with no items, rather than the no-data view.
                                gridView.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                                fresh();
                            } else {
                                gridView.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(ConnResult<List> result, NetTool.NetAsyncTask netAsyncTask) {
                        gridView.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                }, JsonParseDemo.class, "doorwayInfoType", HttpUtil.HsltHttpRequestMethod.POST);
    }

    private void fresh() {
        // A new adapter is built on each successful load rather than notifying an existing one.
        adapter = new GridAdapter(getActivity(), namedDoors);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the adapter, so the position maps to namedDoors, not
                // to the raw list.
                modol = (DoorGuardMachineVO) parent.getAdapter().getItem(position);
                Intent intent = new Intent(KeyOpenDoorListActivity.this, KeyOpenDoorDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", modol);
                intent.putExtras(bundle);
                // Uses the same extra key and request code as KeyOpenDoorDetailActivity.enterIn
                // and sets no "keyDoor" extra, so the detail screen shows this door and opens it
                // by its sn.
                startActivityForResult(intent, 2012);
            }
        });
    }

}
