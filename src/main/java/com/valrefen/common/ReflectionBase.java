/*
 * Reads and sets bean values by reflection: calling a public no-argument method and returning its
 * result as text, building an instance and filling it through setters, and reading a field
 * straight from the class chain.
 */
package com.valrefen.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.ConvertUtils;

/**
 * 通过反射读取和设置对象的属性
 */
public class ReflectionBase {

	/**
	 * 调用obj的无参方法，返回值转换为String，日期按yyyy-MM-dd HH:mm:ss
	 */
	public String invokeStaticMethod(String className, String methodName, Object obj) throws Exception {
		Method method = Class.forName(className).getMethod(methodName);
		// The method is invoked on obj; a null result stays null rather than becoming the text
		// "null" from String.valueOf.
		Object value = method.invoke(obj);
		if (value == null) {
			return null;
		}
		if (value instanceof Date) {
			return DateToString.getDateTimeEn((Date) value);
		}
		return String.valueOf(value);
	}

	/**
	 * 新建className的实例，params中每项为属性名、属性值成对的列表，依次调用set方法
	 */
	public Object invokeSetMethod(String className, List params) throws Exception {
		Class clazz = Class.forName(className);
		Object instance = clazz.newInstance();
		for (int i = 0; i < params.size(); i++) {
			List lParam = (List) params.get(i);
			// Each inner list alternates names and values: ["id", "3"] calls setId with "3"
			// converted to its parameter type, and a trailing name with no value is skipped.
			for (int k = 0; k + 1 < lParam.size(); k += 2) {
				String sName = (String) lParam.get(k);
				Object value = lParam.get(k + 1);
				Method setter = getSetter(clazz, "set" + sName.substring(0, 1).toUpperCase() + sName.substring(1));
				if (value instanceof String) {
					// Only Strings are converted, by the converters registered in ConvertUtils;
					// other values must already fit the setter's parameter type.
					value = ConvertUtils.convert((String) value, setter.getParameterTypes()[0]);
				}
				setter.invoke(instance, value);
			}
		}
		return instance;
	}

	private Method getSetter(Class clazz, String methodName) throws NoSuchMethodException {
		Method[] methods = clazz.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(methodName) && methods[i].getParameterTypes().length == 1) {
				return methods[i];
			}
		}
		throw new NoSuchMethodException(clazz.getName() + "." + methodName);
	}

	/**
	 * 取得obj中名为name的属性值，属性可在父类中声明
	 */
	public Object getPrivatePropertyValue(Object obj, String name) throws Exception {
		// Searching from the runtime class upward means a subclass field hides a same-named field
		// above it.
		for (Class clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			try {
				Field field = clazz.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(obj);
			} catch (NoSuchFieldException e) {
				// 继续在父类中查找
			}
		}
		throw new NoSuchFieldException(obj.getClass().getName() + "." + name);
	}
}
