/*
 * One page of temporary password records, adding the record list to PageInfo's has-next-page flag.
 */
package com.code.community.bean;

import com.code.community.bean.Commonbean.PageInfo;
import java.util.List;

public class DgmTempPasswordModel extends PageInfo {
    private List<DgmTempPassword> list;

    public List<DgmTempPassword> getList() {
        return list;
    }
}
