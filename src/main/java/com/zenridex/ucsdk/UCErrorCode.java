/*
 * Defines the SDK's integer error codes as constants and turns a subset of them into short English
 * messages through getMessage. Callers compare codes with plain int equality. The values fall into
 * separate ranges: small HTTP-style numbers, 1100–1303 for SDK and client-side states, 10102–10107
 * for authentication, and 20101–21101 for user, password, group and file rules. Deprecated names
 * point at newer constants and so share their values. Any code with no case in getMessage,
 * including UNKNOWN_ERROR and most HTTP-style values, gets the "unknown error" text.
 */
package com.zenridex.ucsdk;

public final class UCErrorCode {
	/**
	 * The private constructor prevents instances, because the class only holds static constants
	 * and a static lookup.
	 */
	private UCErrorCode() {
	}

	/**
	 * 执行成功
	 */
	public static final int SUCCESS = 0;

	/**
	 * 未知错误
	 */
	public static final int UNKNOWN_ERROR = -1;

	/**
	 * 请求次数超过限制
	 */
	public static final int REQUEST_LIMIT_REACHED = 4;

	/**
	 * Codes 2 to 6 share their range with no other constants, and getMessage has no case for any
	 * of them.
	 */
	public static final int UNAUTHORIZED_CLIENT_IP = 5;

	public static final int ACCESS_USERDATA_NO_PERMISSION = 6;

	/**
	 * 请求的地方不存在
	 */
	public static final int FILE_NOT_FOUND = 404;

	public static final int INTERNAL_SERVER_ERROR = 500;

	public static final int SERVER_UNAVAILABLE = 503;

	/**
	 * 未授权的请求
	 */
	public static final int FORBIDDEN = 403;

	/**
	 * 400 坏请求，如参数错误，无法验证用户身份等
	 */
	public static final int BAD_REQUEST = 400;

	/**
	 * The value 401 sits beside BAD_REQUEST (400), but getMessage has no case for it, so it maps
	 * to "unknown error".
	 */
	public static final int INCORRECT_CONTENT_LENGTH = 401;

	/**
	 * 406 与服务器连接出错
	 */
	public static final int IO_EXCEPTION = 406;

	/**
	 * 错误的Apikey */
	public static final int INVALID_APIKEY = 101;

	/**
	 * 连接丢失
	 */
	public static final int CONNECTION_LOST = 32109;

	/**
	 * 连接异常
	 */
	public static final int CONNECT_ERROR = 32103;

	/**
	 * 文件上传失败
	 */
	public static final int FILE_UPLOAD_FAILED = 1202;

	/**
	 * 文件不存在
	 * <p>
	 * 文件没有存在
	 */
	public static final int FILE_NOT_EXIST = 1206;

	/**
	 * 连接被拒绝
	 */
	public static final int CONNECT_REFUSED = 31999;

	/**
	 * 未知主机
	 */
	public static final int UNKNOWN_HOST = 405;

	/**
	 * 服务暂时不可用
	 */
	public static final int SERVER_TEMP_UNAVAILABLE = 2;

	/**
	 * getMessage has no case for this code, so callers get "unknown error" for it.
	 */
	public static final int UNSUPPORTED_METHOD = 3;

	/**
	 * 错误的参数
	 * <p>
	 * 请求中传递了错误的参数
	 */
	public static final int INVALID_PARAMETER = 100;

	/**
	 * 过多的参数
	 */
	public static final int TOO_MANY_PARAMETERS = 105;

	/**
	 * 授权身份认证失败
	 */
	public static final int USER_AUTH_FAILED = 10103;

	/**
	 * 不存在的Method
	 */
	public static final int METHOD_NOT_EXIST = 10105;

	/**
	 * 缺少的必要参数
	 */
	public static final int MISSING_PARAMETER = 10107;

	/**
	 * 无权限的操作
	 */
	public static final int UNSUPPORTED_PERMISSION = 211;

	/**
	 * 访问令牌过期
	 */
	public static final int ACCESS_TOKEN_EXPIRED = 111;

