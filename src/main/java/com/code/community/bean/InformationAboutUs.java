/*
 * Read-only holder for a single content string, with no setter.
 */
package com.code.community.bean;

public class InformationAboutUs {
    private String content;

    public String getContent() {
        return content;
    }
}
