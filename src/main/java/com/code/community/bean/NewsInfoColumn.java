package com.code.community.bean;

public class NewsInfoColumn {
    private Long id;

    public Long getId() {
        return id;
    }
}
