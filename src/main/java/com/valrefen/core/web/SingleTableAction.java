/*
 * Abstract Struts 2 action that gives one table its create, read, update, delete and paged-list
 * handlers. A subclass supplies the current business object through the abstract getter and
 * setter, and each handler passes that object to the injected SingleTableService. Each handler
 * then returns a result name equal to its own name. The service must be set through
 * setSingleTableService before any handler runs, because every handler uses it. The list handler
 * also reads paging from the request and writes its results back into request attributes.
 */
package com.valrefen.core.web;

import com.valrefen.core.dao.Page;
import com.valrefen.core.domain.BaseObject;
import com.valrefen.core.service.SingleTableService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.extremecomponents.table.limit.Limit;

/**
 * 单表管理
 *
 */
public abstract class SingleTableAction extends BaseAction {

	private SingleTableService singleTableService;

	public void setSingleTableService(SingleTableService singleTableService) {
		this.singleTableService = singleTableService;
	}

	public String add() throws Exception {
		singleTableService.insert(getCurrentBusinessObject());
		return "add";
	}

	public String delete() throws Exception {
		singleTableService.delete(getCurrentBusinessObject());
		return "delete";
	}

	private void getData() {
		// The object the service returns replaces the current one, so the edit and view pages show
		// the service's copy of the record rather than only the submitted fields.
		BaseObject bo = singleTableService.get(getCurrentBusinessObject());
		setCurrentBusinessObject(bo);
	}

	public String edit() throws Exception {
		getData();
		return "edit";
	}

	public String update() throws Exception {
		singleTableService.update(getCurrentBusinessObject());
		return "update";
	}

	public String view() throws Exception {
		getData();
		return "view";
	}

	public String list() throws Exception {
		HttpServletRequest request = ServletActionContext.getRequest();

		// The page number and rows per page come from the eXtremeComponents table parameters in
		// the request, and are passed straight to getPage.
		Limit limit = ExtremeTablePage.getLimit(request);
		Map condition = this.getQueryConditionStartWith("search_");

		// The class of the current business object chooses which records getPage queries, so even
		// list needs getCurrentBusinessObject to return a non-null object.
		Class boClass = this.getCurrentClass();
		Page page = singleTableService.getPage(boClass, condition, limit.getPage(), limit
				.getCurrentRowsDisplayed());
		request.setAttribute("boList", page.getData());
		// The page's rows and its total count go into request attributes named boList and
		// totalRows for the list view.
		request.setAttribute("totalRows", new Integer(page.getTotalRows()));
		return "list";
	}

	private Class getCurrentClass() {
		return this.getCurrentBusinessObject().getClass();
	}
	
	public abstract BaseObject getCurrentBusinessObject();

	public abstract void setCurrentBusinessObject(BaseObject currentBusinessObject);
}
