/*
 * Default Authorization that grants everything: a fixed session key string, user ID 0 for every
 * request, hasFunction always true, and an empty function parameter.
 */
package com.valrefen.core.web;

import javax.servlet.http.HttpServletRequest;

/**
 * Authorization接口的实现，用于指定了在系统未实现该模块之前的系统访问权限的一个缺省定义
 */
public class AuthorizationImpl implements Authorization {

	public String getUserSessionKey() {
		return "userKey_user";
	}

	public int getUserID(HttpServletRequest request) {
		return 0;
	}

	public boolean hasFunction(int userID, String functionDefine) {
		return true;
	}

	public String getFunctionParam(int userID, String functionDefine) {
		return "";
	}

}
