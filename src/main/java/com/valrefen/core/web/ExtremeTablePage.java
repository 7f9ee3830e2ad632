/*
 * Builds an eXtremeComponents Limit from the table parameters of the current request, for a query
 * that fetches a page before the total row count is known.
 */
package com.valrefen.core.web;

import javax.servlet.http.HttpServletRequest;

import org.extremecomponents.table.context.Context;
import org.extremecomponents.table.context.HttpServletRequestContext;
import org.extremecomponents.table.limit.Limit;
import org.extremecomponents.table.limit.LimitFactory;
import org.extremecomponents.table.limit.TableLimit;
import org.extremecomponents.table.limit.TableLimitFactory;

/**
 * 取得eXtremeComponents表格的分页信息
 */
public class ExtremeTablePage {
	/**
	 * eXtremeComponents缺省每页行数
	 */
	private static final int DEFAULT_ROWS_DISPLAYED = 15;

	/**
	 * 总行数未知时，按请求中的ec_p和ec_crd取得当前页和每页行数
	 */
	public static Limit getLimit(HttpServletRequest request) {
		Context context = new HttpServletRequestContext(request);
		LimitFactory limitFactory = new TableLimitFactory(context);
		Limit limit = new TableLimit(limitFactory);
		// With Integer.MAX_VALUE as the total no requested page is out of range; 15 rows per page
		// apply when the request names none.
		limit.setRowAttributes(Integer.MAX_VALUE, DEFAULT_ROWS_DISPLAYED);
		return limit;
	}
}
