/*
 * Servlet filter that, for each request, collects the menu code and login account into a map and
 * publishes it under czrzMap in ThreadLocalVar. BaseDao.saveOperatelog reads that map while the
 * rest of the chain runs. The menu code comes from the request parameter, falling back to the last
 * one stored in the session, and the account comes from the session.
 */
package com.valrefen.core.dao;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>
 *取得菜单权限编码和系统用户，保存在Map中，设置到ThreadLocal中
 * </p>
 *
 */

public class CzrzFilter
		implements Filter {
	/**
	 * 缺省的构造函数
	 */
	public CzrzFilter() {
	}

	/**
	 * 取得菜单标识和登录账号，保存在Map中，设置到ThreadLocal中
	 * @param servletRequest ServletRequest
	 * @param servletResponse ServletResponse
	 * @param filterChain FilterChain
	 * @throws IOException
	 * @throws ServletException
	 */
	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain filterChain) throws
			IOException, ServletException {
		Map czrzMap = new HashMap();
		putMenuCodeInMap(servletRequest, czrzMap);
		putAccountInMap(servletRequest, czrzMap);
		ThreadLocalVar.set("czrzMap", czrzMap);
		try {
			filterChain.doFilter(servletRequest, servletResponse);
		} finally {
			// Cleared in finally so a later request on the same thread does not see this request's
			// values, even when the chain throws.
			ThreadLocalVar.set("czrzMap", null);
		}
	}

	/**
	 * 从Request中取出菜单权限编码，放入Map中
	 * @param servletRequest ServletRequest
	 * @param map Map
	 */
	private void putMenuCodeInMap(ServletRequest servletRequest, Map map) {
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		// getSession creates a session when none exists, so storing and the fallback below always
		// have one to use.
		HttpSession session = request.getSession();
		String menuCodeValueParam = request.getParameter("menuCodeValueParam");
		if (menuCodeValueParam != null) {
			map.put("menuCodeValueParam", menuCodeValueParam);
			// Keeping the code in the session lets later requests without the parameter still be
			// logged under this menu.
			session.setAttribute("menuCodeValueParam", menuCodeValueParam);
		} else if (session.getAttribute("menuCodeValueParam") != null) {
			//Request中没有取得菜单编码，取得上次访问的菜单编码
			map.put("menuCodeValueParam", session.getAttribute("menuCodeValueParam"));
		}
	}

	/**
	 * 从Session中取出登录账号，放入Map中
	 * @param servletRequest ServletRequest
	 * @param map Map
	 */
	private void putAccountInMap(ServletRequest servletRequest, Map map) {
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		HttpSession session = request.getSession();
		String loginAccount = "";
		if (session.getAttribute("loginAccount") != null) {
			loginAccount = (String) session.getAttribute("loginAccount");
		}

		// The key is always present; an empty string here is how BaseDao recognises a request with
		// no logged-in account.
		map.put("loginAccount", loginAccount);
	}

	/**
	 * 初始化函数
	 * @param filterConfig FilterConfig
	 * @throws ServletException
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	/**
	 * 销毁函数
	 */
	public void destroy() {
	}

}
