/*
 * Read-only wrapper that holds one string in the field named obj.
 */
package com.code.community.bean;

public class PicBase64DataBean {
    private String obj;

    public String getObj() {
        return obj;
    }
}
