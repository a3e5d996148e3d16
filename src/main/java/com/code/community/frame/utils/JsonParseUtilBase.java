package com.code.community.frame.utils;

/**
 * 反射解析类的基类
 */
public class JsonParseUtilBase {
}
