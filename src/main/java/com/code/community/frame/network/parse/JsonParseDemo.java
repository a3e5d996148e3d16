/*
 * Turns JSON text from network responses into the app's model objects: a version-update record, an
 * uploaded-photo record, and lists of houses, news columns and door-guard machines. The string
 * constants hold the names of the list-parsing methods, matching the reflective lookup described
 * in the class comment. Each list method wraps its text in a JSONArray and passes it to
 * parseCommenListInfo, which maps each element with the shared mapper from ObjectMapperFactory.
 * Failures are printed, never thrown, so callers get null or an empty or partial list.
 */
package com.code.community.frame.network.parse;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.code.community.bean.DoorGuardMachineVO;
import com.code.community.bean.NewsInfoColumn;
import com.code.community.bean.UserHouseInfoVO;
import com.code.community.bean.VersionUpdateInfo;
import com.code.community.frame.utils.JsonParseUtilBase;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanbelio.frame.core.network.ObjectMapperFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析工具，供 NetTool 通过反射调用
 * 
 *
 */
public class JsonParseDemo extends JsonParseUtilBase {

	private static volatile JsonParseDemo singleInstance = null;
	
	public static final String INFO_TYPE = "parseInfoType";

	public static final String PASE_MYHHOUSE = "parseMyHouse";
	public static final String PASE_MYHHOUSE_NAME = "parseMyHouseName";
	public static final String DOORWAY_INFO = "doorwayInfoType";


	public static final String POWER_LIST = "powerList";

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static JsonParseDemo getInstance() {
		if (singleInstance == null) {
			singleInstance = new JsonParseDemo();
		}
		return singleInstance;
	}

	/**
	 * 解析版本更新信息
	 * 
	 * @param obj
	 * @return
	 */
	public VersionUpdateInfo versionUpdate(String obj) {
		// Builds a fresh mapper per call that ignores JSON fields missing from VersionUpdateInfo.
		// Malformed text ends in the catch and yields null.
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			return objectMapper.readValue(obj, VersionUpdateInfo.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same pattern as versionUpdate, targeting PhotoInfo.
	 */
	public PhotoInfo uploadPicture(String obj) {
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		try {
			return objectMapper.readValue(obj, PhotoInfo.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}



	/**
	 * The try surrounds the whole loop. A non-object element or a failing readValue ends parsing
	 * early, and the list keeps only the elements added before it.
	 */
	private <T> List<T> parseCommenListInfo(JSONArray jsonArray, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		try {
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				// Skips elements whose string form is null or empty instead of mapping them.
				if(!(jsonArray.getString(i)==null)&&!(jsonArray.getString(i).length()==0)){
					JSONObject object = (JSONObject) jsonArray.get(i);
					list.add(ObjectMapperFactory.getInstance().readValue(object.toString(), cls));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析我的房屋
	 * 
	 */
	public List<UserHouseInfoVO> parseMyHouse(String data) {
		List<UserHouseInfoVO> list = new ArrayList<UserHouseInfoVO>();
		// A null response gives an empty list before any parsing is attempted.
		if (data == null) {
			return list;
		}
		try {
			JSONArray jsonArray = new JSONArray(data);
			// Replaces the empty list only when the text is a valid JSON array; otherwise the
			// empty list is returned.
			list = parseCommenListInfo(jsonArray, UserHouseInfoVO.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析信息动态
	 * 
	 * @param data
	 * @return
	 */
	public List<NewsInfoColumn> parseInfoType(String data) {
		// Has no null guard, so null input goes straight to the JSONArray constructor and the
		// catch.
		List<NewsInfoColumn> list = new ArrayList<NewsInfoColumn>();
		try {
			JSONArray jsonArray = new JSONArray(data);
			list = parseCommenListInfo(jsonArray, NewsInfoColumn.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<DoorGuardMachineVO> doorwayInfoType(String data) {
		List<DoorGuardMachineVO> list = new ArrayList<DoorGuardMachineVO>();
		try {
			JSONArray jsonArray = new JSONArray(data);
			list = parseCommenListInfo(jsonArray, DoorGuardMachineVO.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}



	/**
	 * 解析权限
	 * 
	 * @param data
	 * @return
	 */
	public List<UserHouseInfoVO> powerList(String data) {
		List<UserHouseInfoVO> list = new ArrayList<UserHouseInfoVO>();
		try {
			JSONArray jsonArray = new JSONArray(data);
			// Maps permission entries into UserHouseInfoVO, the same type that parseMyHouse
			// produces.
			list = parseCommenListInfo(jsonArray, UserHouseInfoVO.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 解析设备名称
	 *
	 * @return
	 */
	public List<DoorGuardMachineVO> parseMyHouseName(String data) {
		// Produces DoorGuardMachineVO like doorwayInfoType, but with a null guard.
		List<DoorGuardMachineVO> list = new ArrayList<>();
		if (data == null) {
			return list;
		}
		try {
			JSONArray jsonArray = new JSONArray(data);
			list = parseCommenListInfo(jsonArray, DoorGuardMachineVO.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}


}
