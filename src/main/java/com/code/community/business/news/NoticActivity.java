/*
 * Shows reminder notices kept in local storage. initView adds any notice passed in the intent to
 * the end of the stored list and saves it. readyLoad then rereads the list and binds it to a
 * NoticAdapter. Long lists are stacked from the bottom, so the newest notice, which is appended
 * last, is in view.
 */
package com.code.community.business.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.SysManagePushInfo;
import com.code.community.business.news.adapter.NoticAdapter;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.utils.CommonStyle;

import java.util.ArrayList;
import java.util.List;

public class NoticActivity extends BaseActivity {
  @InjectView(id = R.id.order_list)
  private ListView listView;
  @InjectView(id = R.id.tv_nodata)
  private TextView tvNodata;
  List<SysManagePushInfo> list = new ArrayList<>();
  private NoticAdapter adapter;
  SysManagePushInfo model;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.notice_activity);

    AppManager.getAppManager().addActivity(this);

    //全屏
    CommonStyle.fullScreen(this);
  }

  @Override
  protected void initView() {


    // A null or empty stored list is replaced with a new list so that an incoming notice can be
    // appended.
    list = WorkApplication.getmSpUtil().getList();
    if (list == null || list.size() == 0) {
      list = new ArrayList();
    }
    model = (SysManagePushInfo) getIntent().getSerializableExtra("FLAG_PUSH_MODEL");
    // The new notice is persisted before readyLoad runs, because readyLoad reloads the list from
    // storage.
    if (model != null) {
      list.add(model);
      WorkApplication.getmSpUtil().setList(list);
    }


    showTopBack();


    showTopTitle("管家提醒");
    readyLoad();


    // Keeps the list scrolled to its end whenever its data changes.
    listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL); //更新Listview，定位到最后

  }


  private void readyLoad() {

    list = WorkApplication.getmSpUtil().getList();


    // Only a null list shows the no-data text. An empty list still shows the list view with no
    // rows.
    if (list != null) {


      adapter = new NoticAdapter(this, list);
      listView.setAdapter(adapter);
      listView.setVisibility(View.VISIBLE);
      tvNodata.setVisibility(View.GONE);
      // With 6 or more notices, rows fill from the bottom so the latest shows first. With 5 or
      // fewer, they fill from the top.
      if (list.size() > 5) {
        listView.setStackFromBottom(true);
      } else {
        listView.setStackFromBottom(false);
      }

    } else {
      listView.setVisibility(View.GONE);
      tvNodata.setVisibility(View.VISIBLE);
    }

  }


  @Override
  protected void setOnClickListener() {

  }


  @Override
  public void onSingleClick(View v) {


  }

  @Override
  protected void reload() {

  }


}
