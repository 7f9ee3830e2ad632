/*
 * Gives each thread its own lazily created name-to-value map, so threads never see each other's
 * values and an unset name reads as null.
 */
package com.valrefen.core.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存当前线程的命名变量
 */
public class ThreadLocalVar {
	private static final ThreadLocal vars = new ThreadLocal() {
		protected Object initialValue() {
			return new HashMap();
		}
	};

	public static void set(String name, Object value) {
		((Map) vars.get()).put(name, value);
	}

	public static Object get(String name) {
		return ((Map) vars.get()).get(name);
	}
}
