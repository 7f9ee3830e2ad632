/*
 * Base class for operation-log writers: saveLog records who ran which SQL from which menu. It
 * stores these values in fields and then runs one insert whose statement name and parameter object
 * come from the subclass. The three-argument saveLog derives an operation type from the SQL's
 * first keyword and hands off to the four-argument form. That form is synchronized, so the fields
 * stay consistent until doParameterObject and the getters read them for the insert.
 */
package com.valrefen.core.dao;

import com.valrefen.common.DateToString;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.orm.ibatis.SqlMapClientTemplate;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * <p/> ClassName:AbstractOperateLog <br/>
 * <p/> 覆盖父类方法，完成数据操作日志的保存<br/>
 */
public abstract class AbstractOperateLog
		extends SqlMapClientDaoSupport
		implements IOperateLog {
	/**
	 * 日志记录
	 */
	private static final Log logger = LogFactory
			.getLog(AbstractOperateLog.class);
	/**本类继承的父类没有覆盖getSqlMapClientTemplate方法，这里为了处理的方便，定义自己的smcTemplate属性*/
	private SqlMapClientTemplate smcTemplate = getSqlMapClientTemplate();
	//用户账号
	private String operator;
	//菜单编码
	private String menuCode;
	//SQL语句
	private String sql;
	//操作类型
	private String operateType;

	/**
	 * 返回具体的一个Statement或PreparedStatement实例
	 * @return Object
	 */
	public abstract Object doParameterObject();

	/**
	 * 根据配置，返回statement ID
	 * @return String
	 */
	public abstract String doStatementName();
        /**
	 * 保存操作日志
	 * @param operator 数据操作人
	 * @param menuCode 菜单编码
	 * @param sql 数据操作SQL
	 */
	public void saveLog(String operator, String menuCode, String sql) {
            String _operateType = "其他";
            // Only a leading select, update, insert or delete counts, ignoring case and
            // surrounding spaces; "  Update t set ..." becomes 更新, while anything else, such as a
            // with clause, stays 其他.
            if (sql.trim().toLowerCase().startsWith("select")) {
                _operateType = "查询";
            }
            if (sql.trim().toLowerCase().startsWith("update")) {
                _operateType = "更新";
            }
            if (sql.trim().toLowerCase().startsWith("insert")) {
                _operateType = "增加";
            }
            if (sql.trim().toLowerCase().startsWith("delete")) {
                _operateType = "删除";
            }
            saveLog(operator, menuCode, sql,_operateType);
	}

	/**
	 * 保存操作日志
	 * @param operator 用户账号
	 * @param menuCode 菜单编码
	 * @param sql 数据操作SQL
	 * @param operateType 操作类型
	 */
	public synchronized void saveLog(String operator, String menuCode, String sql,String operateType) {
		// These four fields carry the values to the subclass: doParameterObject runs after them
		// and reads them through the getters, which is why this method holds the instance lock
		// until the insert finishes.
		this.operator = operator;
		this.menuCode = menuCode;
		this.sql = sql;
		this.operateType = operateType;
                
		String operateDate = DateToString.getDateTimeEn(new Date());
		// This SQL text is only written to the debug log; the insert actually executed is the
		// mapped statement named by doStatementName.
		logger.debug("INSERT INTO t_operatelog (OPERATELOGID,OPERATEUNITCODE,OPERATEUNITNAME,OPERATEUSERID,USERACCOUNT,USERNAME,OPERATESYSTEM,OPERATEMODULE,OPERATETYPE,OPERATEDATE,OPERATESQL) SELECT OPERATELOGID.NEXTVAL,a.departcode operateunitcode,a.departname operateunitname,t.userid operateuserid,t.useraccount useraccount,t.username username,(select b.systemname operatesystem from t_system b,t_menu c where b.systemcode = c.systemcode and  c.menucode='"+menuCode+"')," +
				"(select e.menuname  operatemodule" +
				" from t_menu e " +
				"where e.menucode='"+menuCode+"')," +
				"'"+operateType+"',TO_DATE('"+operateDate+"','YYYY-MM-DD HH24:MI:SS'),'"+sql+"' from t_department a ,t_user t " +
				" where a.departid=t.departid and t.useraccount='"+operator+"'");
		smcTemplate.insert(doStatementName(), doParameterObject());
	}

	

	/**
	 * 取得操作用户名
	 * @return 操作用户名
	 */
	public String getOperator() {
		// Holds the value from the latest four-argument saveLog call, which is the call a running
		// doParameterObject belongs to.
		return this.operator;
	}

	/**
	 * 操作的SQL
	 * @return sql
	 */
	public String getSql() {
		return this.sql;
	}

        /**
	 * 操作类型
	 *
	 * @return 操作类型
	 */
	public String getOperateType() {
		return this.operateType;
	}

	/**
	 * 菜单编码
	 *
	 * @return 菜单编码
	 */
	public String getMenuCode() {
		return this.menuCode;
	}
}
