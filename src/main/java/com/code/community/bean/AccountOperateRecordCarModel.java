/*
 * One page of account operation records: it inherits the has-next-page flag from PageInfo and adds
 * the record list.
 */
package com.code.community.bean;

import com.code.community.bean.Commonbean.PageInfo;
import java.util.List;

public class AccountOperateRecordCarModel extends PageInfo {
    private List<AccountOperateRecordVO> list;

    public List<AccountOperateRecordVO> getList() {
        return list;
    }
}
