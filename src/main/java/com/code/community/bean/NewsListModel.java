/*
 * One page of news items, adding the item list to PageInfo's has-next-page flag.
 */
package com.code.community.bean;

import com.code.community.bean.Commonbean.PageInfo;
import java.util.List;

public class NewsListModel extends PageInfo {
    private List<NewsInfoModel> list;

    public List<NewsInfoModel> getList() {
        return list;
    }
}
