/*
 * Wraps one private SharedPreferences file and exposes typed getters and setters for login, house,
 * door, server and push data; instances from createInstance use the file named "preference". Each
 * setter writes through the instance's single Editor and calls commit, so the value is stored
 * before the setter returns. Getters fall back to "", 0 or false when a key is absent. Lists and
 * maps are kept as Gson JSON strings under "push" and "map", and the password written by setPsd is
 * encrypted with PasswordUtil and decrypted again by getPsd.
 */
package com.code.community.frame.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.code.community.bean.SysManagePushInfo;
import com.code.community.frame.utils.PasswordUtil;
import com.code.community.frame.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 系统配置文件管理类
 */
public final class CommonSharePreference {

	private static final String ACCOUNT = "account";
	private static final String PASSWORD = "password";
	private static final String USER_TYPE = "userType";
	private static final String REMBER_ME = "remberme";
	private static final String TOKEN = "token";
	private static final String NAME = "name";
	public static final String KEY_USER = "preference";
	private static final String DOOR_NAME = "doorName";


	public static final String SP_FIRST_LOGIN = "first_login";


	public String getSpFirstLogin() {
		// Returns "" until setSpFirstLogin has stored a value.
		return sp.getString(SP_FIRST_LOGIN,"");
	}
	public void setSpFirstLogin(String logOut) {
		this.editor.putString(SP_FIRST_LOGIN,logOut);
		this.editor.commit();
	}

	private List<SysManagePushInfo> list;
	public List<SysManagePushInfo> getList() {
		Gson gson=new Gson();
		String json=sp.getString("push",null);
		// Parses the stored JSON on every call instead of returning the list field; with no "push"
		// entry the JSON is null and Gson returns null.
		return gson.fromJson(json, new TypeToken<List<SysManagePushInfo>>(){}.getType());
	}
	public void setList(List<SysManagePushInfo> list) {
		this.list = list;
		Gson gson=new Gson();
		String json=gson.toJson(list);
		this.editor.putString("push", json);
		this.editor.commit();
	}


	Map<String,String> map;
	public Map getMap() {
		Gson gson=new Gson();
		//先从SP里读书出数据出来，然后再将数据转换成Map，同时指定类型Map<String,String>的类型，大括号里面那一串代码是为了消除类型的问题
		String json=sp.getString("map",null);
		// The anonymous TypeToken subclass keeps the Map<String,String> generic type at runtime; a
		// missing "map" entry yields null.
		return gson.fromJson(json,new TypeToken<Map<String,String>>(){}.getType());
	}
	//通过Map存储数据
	public void setMap(Map map) {
		this.map = map;
		Gson gson=new Gson();
		//将Map里的数据通过Json转换成字符串，然后存到Sp里面去
		String json=gson.toJson(map);
		this.editor.putString("map", json);
		this.editor.commit();
	}

	public String getDoorName() {
		return sp.getString(DOOR_NAME,"");
	}
	public void setDoorName(String doorName) {
		this.editor.putString(DOOR_NAME,doorName);
		this.editor.commit();
	}

	public String getPassword() {
		// TB_PASSWORD and PASSWORD are both "password", so this reads and writes the same entry as
		// getPsd/setPsd but without encryption or decryption.
		return sp.getString(TB_PASSWORD,"");
	}
	public void setPassword(String password) {
		this.editor.putString(TB_PASSWORD,password);
		this.editor.commit();
	}

	public String getServer() {
		return sp.getString(TB_SERVER,"");
	}
	public void setServer(String server) {
		this.editor.putString(TB_SERVER,server);
		this.editor.commit();
	}
	private static final String TB_SERVER = "server";

	public String getPort() {
		return sp.getString(PORT,"");
	}
	public void setPort(String port) {
		this.editor.putString(PORT,port);
		this.editor.commit();
	}
	private static final String PORT = "port";
	private static final String TB_PASSWORD = "password";


