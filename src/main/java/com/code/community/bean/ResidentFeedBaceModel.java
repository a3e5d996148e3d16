/*
 * Holds one page of resident feedback view rows, with paging fields inherited from PageInfo and
 * the rows in list.
 */
package com.code.community.bean;

import com.code.community.bean.Commonbean.PageInfo;

import java.io.Serializable;
import java.util.List;

public class ResidentFeedBaceModel extends PageInfo implements Serializable {
    private List<ResidentFeedBackVO> list;

    public List<ResidentFeedBackVO> getList() {
        return list;
    }

    public void setList(List<ResidentFeedBackVO> list) {
        this.list = list;
    }
}
