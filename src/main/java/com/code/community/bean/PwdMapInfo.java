/*
 * Serializable wrapper around a string-to-string HashMap. The setter keeps the given map itself,
 * so later changes by the caller show through the getter.
 */
package com.code.community.bean;

import java.io.Serializable;
import java.util.HashMap;

public class PwdMapInfo implements Serializable {
    private HashMap<String, String> hashMap;

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }
}
