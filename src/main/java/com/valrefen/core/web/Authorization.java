package com.valrefen.core.web;

import javax.servlet.http.HttpServletRequest;

/**
 * 此接口用于在系统可根据需要实现一套Authorization模块。
 * 具体查看  com.valrefen.core.web.AuthorizationImpl.java
 */
public interface Authorization {
	/**
	 * 取得当前用户的session key
	 */
	public String getUserSessionKey();
	
	/**
	 * 根据HttpRequest取得当前用户的ID
	 */
	public int getUserID(HttpServletRequest request);
	
	/**
	 * 判断在userID用户是否拥有functionDefine功能
	 */
	public boolean hasFunction(int userID,String functionDefine);
	
	/**
	 * 取得在userID用户拥有的functionDefine功能的功能参数
	 */
	public String getFunctionParam(int userID,String functionDefine);
	
}
