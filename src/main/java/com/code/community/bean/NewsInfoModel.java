/*
 * Serializable, read-only news item: ids, an integer type, a title, the author's name, a logo,
 * content, creation time, two counters and a collected flag. Boxed fields read null when unset,
 * while collected is a primitive and reads false.
 */
package com.code.community.bean;

import java.io.Serializable;
import java.util.Date;

public class NewsInfoModel implements Serializable {
    private Long id;
    /**
     * objId is kept apart from id, and this class does not link the two.
     */
    private Long objId;
    private Integer type;
    private String name;
    private String createUserName;
    private String logo;
    private String content;
    private Date createTime;
    private Integer countNum;
    private Integer totalNum;
    private boolean collected;

    public Long getId() {
        return id;
    }

    public Long getObjId() {
        return objId;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getLogo() {
        return logo;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getCountNum() {
        return countNum;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public boolean isCollected() {
        return collected;
    }
}
