/*
 * Builds a single Jackson ObjectMapper on first use and hands that same object to every caller,
 * such as the JSON request bodies in HttpUtil.
 */
package com.lanbelio.frame.core.network;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;

/**
 * 生成唯一的ObjectMapper对象，使用单例模式
 */
public final class ObjectMapperFactory {

    private ObjectMapperFactory() {
        // Because the constructor throws, not even a reflective call can create an instance.
        throw new IllegalAccessError("Utility class");
    }

    private static ObjectMapper mapper = null;

    /**
     * Synchronized so the mapper is fully configured before any caller sees it. The parser
     * features let reading accept single quotes, unquoted field names, control characters, leading
     * zeros and any backslash escape, and unknown properties are ignored.
     */
    public static synchronized ObjectMapper getInstance() {
        if (mapper == null) {
            mapper = new ObjectMapper();
            mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
            mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
            mapper.configure(JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);
            mapper.configure(JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);
            mapper.configure(JsonParser.Feature.ALLOW_NUMERIC_LEADING_ZEROS, true);
            mapper.configure(JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);
            mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            // Date values are written and read in the yyyy-MM-dd HH:mm:ss pattern.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mapper.setDateFormat(simpleDateFormat);
        }
        return mapper;
    }

}
