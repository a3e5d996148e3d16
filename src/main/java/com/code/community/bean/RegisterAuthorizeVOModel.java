/*
 * Holds one page of registration view rows, with paging fields inherited from PageInfo.
 */
package com.code.community.bean;

import com.code.community.bean.Commonbean.PageInfo;

import java.io.Serializable;
import java.util.List;

public class RegisterAuthorizeVOModel extends PageInfo implements Serializable {
    /**
     * Package access, not private, so classes in this package can read or assign list without the
     * accessors.
     */
    List<RegisterAuthorizeVO> list;

    public List<RegisterAuthorizeVO> getList() {
        return list;
    }

    public void setList(List<RegisterAuthorizeVO> list) {
        this.list = list;
    }
}
