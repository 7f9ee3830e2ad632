/*
 * Test helper that builds the Spring context from applicationContext.xml once and shares it with
 * every later test, and empties the person and t_log tables on request.
 */
package com.valrefen.app;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The application's Spring context over the in-memory database, loaded once for all tests.
 */
public class App {
	private static ApplicationContext context;

	public static synchronized ApplicationContext context() {
		// The lock keeps two tests starting together from building two contexts.
		if (context == null) {
			context = new ClassPathXmlApplicationContext("applicationContext.xml");
		}
		return context;
	}

	public static Object bean(String name) {
		return context().getBean(name);
	}

	/**
	 * Empties the tables, for a test that starts from no rows.
	 */
	public static JdbcTemplate cleanDb() {
		JdbcTemplate jdbc = new JdbcTemplate((javax.sql.DataSource) bean("dataSource"));
		jdbc.update("delete from person");
		jdbc.update("delete from t_log");
		// Returns the template so the test can insert its starting rows.
		return jdbc;
	}
}
