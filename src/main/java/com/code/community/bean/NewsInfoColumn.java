/*
 * One news column: a numeric id and the name that InfomationActivity shows as a tab title.
 */
package com.code.community.bean;

public class NewsInfoColumn {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
