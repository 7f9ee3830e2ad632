/*
 * Department bean matched by CacheManager through its getters; its properties are object types, so
 * null means no criterion in a lookup example.
 */
package com.valrefen.sysadmin.domain;

/**
 * 部门
 */
public class Department {
	private String departcode;
	private String departname;
	private String departallpin;
	private String departsimplepin;
	private String departbrevitycode;
	/**
	 * An Integer, so an example without a parent leaves it out of the match instead of requiring
	 * 0.
	 */
	private Integer parentdepartid;

	public String getDepartcode() {
		return departcode;
	}

	public void setDepartcode(String departcode) {
		this.departcode = departcode;
	}

	public String getDepartname() {
		return departname;
	}

	public void setDepartname(String departname) {
		this.departname = departname;
	}

	public String getDepartallpin() {
		return departallpin;
	}

	public void setDepartallpin(String departallpin) {
		this.departallpin = departallpin;
	}

	public String getDepartsimplepin() {
		return departsimplepin;
	}

	public void setDepartsimplepin(String departsimplepin) {
		this.departsimplepin = departsimplepin;
	}

	public String getDepartbrevitycode() {
		return departbrevitycode;
	}

	public void setDepartbrevitycode(String departbrevitycode) {
		this.departbrevitycode = departbrevitycode;
	}

	public Integer getParentdepartid() {
		return parentdepartid;
	}

	public void setParentdepartid(Integer parentdepartid) {
		this.parentdepartid = parentdepartid;
	}

	/**
	 * 部门编码的另一名称，与setDepartcode设置同一属性
	 */
	public void setDeptCode(String deptCode) {
		// deptCode has no getter, so introspection sees a write-only property that CacheManager
		// skips; the value is still matched through getDepartcode.
		this.departcode = deptCode;
	}
}
