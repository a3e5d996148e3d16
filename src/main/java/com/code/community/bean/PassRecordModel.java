/*
 * Holds one page of pass-record view objects, with paging fields inherited from PageInfo and the
 * rows in list.
 */
package com.code.community.bean;

import com.code.community.bean.Commonbean.PageInfo;

import java.io.Serializable;
import java.util.List;

public class PassRecordModel extends PageInfo implements Serializable {
    private List<PassRecordVO> list;

    public List<PassRecordVO> getList() {
        return list;
    }

    public void setList(List<PassRecordVO> list) {
        this.list = list;
    }
}
