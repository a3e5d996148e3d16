/*
 * Holds shared constants: text values, length limits, the network charset and a debug switch. The
 * class has no instances, because its private constructor always throws IllegalAccessError.
 */
package com.lanbelio.frame.core.utils;

/*
 * 静态变量定义类
 */
public class FramContants {
	private FramContants() {
		throw new IllegalAccessError("Utility class");
	}

	/**
	 * EMPTY_STR 常量
	 */
	public static final String EMPTY_STR = "";
	
	/** 发布机器屏蔽Log的控制 */
	public static final boolean IS_DEBUG = true;
	
	/** 旧车牌号的长度 */
	public static final int OLD_CAR_NUM_LENGTH = 15;
	/** 新车牌号的长度 */
	public static final int NEW_CAR_NUM_LENGTH = 18;
	
	/** 电话号码长度 */
	public static final int PHONE_NUM_LENGTH = 11;
	
	/** 网络数据编码格式*/
	public static final String CHAR_SET = "UTF-8";
	
	public static final String CONVERT_TIME_EXCEPTION = "时间格式转换异常！";
}
