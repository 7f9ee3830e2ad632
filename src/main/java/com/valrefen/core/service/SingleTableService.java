/*
 * Contract for single-table work on BaseObject rows: insert, delete and update report success as a
 * boolean, get fetches one row, and getPage filters a given class by a condition map and page.
 */
package com.valrefen.core.service;

import com.valrefen.core.dao.Page;
import com.valrefen.core.domain.BaseObject;

import java.util.Map;

/**
 * 定义对单表对象的相关操作
 */

public interface SingleTableService {
	
	public boolean insert(BaseObject bo);
	
	public boolean delete(BaseObject bo);
	
	public boolean update(BaseObject bo);
	
	public BaseObject get(BaseObject bo);
	
	public Page getPage(Class boClass,Map conditions,int pageNo, int pageSize);

}
