/*
 * Write-only holder of suggestion content: it has a setter but no getter.
 */
package com.code.community.bean;

public class AppSuggestionVO {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