	private static final String HOUSE_NAME = "houseName";
	private static final String HOUSE_ID = "houseId";

	private SharedPreferences sp ;
	private SharedPreferences.Editor editor;

	private String logOut = "NO";

	/**
	 * Both constructors open the file in MODE_PRIVATE and create the Editor that every setter
	 * reuses.
	 */
	private CommonSharePreference(Context context) {
		this.sp = context
				.getSharedPreferences(KEY_USER,Context.MODE_PRIVATE);
		this.editor = sp.edit();
	}

	private CommonSharePreference(Context context, String keyName) {
		this.sp = context.getSharedPreferences(keyName,
				Context.MODE_PRIVATE);
		this.editor = sp.edit();
	}

	public String getAccount() {
		return sp.getString(ACCOUNT,"");
	}
	public void setAccount(String account) {
		this.editor.putString(ACCOUNT,account);
		this.editor.commit();
	}
	/**
	 * 返回密码
	 * @return
     */
	public String getPsd(){
		String psd = sp.getString(PASSWORD,"");
		// Decrypts only non-empty values, so a password that was never set, or was cleared, comes
		// back as "" without calling PasswordUtil.
		if (StringUtil.isNotNull(psd)) {
			return  PasswordUtil.decrypt(psd);
		} else {
			return psd;
		}
	}

	/**
	 * 设置密码
     */

	public void setPsd(String psd){
		// Null stores "", so getPsd later returns "" without decrypting; any other value is
		// encrypted with the static salt before it is stored.
		if (psd == null) {
			editor.putString(PASSWORD, "");
		}else {
			editor.putString(PASSWORD, PasswordUtil.encrypt(psd,PasswordUtil.getStaticSalt()));
		}
		editor.commit();
	}


	/**
	 * 返回是否记住密码
	 * @return
     */
	public boolean getRemberMe(){
		return sp.getBoolean(REMBER_ME,false);
	}
	public void setRemberMe(boolean isRememberMe){
		this.editor.putBoolean(REMBER_ME,isRememberMe);
		this.editor.commit();
	}

	/**
	 * 保存用户类型
	 *
	 * @param userType
	 */
	public void setUserType(Byte userType) {
		// The Byte is unboxed and widened to long; getUserType returns 0 when nothing has been
		// saved.
		this.editor.putLong(USER_TYPE, userType);
		this.editor.commit();
	}

	public Long getUserType() {
		return sp.getLong(USER_TYPE, 0);
	}

	/**
	 * 返回Token
	 * @return
     */
	public String getToken(){
		return sp.getString(TOKEN,"");
	}
	public void setToken(String token){
		this.editor.putString(TOKEN,token);
		this.editor.commit();
	}


	public Long getHouseId() {
		// Returns 0 when no house id has been saved.
		return sp.getLong(HOUSE_ID, 0);
	}
	public void setHouseId(Long houseUserId) {
		this.editor.putLong(HOUSE_ID,houseUserId);
		this.editor.commit();
		Log.e("houseUserId:",""+houseUserId);
	}


	public void setName(String name) {
		editor.putString(NAME,name);
		editor.commit();
	}

	public String getName() {
		return sp.getString(NAME,"");
	}


	public String getHouseName() {
		return sp.getString(HOUSE_NAME,"");
	}

	public void setHouseName(String houseName) {
		this.editor.putString(HOUSE_NAME,houseName);
		this.editor.commit();
	}



	/**
	 * 作用：创建新实例
	 * @return
	 */
	public static synchronized CommonSharePreference createInstance() {
		// Each call builds a new wrapper around the "preference" file through the application
		// context, so instances do not share an Editor.
		return new CommonSharePreference(WorkApplication.getContext());
	}
	/**
	 * Opens a preference file named by keyName instead of "preference".
	 */
	private synchronized CommonSharePreference createInstance(String keyName) {
		return new CommonSharePreference(WorkApplication.getContext(),
				keyName);
	}
}
