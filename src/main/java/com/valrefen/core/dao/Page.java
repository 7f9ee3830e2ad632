/*
 * Holds one page of a paged query: page number and size fix the row range, and the query code
 * fills in the total and the rows.
 */
package com.valrefen.core.dao;

import java.util.List;

/**
 * 分页查询的一页数据
 */
public class Page {
	/**
	 * 缺省每页行数
	 */
	public static final int DEFAULT_PAGE_SIZE = 15;

	private int pageNo;
	private int pageSize;
	private int totalRows;
	private List data;

	public Page(int pageNo) {
		this(pageNo, DEFAULT_PAGE_SIZE);
	}

	public Page(int pageNo, int pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	/**
	 * 本页之前的行数
	 */
	public int getStartRow() {
		// Pages count from 1: page 3 of size 15 has 30 rows before it and ends at row 45.
		return (pageNo - 1) * pageSize;
	}

	/**
	 * 本页最后一行的行号
	 */
	public int getEndRow() {
		return pageNo * pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}

	public List getData() {
		return data;
	}

	public void setData(List data) {
		this.data = data;
	}
}
