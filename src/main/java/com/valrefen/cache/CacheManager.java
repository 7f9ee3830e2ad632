/*
 * Keeps named lists of records in memory and answers query-by-example lookups: setCache replaces a
 * list, and each typed getter hands its example to find, which returns the records equal to the
 * example on every non-null readable property. Both lock the class, so a lookup never overlaps a
 * replacement.
 */
package com.valrefen.cache;

import com.valrefen.sysadmin.domain.Department;
import com.valrefen.sysadmin.domain.Dict;
import com.valrefen.sysadmin.domain.Dict_item;
import com.valrefen.sysadmin.domain.Globalpar;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存字典项、字典、部门和全局参数，由应用按名称装载
 */
public class CacheManager {
	private static final Map caches = new HashMap();

	/**
	 * 装载名为name的缓存（dict_item、dict、department、globalpar）
	 */
	public static synchronized void setCache(String name, List records) {
		// Copying the list means later changes to the caller's list leave the cache alone; the
		// records themselves are shared.
		caches.put(name, new ArrayList(records));
	}

	public static List getCacheDictitem(Dict_item dict_item) {
		return find("dict_item", dict_item);
	}

	public static List getCacheDict(Dict dict) {
		return find("dict", dict);
	}

	public static List getCacheDepartment(Department department) {
		return find("department", department);
	}

	public static List getCacheGlobalpar(Globalpar globalpar) {
		return find("globalpar", globalpar);
	}

	/**
	 * 返回缓存中与example所有非空属性都相等的记录
	 */
	private static synchronized List find(String name, Object example) {
		List lResult = new ArrayList();
		List records = (List) caches.get(name);
		if (records == null) {
			// A name never loaded gives an empty list, not null.
			return lResult;
		}
		try {
			PropertyDescriptor[] pds = Introspector.getBeanInfo(example.getClass(), Object.class)
					.getPropertyDescriptors();
			List lGetters = new ArrayList();
			List lValues = new ArrayList();
			for (int i = 0; i < pds.length; i++) {
				Method getter = pds[i].getReadMethod();
				Object value = getter == null ? null : getter.invoke(example);
				if (value != null) {
					lGetters.add(getter);
					lValues.add(value);
				}
			}
			for (int i = 0; i < records.size(); i++) {
				Object record = records.get(i);
				boolean match = true;
				// An example with every property null matches all records, and a null on the
				// record side never equals a set value.
				for (int k = 0; k < lGetters.size() && match; k++) {
					match = lValues.get(k).equals(((Method) lGetters.get(k)).invoke(record));
				}
				if (match) {
					lResult.add(record);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return lResult;
	}
}