	/**
	 * 非法的访问令牌
	 */
	public static final int ACCESS_TOKEN_INVALID = 110;

	/**
	 * 请求成功
	 */
	public static final int REQUEST_SUCCESS = 200;

	/**
	 * 认证失败
	 */
	public static final int API_AUTH_FAILED = 10104;

	/**
	 * 令牌认证失败
	 */
	public static final int TOKEN_AUTH_FAILED = 10106;

	/**
	 * 系统错误，由于系统原因错误，暂时无法提供服务
	 */
	public static final int SYSTEM_ERROR = 10102;

	/**
	 * 密码错误
	 */
	public static final int PWD_ERROR = 20206;

	/**
	 * 用户不存在
	 */
	public static final int USER_NOT_EXIST = 20102;

	/**
	 * getMessage has no case for the password codes 20201, 20203 or 20206, so each of them yields
	 * "unknown error".
	 */
	public static final int PWD_INVALID = 20203;

	/**
	 * Group codes take 20401 through 20411 plus 20415, and none of them appears in getMessage.
	 */
	public static final int GROUP_NAME_EXISTS = 20403;

	public static final int GROUP_NOT_FOUND = 20402;

	public static final int GROUP_ALREADY_JOINED = 20405;

	public static final int GROUP_ALREADY_INVITED = 20408;

	public static final int GROUP_ALREADY_MEMBER = 20409;

	public static final int GROUP_CAN_NOT_LEAVE = 20410;

	public static final int GROUP_CAN_NOT_JOIN = 20406;

	public static final int GROUP_CAN_NOT_REQUEST_JOIN = 20407;

	public static final int GROUP_CREATE_FAILED = 20404;

	public static final int NO_GROUPS = 20401;

	/**
	 * 地址中不能包含中文
	 */
	public static final int AUTH_ADDRESS_NOT_CONTAIN_CHINESE = 330002;

	/**
	 * 端口应为数字，请输入数字
	 */
	public static final int AUTH_PORTS_ONLY_ENTER_NUMBERS = 330003;

	/**
	 * 删除 群成员失败
	 */
	public static final int GROUP_REMOVE_FAILED = 20411;

	public static final int GROUP_MODIFY_FAILED = 20415;

	/**
	 * 网络不可用
	 */
	public static final int NETWORK_NOT_AVAILABLE = 1103;

	/**
	 * PARAMETER_EMPTY is the target of the deprecated AUTH_PARAM_EMPTY alias, so both resolve to
	 * "parameter empty".
	 */
	public static final int PARAMETER_EMPTY = 1105;

	/**
	 * 认证令牌为空
	 */
	public static final int AUTH_TOKEN_EMPTY = 1104;

	/**
	 * 用户已存在
	 */
	public static final int USER_EXISTS = 20101;

	/**
	 * 手机号码非法（包含非法字符或者格式错误）
	 */
	public static final int MOBILE_NUMBER_ILLEGAL = 21101;

	/**
	 * 参数类型错误
	 */
	public static final int PARAMETER_TYPE_ERROR = 20501;

	/**
	 * 请求文件过大
	 */
	public static final int FILE_SIZE_TOO_LARGE = 20701;
	/**
	 * 请求文件后缀名 不支持
	 */
	public static final int FILE_SUFFIX_NOT_ALLOWED = 20702;

	/**
	 * 数据没有保存成功 SDK内部错误
	 */
	public static final int DATA_STORE_ERROR = 800;

	/**
	 * 非法的操作
	 */
	public static final int INVALID_OPERATION = 801;

	/**
	 * 重复注册
	 */
	public static final int SIP_ALREADY_REGISTER = 1300;

	/**
	 * 没有注册
	 */
	public static final int SIP_NOT_REGISTER = 1301;

	/**
	 * 正在通话中
	 */
	public static final int SIP_CALLING = 1302;

	/**
	 * 没有通话
	 */
	public static final int SIP_NO_CALL = 1303;

	/**
	 * 录音超时
	 */
	public static final int RECORD_TIMEOUT = 1203;

