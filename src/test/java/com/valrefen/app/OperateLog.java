/*
 * Test subclass of AbstractOperateLog that names the statement to run and passes it the logged
 * values as a map keyed by name.
 */
package com.valrefen.app;

import com.valrefen.core.dao.AbstractOperateLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The application's operation log: one row of t_log per logged statement.
 */
public class OperateLog extends AbstractOperateLog {

	public String doStatementName() {
		return "operateLog.insert";
	}

	public Object doParameterObject() {
		Map row = new HashMap();
		row.put("operator", getOperator());
		row.put("menuCode", getMenuCode());
		row.put("sql", getSql());
		row.put("operateType", getOperateType());
		return row;
	}
}
