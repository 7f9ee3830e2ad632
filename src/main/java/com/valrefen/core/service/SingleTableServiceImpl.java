/*
 * Forwards every call to the injected SingleTableDao and turns its results into booleans: insert
 * succeeds when the DAO returns non-null, and delete and update succeed when the affected-row
 * count is positive.
 */
package com.valrefen.core.service;

import com.valrefen.core.dao.Page;
import com.valrefen.core.dao.SingleTableDao;
import com.valrefen.core.domain.BaseObject;

import java.util.Map;

/**
 * 实现单表对象的相关操作
 */

public class SingleTableServiceImpl implements SingleTableService {
	/**
	 * Must be set through setSingleTableDao before any method is called, otherwise each call fails
	 * with a NullPointerException.
	 */
	private SingleTableDao singleTableDao;
	
	public boolean insert(BaseObject bo){
		if(singleTableDao.insert(bo)!=null){
			return true;
		}else {
			return false;
		}
	}

	public boolean delete(BaseObject bo){
		// A count of zero, for example when no row matches, reads as false.
		if(singleTableDao.delete(bo)>0){
			return true;
		}else {
			return false;
		}
	}

	public boolean update(BaseObject bo){
		if(singleTableDao.update(bo)>0){
			return true;
		}else {
			return false;
		}
	}

	
	public BaseObject get(BaseObject bo){
		return singleTableDao.get(bo);
	}
	
	public Page getPage(Class boClass,Map conditions,int pageNo, int pageSize){
		return singleTableDao.getPage(boClass,conditions,pageNo,pageSize);
	}
	
//	依赖注入
	public void setSingleTableDao(SingleTableDao singleTableDao) {
		this.singleTableDao = singleTableDao;
	}

}