	/**
	 * 录音异常
	 */
	public static final int RECORD_ERROR = 1204;

	/**
	 * SDCARD不可用
	 */
	public static final int SDCARD_ERROR = 1205;

	/**
	 * 非法状态
	 */
	public static final int ILLEGAL_STATE = 1107;

	/**
	 * 文本长度超长 输入文本长度有限制
	 */
	public static final int TEXT_LENGTH_LIMIT = 1106;

	/**
	 * sdk没有初始化
	 */
	public static final int SDK_NOT_INIT = 1100;

	/**
	 * sdk没有登录
	 */
	public static final int SDK_NOT_LOGIN = 1101;

	/**
	 * This deprecated alias has the same value as NETWORK_NOT_AVAILABLE (1103), so code that still
	 * uses it gets identical comparisons and the message "network not available".
	 */
	@Deprecated
	public static final int NETWORK_NOT_CONNECTED = NETWORK_NOT_AVAILABLE;

	/**
	 * 密码太短
	 */
	public static final int PWD_TOO_SHORT = 20201;
	/**
	 * This deprecated alias equals PWD_TOO_SHORT (20201), which has no case in getMessage, so it
	 * maps to "unknown error".
	 */
	@Deprecated
	public static final int AUTH_PSW_OVER_SIX = PWD_TOO_SHORT;


	/**
	 * 历史 遗留
	 */
	@Deprecated
	public static final int AUTH_PARAM_EMPTY = PARAMETER_EMPTY;
	/**
	 * 消息发送失败
	 */
	public static final int MSG_SEND_FAILED = 1200;
	/**
	 * 历史 遗留
	 */
	@Deprecated
	public static final int SENDMSG_FAILED = MSG_SEND_FAILED;
	/**
	 * 网络失联
	 */
	public static final int NETWORK_INTERRUPTION = 407;
	/**
	 * 连接超时
	 */
	public static final int CONNECT_TIMEOUT = 32000;

	/**
	 * Returns a fixed English string chosen by a switch on the raw value. For example, 1100 yields
	 * "sdk not init" and 404 falls to the default. Java rejects duplicate case labels, so an alias
	 * such as SENDMSG_FAILED cannot get its own case; it is already covered by the case for
	 * MSG_SEND_FAILED.
	 */
	public static String getMessage(int errorCode) {
		switch (errorCode) {
		case SUCCESS:
			return "success";
		case INVALID_APIKEY:
			return "api key invalid";
		case INVALID_PARAMETER:
			return "invalid parameter";
		case SDK_NOT_INIT:
			return "sdk not init";
		case USER_NOT_EXIST:
			return "user not exist";
		case CONNECTION_LOST:
			return "connection lost";
		case CONNECT_TIMEOUT:
			return "connect timeout";
		case CONNECT_ERROR:
			return "connect error";
		case FILE_UPLOAD_FAILED:
			return "file upload failed";
		case MSG_SEND_FAILED:
			return "send message failed";
		case AUTH_TOKEN_EMPTY:
			return "auth token empty";
		case NETWORK_NOT_AVAILABLE:
			return "network not available";
		case PARAMETER_EMPTY:
			return "parameter empty";
		case TEXT_LENGTH_LIMIT:
			return "text length_limit";
		case RECORD_TIMEOUT:
			return "record timeout";
		case RECORD_ERROR:
			return "record error";
		case ILLEGAL_STATE:
			return "Illegal state";
		case SDCARD_ERROR:
			return "sdcard error";
		case FILE_NOT_EXIST:
			return "file not exist";
		case SIP_ALREADY_REGISTER:
			return "sip already register";
		case SIP_NOT_REGISTER:
			return "sip not register";
		case SIP_CALLING:
			return "sip calling";
		case SIP_NO_CALL:
			return "sip no call";
		case SDK_NOT_LOGIN:
			return "not login";
		// This branch covers every unlisted value, including negative codes such as UNKNOWN_ERROR
		// (-1) and REQUEST_SUCCESS (200).
		default:
			return "unknown error";

		}
	}

}
