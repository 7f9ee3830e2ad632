/*
 * Base bean for table-row objects that gives every subclass an acParam string plus free-form WHERE
 * and ORDER BY text; this class only stores and returns them and never reads them itself.
 */
package com.valrefen.core.domain;

/**
 * 对应数据库中的一张表，一个该类的子类对应一张表一行记录
 */

public class BaseObject {
	private String acParam;
	private String superbWhere; //超级WHERE条件
	private String superbOrderBy;//超级排序条件
	
	public String getAcParam() {
		return acParam;
	}
	public void setAcParam(String acParam) {
		this.acParam = acParam;
	}

	public String getSuperbWhere() {
		return superbWhere;
	}
	public void setSuperbWhere(String superbWhere) {
		this.superbWhere = superbWhere;
	}
	public String getSuperbOrderBy() {
		return superbOrderBy;
	}
	public void setSuperbOrderBy(String superbOrderBy) {
		this.superbOrderBy = superbOrderBy;
	}

}
