/*
 * Contract for fetching one Page of rows that match a map of conditions.
 */
package com.valrefen.core.service;

import com.valrefen.core.dao.Page;

import java.util.Map;

/**
 * 按查询条件取得分页数据，由应用实现
 */
public interface PageService {

	public Page getPage(Map conditions, int pageNo, int pageSize);

}
