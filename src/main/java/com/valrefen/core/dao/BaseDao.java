/*
 * DAO that records an operation-log entry before each insert, delete, update and query, then
 * delegates to BaseDaoBasic. saveOperatelog takes the menu code and login account that CzrzFilter
 * stores in ThreadLocalVar for the current request. It renders the mapped statement with its
 * parameter values through getSql, doubles its single quotes, and passes it to the operateLog bean
 * from the Spring context. Logging is skipped without error when that bean is missing, when no
 * menu code or account is available, or when the rendered SQL is empty.
 */
package com.valrefen.core.dao;

import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;
import com.ibatis.sqlmap.engine.impl.SqlMapExecutorDelegate;
import com.ibatis.sqlmap.engine.mapping.parameter.ParameterMap;
import com.ibatis.sqlmap.engine.mapping.sql.Sql;
import com.ibatis.sqlmap.engine.mapping.statement.MappedStatement;
import com.ibatis.sqlmap.engine.scope.RequestScope;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.dao.DataAccessException;

/**
 * ClassName:BaseDao <br/>
 * Function: exteneded class DataAccessObject
 */
public class BaseDao
		extends BaseDaoBasic
		implements ApplicationContextAware {
	/**
	 * base data access object Log
	 */
	private static final Log logger = LogFactory.getLog(BaseDao.class);

	/**
	 * Fetched again from the application context on every saveOperatelog call rather than
	 * injected.
	 */
	IOperateLog operateLog;
	ApplicationContext applicationContext;

	/**
	 * 创建
	 */
	@Override
	public Object insert(String statementName, Object parameterObject) {
		// The log entry is attempted before the operation runs, so it is written even when the
		// operation then fails.
		saveOperatelog(statementName, parameterObject);
		return super.insert(statementName, parameterObject);
	}
	/**
	 * 删除
	 */
	@Override
	public int delete(String statementName, Object parameterObject)
			throws DataAccessException {
		saveOperatelog(statementName, parameterObject);
		return super.delete(statementName, parameterObject);
	}

	/**
	 * 修改
	 */
	@Override
	public int update(String statementName, Object parameterObject)
			throws DataAccessException {
		saveOperatelog(statementName, parameterObject);
		return super.update(statementName, parameterObject);
	}
	/**
	 * 查询一行数据
	 */
	@Override
	public Object queryForObject(String statementName, Object parameterObject)
			throws DataAccessException {
		saveOperatelog(statementName, parameterObject);
		return super.queryForObject(statementName, parameterObject);
	}
	/**
	 * 查询一个列表
	 */
	@Override
	public List queryForList(String statementName, Object parameterObject)
			throws DataAccessException {
		saveOperatelog(statementName, parameterObject);
		return super.queryForList(statementName, parameterObject);
	}

	/**
	 * 查询当前分页数据
	 * 
	 */
	@Override
	public void queryForPage(String statementName, Map parameterMap, Page page) {
		// 参数1：是Spring配置文件中关键字，其中映射的是XX.xml中的SqlId，相当于SqlID
		// 参数2：SQL查询条件
		if (parameterMap != null) {
			// 如果Page没有分页过，就先查询总行数，传入页面
			if (page.getTotalRows() == 0) {
				// 自动生成xxxCount扫行语句
				int totalRows = (Integer) queryForObject(statementName + "Count", parameterMap);
				// The count query above went through this class's queryForObject, so it is logged
				// as well; it runs only while the page still reports 0 total rows.
				page.setTotalRows(totalRows);
			}
			// 设置SQL语句查询时候起始行和尾行参数
			parameterMap.put("beginRow", page.getStartRow() + "");
			parameterMap.put("endRow", page.getEndRow() + "");
			parameterMap.put("pageSize", page.getPageSize() + "");
			// The paging bounds travel as strings in the caller's map, which is changed in place.
			List data = queryForList(statementName, parameterMap);
			page.setData(data);
		}
	}

	/**
	 * Builds a Page for the page number and fills it through the Page overload, so a null map
	 * returns a page with no data set.
	 */
	@Override
	public Page queryForPage(String statementName, Map parameterMap, int pageNo) {
		Page page = new Page(pageNo);
		this.queryForPage(statementName, parameterMap, page);
		return page;
	}

	@Override
	public Page queryForPage(String statementName, Map parameterMap,
			int pageNo, int pageSize) {
		Page page = new Page(pageNo, pageSize);
		this.queryForPage(statementName, parameterMap, page);
		return page;
	}

	public IOperateLog getOperateLog() {
		return this.operateLog;
	}

	public void saveOperatelog(String statementName, Object parameterObject)
			throws DataAccessException {
		try {
			// A missing bean, or a context not yet set so that getBean throws
			// NullPointerException, ends logging here.
			this.operateLog = (IOperateLog) applicationContext
					.getBean("operateLog");
		} catch (Exception e) {
                    return ;
		}
		Map map = new HashMap();
		try {
			// Outside a request handled by CzrzFilter nothing is stored, so the empty map leaves
			// menuCode null and the entry is skipped.
			if (ThreadLocalVar.get("czrzMap") != null) {
				map = (Map) ThreadLocalVar.get("czrzMap");
			}
		}catch(Exception e)
		{
			logger.warn("get ThreadLocal value error:"+e.getMessage());
			return;
		}
		String menuCode = (String) map.get("menuCodeValueParam");
		String operator = (String) map.get("loginAccount");
		// An empty account is what CzrzFilter stores when no one is logged in, so it counts as no
		// operator.
		if (map == null || menuCode == null || operator == null
				|| operator.equalsIgnoreCase("")) {
			// 记录异常信息，先不处理
		} else {
			// 调用记录日志service
			String sqlString = this.getSql(statementName, parameterObject);
			// Splitting with limit -1 keeps empty pieces, so rejoining with two quotes doubles
			// every quote: a='x' splits into a=, x and an empty piece, and becomes a=''x''.
			String[] aSql = sqlString.split("'", -1);
			String sSql = "";
			for (int i = 0; i < aSql.length; i++) {
				if (sSql.equals("")) {
					sSql = sSql + aSql[i];
				} else {
					sSql = sSql + "''" + aSql[i];
				}
			}
			sqlString = sSql;
			// Text of 1000 to 2000 characters gets 1001 spaces appended, so it ends up longer than
			// 2000; a length of 1500 becomes 2501.
			if (sqlString.length() >= 1000 && sqlString.length() <= 2000) {
				for (int i = 0; i < 1001; i++) {
					sqlString = sqlString + " ";
				}
			}
			if(sqlString.equalsIgnoreCase(""))
			{
				return ;
			}
			this.operateLog.saveLog(operator, menuCode, sqlString);
		}
	}

	public String getSql(String statementName, Object parameterObject) {
		SqlMapExecutorDelegate delegate = ((ExtendedSqlMapClient) getSqlMapClientTemplate()
				.getSqlMapClient()).getDelegate();
		// The statement is looked up in the iBATIS delegate behind the template, so statementName
		// must be a mapped statement id.
		MappedStatement ms = delegate.getMappedStatement(statementName);

		Sql sql = ms.getSql();
		RequestScope requestScope = new RequestScope();
		// The request scope is initialised from the statement first because both parameter calls
		// below take it; the resolved values come back in placeholder order.
		ms.initRequest(requestScope);
		ParameterMap parameterMap = sql
				.getParameterMap(requestScope, parameterObject);
		requestScope.setParameterMap(parameterMap);
		Object[] parameterArr = parameterMap.getParameterObjectValues(
				requestScope, parameterObject);

		String sqlString = sql.getSql(requestScope, parameterObject).replace('?', '#');
		// keep trailing empty fragments so a statement ending with a placeholder still has one fragment per parameter plus one
		String[] sqlStringArray = sqlString.split("#", -1);
		StringBuffer sqlStringbuffer = new StringBuffer();
		// Fragment i is the text before placeholder i, so the SQL needs one ? per parameter and no
		// literal #; where a=? and b=? with values 1 and x renders as where a='1' and b='x'.
		for (int i = 0; i < parameterArr.length; i++) {
			sqlStringbuffer.append(sqlStringArray[i]);
			Object objParam = parameterArr[i];
			// A Date becomes a to_date call with a matching format; every other value is wrapped
			// in single quotes as its string form.
			if (objParam instanceof Date) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String returnValue = df.format(objParam);
				returnValue = "to_date('" + returnValue
						+ "','yyyy-MM-dd hh24:mi:ss')";

				sqlStringbuffer.append(returnValue);
			} else {
				sqlStringbuffer.append("'");
				sqlStringbuffer.append(parameterArr[i]);
				sqlStringbuffer.append("'");
			}
		}
		sqlStringbuffer.append(sqlStringArray[parameterArr.length]);
		// Runs of whitespace, including line breaks, collapse to single spaces.
		return sqlStringbuffer.toString().replaceAll("\\s+", " ");
	}

	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		// Spring calls this because the class is ApplicationContextAware; saveOperatelog needs the
		// context to find the operateLog bean.
		this.applicationContext = applicationContext;
	}

	

}
