/*
 * Adds to the inherited PageInfo paging data a list of VisitorRegisterInfoVO results, read and
 * replaced through its getter and setter.
 */
package com.code.community.bean;

import com.code.community.bean.Commonbean.PageInfo;

import java.util.List;

public class VisitorOrderModel extends PageInfo {

	// 返回参数
	List<VisitorRegisterInfoVO> list;

	public List<VisitorRegisterInfoVO> getList() {
		return list;
	}

	public void setList(List<VisitorRegisterInfoVO> list) {
		this.list = list;
	}


}
