/*
 * Exercises the DAO layer on the database behind App's Spring beans. setUp takes the
 * singleTableService and baseDao beans and calls App.cleanDb, and the tests read person and t_log
 * directly through the JdbcTemplate it returns. The tests cover service CRUD, count-then-page
 * queries, ids from a sequence table, getSql's inlined text and the operation log. Log tests run
 * DAO calls inside CzrzFilter's chain. noMenuCodeLogsNothing shows the DAO also reads the menu
 * code from the ThreadLocalVar map czrzMap, which is cleared after use.
 */
package com.valrefen.core.dao;

import static org.junit.Assert.*;

import com.valrefen.app.App;
import com.valrefen.app.Person;
import com.valrefen.core.service.SingleTableService;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.FilterChain;

import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

public class DataAccessTest {
	private SingleTableService service;
	private BaseDao baseDao;
	private JdbcTemplate jdbc;

	@Before
	public void setUp() {
		service = (SingleTableService) App.bean("singleTableService");
		baseDao = (BaseDao) App.bean("baseDao");
		// Row counts asserted below assume person and t_log start empty in every test.
		jdbc = App.cleanDb();
	}

	@Test
	public void singleTableCrud() {
		Person p = new Person(1, "Ann", "bj", "1");
		assertTrue(service.insert(p));
		// The probe carries only the id, so get must find the row by id alone.
		assertEquals("Ann", ((Person) service.get(new Person(1, null, null, null))).getName());
		p.setName("Bob");
		assertTrue(service.update(p));
		assertEquals("Bob", ((Person) service.get(p)).getName());
		assertTrue(service.delete(p));
		assertNull(service.get(p));
		// With the row gone, update matches nothing and reports false instead of throwing.
		assertFalse(service.update(p));
	}

	@Test
	public void pagingRunsCountThenPage() {
		service.insert(new Person(1, "a", "bj", "1"));
		service.insert(new Person(2, "b", "sh", "1"));
		service.insert(new Person(3, "c", "bj", "1"));
		service.insert(new Person(4, "d", "bj", "1"));
		Map conditions = new HashMap();
		conditions.put("city", "bj");
		// Page 2 of size 2 over the three bj rows (ids 1, 3, 4) holds only id 4, while the total
		// still counts all three matches.
		Page page = service.getPage(Person.class, conditions, 2, 2);
		assertEquals(3, page.getTotalRows());
		assertEquals(1, page.getData().size());
		assertEquals(Integer.valueOf(4), ((Person) page.getData().get(0)).getId());
		assertEquals(4, service.getPage(Person.class, new HashMap(), 1, 2).getTotalRows());
	}

	@Test
	public void nextIdFromSequenceTable() {
		// An empty anonymous subclass is enough here; it only needs the SqlMapClient of the
		// baseDao bean.
		BaseDaoBasic dao = new BaseDaoBasic() {
		};
		dao.setSqlMapClient(baseDao.getSqlMapClient());
		assertEquals(100, dao.getNextID("person"));
		try {
			// A name with no sequence row throws DataRetrievalFailureException, and its message
			// starts with that name.
			dao.getNextID("missing");
			fail();
		} catch (DataRetrievalFailureException e) {
			assertTrue(e.getMessage().startsWith("missing"));
		}
	}

	/**
	 * Each call uses a new CzrzFilter and a throwaway response; the chain lambda holds the DAO
	 * work that runs within the filtered request.
	 */
	private void request(MockHttpServletRequest request, FilterChain chain) throws Exception {
		new CzrzFilter().doFilter(request, new MockHttpServletResponse(), chain);
	}

	@Test
	public void operationLogOfEachStatement() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("menuCodeValueParam", "M01");
		request.getSession().setAttribute("loginAccount", "admin");
		final Person p = new Person(1, "Ann", "bj", "1");
		// All four statements run within one request, so they yield four log rows in call order.
		request(request, (rq, rs) -> {
			baseDao.insert("com.valrefen.app.Person.insert", p);
			baseDao.update("com.valrefen.app.Person.update", p);
			baseDao.queryForList("com.valrefen.app.Person.get", p);
			baseDao.delete("com.valrefen.app.Person.delete", p);
		});
		List rows = jdbc.queryForList("select * from t_log");
		assertEquals(4, rows.size());
		// Operate types in call order: add, update, query, delete.
		String[] types = { "增加", "更新", "查询", "删除" };
		for (int i = 0; i < 4; i++) {
			Map row = (Map) rows.get(i);
			assertEquals("admin", row.get("OPERATOR"));
			assertEquals("M01", row.get("MENUCODE"));
			assertEquals(types[i], row.get("OPERATETYPE"));
		}
		// The logged SQL text has its quotes doubled around the value, unlike getSql's output
		// checked in getSqlWritesValuesIn.
		assertEquals(" select id, name, city, status, birthday from person where id = ''1'' ",
				((Map) rows.get(2)).get("SQLTEXT"));
		assertEquals("delete from person where id = ''1''", ((Map) rows.get(3)).get("SQLTEXT"));
		// Logging does not stop the statements: the inserted row is deleted again.
		assertEquals(0, jdbc.queryForInt("select count(*) from person"));
	}

	@Test
	public void noMenuCodeLogsNothing() throws Exception {
		// No menuCodeValueParam is given, so the insert runs unlogged.
		request(new MockHttpServletRequest(), (rq, rs) -> baseDao.insert("com.valrefen.app.Person.insert",
				new Person(1, "Ann", "bj", "1")));
		// a menu code without a login account
		Map czrzMap = new HashMap();
		czrzMap.put("menuCodeValueParam", "M01");
		ThreadLocalVar.set("czrzMap", czrzMap);
		baseDao.insert("com.valrefen.app.Person.insert", new Person(2, "Ben", "bj", "1"));
		// Clearing the map keeps it from reaching later work on this thread.
		ThreadLocalVar.set("czrzMap", null);
		assertEquals(0, jdbc.queryForInt("select count(*) from t_log"));
		assertEquals(2, jdbc.queryForInt("select count(*) from person"));
	}

	@Test
	public void menuCodeFromSessionWhenRequestHasNone() throws Exception {
		MockHttpSession session = new MockHttpSession();
		session.setAttribute("loginAccount", "admin");
		MockHttpServletRequest first = new MockHttpServletRequest();
		first.setSession(session);
		first.setParameter("menuCodeValueParam", "M02");
		// The first request only carries M02 and runs no statement; the second has no code, yet
		// its log row gets M02 from the shared session.
		request(first, (rq, rs) -> {
		});
		MockHttpServletRequest second = new MockHttpServletRequest();
		second.setSession(session);
		request(second, (rq, rs) -> baseDao.queryForObject("com.valrefen.app.Person.get", new Person(1, null, null, null)));
		assertEquals("M02", jdbc.queryForObject("select menucode from t_log", String.class));
	}

	@Test
	public void getSqlWritesValuesIn() throws Exception {
		// getSql writes each value into the statement inside single quotes, O'Neil's quote as it
		// stands, and a Date as a to_date call with second precision.
		Person p = new Person(7, "O'Neil", "bj", "1");
		p.setBirthday(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-01-02 03:04:05"));
		assertEquals(" update person set name = 'O'Neil', city = 'bj', status = '1', birthday = "
				+ "to_date('2020-01-02 03:04:05','yyyy-MM-dd hh24:mi:ss') where id = '7' ",
				baseDao.getSql("com.valrefen.app.Person.update", p));
		assertEquals("delete from person where id = '7'", baseDao.getSql("com.valrefen.app.Person.delete", p));
	}
}
