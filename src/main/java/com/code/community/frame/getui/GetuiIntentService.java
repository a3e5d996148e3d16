/*
 * Handles push SDK callbacks. It logs the client id, and it turns each pass-through message into
 * an Activity launch. The payload is read as UTF-8 JSON. If the payload has a pushType field, it
 * becomes a SysManagePushInfo and opens NoticActivity. Otherwise it becomes a NewsInfoModel and
 * opens ChoseAreaActivity. In both cases the model goes along as the FLAG_PUSH_MODEL extra.
 */
package com.code.community.frame.getui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.code.community.bean.NewsInfoModel;
import com.code.community.bean.SysManagePushInfo;
import com.code.community.business.main.ChoseAreaActivity;
import com.code.community.business.news.NoticActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lanbelio.frame.core.network.ObjectMapperFactory;

import java.io.Serializable;

/**
 * 接收个推事件
 */
public class GetuiIntentService extends GTIntentService {
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("TAG", "onReceiveClientId -> clientid = " + clientid);
    }

    //透传消息：管家提醒(SysManagePushInfo)打开管家提醒，资讯和公告(NewsInfoModel)经选择房屋打开详情
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        try {
            String payload = new String(msg.getPayload(), "utf-8");
            Log.e("TAG", "onReceiveMessageData -> " + payload);
            ObjectMapper mapper = ObjectMapperFactory.getInstance();
            JsonNode tree = mapper.readTree(payload);
            // Only the presence of the pushType field is checked; its value plays no part in the
            // choice.
            boolean butler = tree.has("pushType");
            Serializable model = butler ? mapper.treeToValue(tree, SysManagePushInfo.class) : mapper.treeToValue(tree, NewsInfoModel.class);
            Intent intent = new Intent(context, butler ? NoticActivity.class : ChoseAreaActivity.class);
            intent.putExtra("FLAG_PUSH_MODEL", model);
            // Needed because the launch comes from a service rather than an Activity, and there is
            // no task to join otherwise.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
