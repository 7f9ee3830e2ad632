/*
 * Single-table operations that build the iBATIS statement id from the object's runtime class name
 * plus a fixed suffix, then delegate to BaseDaoBasic, so no operation log is written.
 */
package com.valrefen.core.dao;

import com.valrefen.core.domain.BaseObject;

import java.util.Map;

/**
 * ClassName:SingleTableDaoImpl <br/>
 * Function: 单表的简单操作的实现类
 */
public class SingleTableDaoImpl
		extends BaseDaoBasic
		implements SingleTableDao {

	public SingleTableDaoImpl() {
	}

	/**
	 * 新建
	 * @param bo BaseObject
	 * @return Object
	 */
	public Object insert(BaseObject bo){
		// An instance of a.b.User uses the statement a.b.User.insert; a subclass instance uses its
		// own class name instead.
		return insert(bo.getClass().getName() + ".insert",bo);
	}

	/**
	 * 删除
	 * @param bo BaseObject
	 * @return int
	 */
	public int delete(BaseObject bo){
		return delete(bo.getClass().getName() + ".delete",bo);
	}

	/**
	 * 更新
	 * @param bo BaseObject
	 * @return int
	 */
	public int update(BaseObject bo){
		return update(bo.getClass().getName() + ".update",bo);
	}

	/**
	 * 查的某一行数据
	 * @param bo BaseObject
	 * @return BaseObject
	 */
	public BaseObject get(BaseObject bo){
		if(log.isDebugEnabled()){
			log.debug("=====get start=======");
		}
		// A missing row returns null and is only noted in the debug log.
		BaseObject o = (BaseObject)this.queryForObject(bo.getClass().getName() + ".get",bo);
		if(o == null){
			if(log.isDebugEnabled()){
				log.debug("======get Object is NULL========");
			}
		}
		return o;
	}

	/**
	 * 得到分页
	 * @param boClass Class
	 * @param map Map
	 * @param start int
	 * @param rows int
	 * @return Page
	 */
	public Page getPage(Class boClass,Map map,int start,int rows) {
		if(log.isDebugEnabled()){
			log.debug("=======" + boClass.getName() + ".getPage");
		}
		// start is passed as the page number and rows as the page size, and the count statement
		// becomes the class name plus .getPageCount.
		return this.queryForPage(boClass.getName() + ".getPage", map, start, rows);
	}

	

	
}
