/*
 * Contract for saving an operation-log entry, with the operation type either derived from the SQL
 * or passed in.
 */
package com.valrefen.core.dao;

/**
 * <p/> ClassName:IOperateLog <br/>
 * <p/> 完成数据操作日志的保存<br/>
 */
public interface IOperateLog {

	/**
	 * 保存操作日志
	 * @param operator 数据操作人
	 * @param menuCode 菜单编码
	 * @param sql 数据操作SQL
	 */
	public void saveLog(String operator, String menuCode, String sql);


        public void saveLog(String operator, String menuCode, String sql,String operateType);
}
