/*
 * Registers a String-to-Date converter in the shared ConvertUtils registry, which ReflectionBase
 * also converts through.
 */
package com.valrefen.core.util.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.Converter;

/**
 * 注册commons-beanutils的类型转换器
 */
public class RegisterUtil {

	/**
	 * 注册String到java.util.Date的转换器，支持yyyy-MM-dd和yyyy-MM-dd HH:mm:ss，空串转换为null
	 */
	public static void registConverter() {
		ConvertUtils.register(new Converter() {
			public Object convert(Class type, Object value) {
				String sValue = value == null ? "" : value.toString().trim();
				if (sValue.equals("")) {
					return null;
				}
				// Ten characters or fewer is taken as a date alone, longer as date and time; a new
				// SimpleDateFormat per call avoids sharing that non-thread-safe class.
				String pattern = sValue.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
				try {
					return new SimpleDateFormat(pattern).parse(sValue);
				} catch (ParseException e) {
					throw new ConversionException(e);
				}
			}
		}, Date.class);
	}
}
