package com.valrefen.core.dao;

import com.valrefen.core.domain.BaseObject;

import java.util.Map;

/**
 * ClassName:SingleTableDao <br/>
 * Function: 单表的简单操作 
 */
public interface SingleTableDao{

	/**
	 * 新建
	 * @param bo BaseObject
	 * @return Object
	 */
	public Object insert(BaseObject bo);

	/**
	 * 删除
	 * @param bo BaseObject
	 * @return int
	 */
	public int delete(BaseObject bo);

	/**
	 * 更新
	 * @param bo BaseObject
	 * @return int
	 */
	public int update(BaseObject bo);

	/**
	 * 查的某一行数据
	 * @param bo BaseObject
	 * @return BaseObject
	 */
	public BaseObject get(BaseObject bo);

	/**
	 * 得到分页
	 * @param boClass Class
	 * @param map Map
	 * @param start int
	 * @param rows int
	 * @return Page
	 */
	public Page getPage(Class boClass,Map map,int start,int rows) ;

	
}
