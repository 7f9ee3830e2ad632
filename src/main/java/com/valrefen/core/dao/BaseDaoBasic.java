/*
 * Thin DAO over Spring's iBATIS template. Each CRUD and query method passes the statement id and
 * parameter straight to a template captured at construction. queryForPage adds a count query and
 * row bounds, and getNextID reads the next value of a named sequence. BaseDao overrides the CRUD
 * and query methods to add operation logging, while this class logs nothing itself.
 */
package com.valrefen.core.dao;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.orm.ibatis.SqlMapClientTemplate;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 * 基本的DAO<br/>
 */
public class BaseDaoBasic
		extends SqlMapClientDaoSupport {

	/**
	 * Created with getClass(), so subclasses log under their own class name.
	 */
	protected final Log log = LogFactory.getLog(getClass());
	/**
	 * Captured once when the instance is built; a template set later through the support class is
	 * not seen here.
	 */
	private SqlMapClientTemplate smcTemplate = getSqlMapClientTemplate();

	protected synchronized int getNextID(String name)
			throws DataAccessException {
		 // The statement id is Sequence's fully qualified class name plus .getSequence, and a null
		 // result means there is no row for name. Synchronization covers only calls on this DAO
		 // instance.
		 Sequence sequence = new Sequence(name,-1);
		 sequence = (Sequence)smcTemplate.queryForObject( sequence.getClass().getName() +".getSequence",sequence);
		 if(sequence == null)
		 {
			 throw new DataRetrievalFailureException(name + "不在Sequence表中，请检查！");
		 }
		 return sequence.getNextID();	
	}

	public Object insert(String statementName, Object parameterObject) {
		return smcTemplate.insert(statementName, parameterObject);
	}

	public int delete(String statementName, Object parameterObject)
			throws DataAccessException {
		return smcTemplate.delete(statementName, parameterObject);
	}

	public int update(String statementName, Object parameterObject)
			throws DataAccessException {
		return smcTemplate.update(statementName, parameterObject);
	}

	public Object queryForObject(String statementName, Object parameterObject)
			throws DataAccessException {
		return smcTemplate.queryForObject(statementName, parameterObject);
	}

	public List queryForList(String statementName, Object parameterObject)
			throws DataAccessException {
		return smcTemplate.queryForList(statementName, parameterObject);
	}

	/**
	 * 查询当前分页数据
	 * 
	 */
	public void queryForPage(String statementName, Map parameterMap, Page page) {
		// 参数1：是Spring配置文件中关键字，其中映射的是XX.xml中的SqlId，相当于SqlID
		// 参数2：SQL查询条件
		if (parameterMap != null) {
			// 如果Page没有分页过，就先查询总行数，传入页面
			if (page.getTotalRows() == 0) {
				// 自动生成xxxCount扫行语句
				int totalRows = (Integer) smcTemplate.queryForObject(statementName + "Count", parameterMap);
				// The count runs only while the page reports 0 total rows, so a Page that already
				// has a count skips it; it calls the template directly, unlike BaseDao.
				page.setTotalRows(totalRows);
			}
			// 设置SQL语句查询时候起始行和尾行参数
			parameterMap.put("beginRow", page.getStartRow() + "");
			parameterMap.put("endRow", page.getEndRow() + "");
			parameterMap.put("pageSize", page.getPageSize() + "");
			List data = smcTemplate.queryForList(statementName, parameterMap);
			page.setData(data);
		}
	}

	public Page queryForPage(String statementName, Map parameterMap, int pageNo) {
		Page page = new Page(pageNo);
		this.queryForPage(statementName, parameterMap, page);
		return page;
	}

	public Page queryForPage(String statementName, Map parameterMap,
			int pageNo, int pageSize) {
		Page page = new Page(pageNo, pageSize);
		this.queryForPage(statementName, parameterMap, page);
		return page;
	}
}
