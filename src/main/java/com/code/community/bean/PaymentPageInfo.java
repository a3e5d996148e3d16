/*
 * Holds one page of property payment record parameters, with paging fields inherited from PageInfo
 * and the page's rows in list, which stays null until set.
 */
package com.code.community.bean;

import com.code.community.bean.Commonbean.PageInfo;

import java.io.Serializable;
import java.util.List;

public class PaymentPageInfo extends PageInfo implements Serializable {
    private List<PropertyPayRecordParam> list;

    public List<PropertyPayRecordParam> getList() {
        return list;
    }

    public void setList(List<PropertyPayRecordParam> list) {
        this.list = list;
    }
}
