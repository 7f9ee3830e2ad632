/*
 * Shared Struts action base that reads the current request through ServletActionContext and
 * collects prefixed request parameters into a query map. It also fills request attributes with one
 * page of data from a PageService. Converters are registered once, when the class loads.
 */
package com.valrefen.core.web;

import com.valrefen.core.dao.Page;
import com.valrefen.core.service.PageService;
import com.valrefen.core.util.converter.RegisterUtil;
import com.opensymphony.xwork2.ActionSupport;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.extremecomponents.table.limit.Limit;
import org.springframework.web.util.WebUtils;

/**
 * 所有struts中Action类继承此类
 */

public class BaseAction extends ActionSupport {

	protected final Log log = LogFactory.getLog(getClass());
	protected String acParam;
	static{
		// Runs once per class load, before any action instance exists, so conversions are in place
		// for the first request.
		RegisterUtil.registConverter();
	}
	
	protected HttpServletRequest getRequest(){
		return ServletActionContext.getRequest();
	}
	
	/**
	 * 取出request中以startString开头的搜索条件
	 */
	@SuppressWarnings("unchecked")
	protected Map getQueryConditionStartWith(String startString)
	{
       	// Parameter names lose the prefix, so "search_name=abc" gives key "name" with value "abc".
       	Map filterMap = WebUtils.getParametersStartingWith(getRequest(), startString);
	    // A non-empty acParam is added under key "acParam" and overwrites any parameter that was
	    // stripped to that name.
	    if(acParam!=null&&!"".equals(acParam)){
	    	filterMap.put("acParam", acParam);
	    }
		return filterMap;
	}
	
	protected Map getQueryConditionStartWith(){
		return getQueryConditionStartWith("search_");
	}
	
	/**
	 * @param service 对应的service
	 * @param resultListName jsp页面中取出list的名字
	 * @throws Exception
	 */
	public void getCurrentPage(PageService service , String resultListName) throws Exception
	{
		// The page number and rows per page come from the extremecomponents Limit. The data list
		// goes under resultListName and the count under "totalRows" for the page to render.
		HttpServletRequest request = ServletActionContext.getRequest();
		Limit limit = ExtremeTablePage.getLimit(request);
		
	    Map condition = getQueryConditionStartWith("search_");
	    Page  page = service.getPage(condition,limit.getPage(), limit.getCurrentRowsDisplayed());
	    request.setAttribute(resultListName, page.getData());
	    request.setAttribute("totalRows", new Integer(page.getTotalRows()));
	}
}
