/*
 * Reads a properties file through this class's class loader, so the name is resolved from the
 * class-path root.
 */
package com.valrefen.core.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取类路径下的资源
 */
public class Resources {

	/**
	 * 读取类路径下的属性文件，文件不存在时抛出IOException
	 */
	public static Properties getResourceAsProperties(String resource) throws IOException {
		InputStream in = Resources.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			throw new IOException("Could not find resource " + resource);
		}
		Properties props = new Properties();
		try {
			props.load(in);
		} finally {
			// Closes the stream even if load fails.
			in.close();
		}
		return props;
	}
}
