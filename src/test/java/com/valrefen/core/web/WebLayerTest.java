/*
 * Tests the Struts 2 actions without a container. setUp roots a mock servlet context at a
 * temporary folder and gives the mock request the /app context path. It then binds request,
 * response and context into a fresh ActionContext and ServletActionContext, where the actions find
 * them. loadCaches fills CacheManager once with dictionary, department and parameter records that
 * the PageAction tests for table HTML, cache replacement and lookups read. PersonAction ties
 * SingleTableAction to Person for the database test, and the paging tests drive ec_p (page number)
 * and ec_crd (rows per page).
 */
package com.valrefen.core.web;

import static org.junit.Assert.*;

import com.valrefen.app.App;
import com.valrefen.app.Person;
import com.valrefen.cache.CacheManager;
import com.valrefen.core.dao.Page;
import com.valrefen.core.domain.BaseObject;
import com.valrefen.core.service.SingleTableService;
import com.valrefen.sysadmin.domain.Department;
import com.valrefen.sysadmin.domain.Dict;
import com.valrefen.sysadmin.domain.Dict_item;
import com.valrefen.sysadmin.domain.Globalpar;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

import com.opensymphony.xwork2.ActionContext;

public class WebLayerTest {
	@Rule
	public TemporaryFolder webapp = new TemporaryFolder();
	private MockHttpServletRequest request;
	private MockHttpServletResponse response;

	/** The application's action over the person table. */
	public static class PersonAction extends SingleTableAction {
		/**
		 * Left package-visible so the test sets and reads the bound Person directly around each
		 * action call.
		 */
		Person person;

		/**
		 * SingleTableAction reaches its object only through this pair; edit and view replace it
		 * with the loaded row, as the name checks after them show.
		 */
		public BaseObject getCurrentBusinessObject() {
			return person;
		}

		public void setCurrentBusinessObject(BaseObject bo) {
			person = (Person) bo;
		}
	}

	/**
	 * Returns a growable copy, unlike the fixed-size view from Arrays.asList.
	 */
	private static List list(Object... items) {
		return new ArrayList(Arrays.asList(items));
	}

	private static Dict_item item(String code, String value, String display) {
		Dict_item item = new Dict_item();
		item.setDict_code(code);
		item.setFact_value(value);
		item.setDisplay_name(display);
		return item;
	}

	@BeforeClass
	public static void loadCaches() {
		// Filled once for the class and only read by tests: cities bj and sh, status 1, department
		// D01.
		CacheManager.setCache("dict_item", list(item("city", "bj", "北京"), item("city", "sh", "上海"),
				item("status", "1", "启用")));
		Dict dict = new Dict();
		dict.setDict_code("city");
		CacheManager.setCache("dict", list(dict));
		Department department = new Department();
		department.setDepartcode("D01");
		department.setDepartname("办公室");
		CacheManager.setCache("department", list(department));
		Globalpar globalpar = new Globalpar();
		globalpar.setGlobalparcode("g1");
		CacheManager.setCache("globalpar", list(globalpar));
	}

	@Before
	public void setUp() {
		// The file: prefix roots the mock context at the temporary folder, where excelExport later
		// reads the workbook back.
		MockServletContext servletContext = new MockServletContext("file:" + webapp.getRoot().getAbsolutePath());
		request = new MockHttpServletRequest(servletContext);
		request.setContextPath("/app");
		response = new MockHttpServletResponse();
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		ServletActionContext.setRequest(request);
		ServletActionContext.setResponse(response);
		ServletActionContext.setServletContext(servletContext);
	}

	@Test
	public void singleTableActionJobs() throws Exception {
		App.cleanDb();
		SingleTableService service = (SingleTableService) App.bean("singleTableService");
		PersonAction action = new PersonAction();
		action.setSingleTableService(service);
		action.person = new Person(1, "Ann", "bj", "1");
		assertEquals("add", action.add());
		service.insert(new Person(2, "Ben", "bj", "1"));
		service.insert(new Person(3, "Cat", "sh", "1"));
		action.person = new Person(1, null, null, null);
		assertEquals("edit", action.edit());
		assertEquals("Ann", action.person.getName());
		action.person.setName("Amy");
		assertEquals("update", action.update());
		action.person = new Person(1, null, null, null);
		assertEquals("view", action.view());
		assertEquals("Amy", action.person.getName());

		// The city condition comes from the search_-prefixed parameter. The two bj rows (Amy and
		// Ben) split one per page, so page 2 holds Ben and totalRows counts both.
		request.setParameter("ec_p", "2");
		request.setParameter("ec_crd", "1");
		request.setParameter("search_city", "bj");
		assertEquals("list", action.list());
		List boList = (List) request.getAttribute("boList");
		assertEquals(1, boList.size());
		assertEquals("Ben", ((Person) boList.get(0)).getName());
		assertEquals(2, request.getAttribute("totalRows"));

		// delete acts on action.person, which view left as the row with id 1.
		assertEquals("delete", action.delete());
		assertNull(service.get(new Person(1, null, null, null)));
	}

	@Test
	public void currentPageFromPageService() throws Exception {
		final List calls = new ArrayList();
		final List rows = list("r1");
		BaseAction action = new BaseAction();
		action.acParam = "dept1";
		request.setParameter("search_name", "Ann");
		// Only search_ parameters become conditions, with the prefix removed, so other is dropped;
		// acParam joins them under its own name.
		request.setParameter("other", "x");
		request.setParameter("ec_p", "3");
		request.setParameter("ec_crd", "20");
		// The lambda stands in for the page service, recording its arguments with the condition
		// map copied. "people" names the request attribute that receives the page's data, and the
		// row count goes to totalRows.
		action.getCurrentPage((conditions, pageNo, pageSize) -> {
			calls.add(list(new HashMap(conditions), pageNo, pageSize));
			Page page = new Page(pageNo, pageSize);
			page.setData(rows);
			page.setTotalRows(41);
			return page;
		}, "people");
		Map expected = new HashMap();
		expected.put("name", "Ann");
		expected.put("acParam", "dept1");
		assertEquals(list(expected, 3, 20), calls.get(0));
		assertSame(rows, request.getAttribute("people"));
		assertEquals(41, request.getAttribute("totalRows"));

		// without ec_p and ec_crd: page 1 of eXtremeComponents' 15 rows
		request.removeAllParameters();
		assertEquals(1, ExtremeTablePage.getLimit(request).getPage());
		assertEquals(15, ExtremeTablePage.getLimit(request).getCurrentRowsDisplayed());
	}

	/**
	 * One row tests quote escaping and date formatting, the other HTML escaping and a missing
	 * birthday.
	 */
	private List people() throws Exception {
		Person ann = new Person(1, "O'Neil", "bj", "1");
		ann.setBirthday(new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-02"));
		return list(ann, new Person(2, "<A&B\">", "sh", "0"));
	}

	@Test
	public void pageTableWithLinks() throws Exception {
		PageAction action = new PageAction();
		// The first listed column, name, becomes the row id rather than a cell, and each link is a
		// function and a title called with that id. Escaping turns ' into &#39;, and inside the
		// onclick argument a backslash precedes each quote entity. A null date gives two &nbsp;.
		action.setData(new Person(), people(), list("name", "city", "birthday"), list(list("doView", "查看")));
		assertEquals("<table>\n\t<tbody>\n"
				+ "\t\t<tr id=\"O&#39;Neil\">\n\t\t\t<td>bj</td>\n\t\t\t<td>2020-01-02</td>\n"
				+ "\t\t\t<td><a href=\"#\" class=\"fontbutton\" title=\"查看\" onclick=\"doView('O\\&#39;Neil')\">查看</a> </td>\n"
				+ "\t\t</tr>\n"
				+ "\t\t<tr id=\"&lt;A&amp;B&quot;&gt;\">\n\t\t\t<td>sh</td>\n\t\t\t<td>&nbsp;&nbsp;</td>\n"
				+ "\t\t\t<td><a href=\"#\" class=\"fontbutton\" title=\"查看\" onclick=\"doView('&lt;A&amp;B\\&quot;&gt;')\">查看</a> </td>\n"
				+ "\t\t</tr>\n\t</tbody>\n</table>", action.getData());
	}

	@Test
	public void pageTableRowRules() throws Exception {
		PageAction action = new PageAction();
		// A two-item link always shows, and a four-item one needs the property to equal the value.
		// The list rule open is hidden on row 1 because its city, sh, differs from bj though
		// status matches. Link ids are the function, an underscore and the row id.
		action.setDataCustomer(new Person(), people(), list("id", "name"), null,
				list(list("edit", "修改"), list("pass", "通过", "status", "1"),
						list("close", "关闭", list("status", "city"), list("1", "bj")),
						list("open", "打开", list("status", "city"), list("1", "sh"))));
		String[] rows = action.getData().split("</tr>");
		assertTrue(rows[0].contains("id=\"edit_1\""));
		assertTrue(rows[0].contains("id=\"pass_1\""));
		assertTrue(rows[0].contains("id=\"close_1\""));
		assertFalse(rows[0].contains("open_1"));
		assertTrue(rows[1].contains("id=\"edit_2\""));
		assertFalse(rows[1].contains("pass_2") || rows[1].contains("close_2"));
	}

	@Test
	public void pageTableCacheValues() throws Exception {
		PageAction action = new PageAction();
		List data = list(new Person(1, "D01", "bj", "1"), new Person(2, "D09", "gz", "1"), new Person(3, "D01", "bj", null));
		// Each cache rule names a cache, the column it replaces, a third item and a mode. With 0
		// the cell shows the cached display text instead of the code. With 1 the code cell stays
		// and the display text follows in a cell of its own, so status 1 gives 1 then 启用.
		action.setDataCustomerCache(new Person(), data, list("id", "city", "status", "name"), null, null,
				list(list("dict_item", "city", "city", "0"), list("dict_item", "status", "status", "1"),
						list("department", "name", "", "0")));
		String[] rows = action.getData().split("</tr>");
		assertTrue(rows[0].contains("<td>北京</td>\n\t\t\t<td>1</td>\n\t\t\t<td>启用</td>\n\t\t\t<td>办公室</td>"));
		// a code that no cached record holds blanks the replaced cell
		assertTrue(rows[1].contains("<td>&nbsp;&nbsp;</td>\n\t\t\t<td>1</td>\n\t\t\t<td>启用</td>\n\t\t\t<td>&nbsp;&nbsp;</td>"));
		// an empty value still gets its mode-"1" cell
		assertTrue(rows[2].contains("<td>北京</td>\n\t\t\t<td>&nbsp;&nbsp;</td>\n\t\t\t<td></td>\n\t\t\t<td>办公室</td>"));
	}

	@Test
	public void xmlToObject() throws Exception {
		PageAction action = new PageAction();
		// Each Param fills the property of its name, converted to Integer or Date, and the
		// itemData list fills litem with one Person per Row.
		action.setDataxml("<Data><Param name=\"name\">Ann</Param><Param name=\"id\">5</Param>"
				+ "<Param name=\"birthday\">2020-01-02 03:04:05</Param><Lists><List name=\"itemData\">"
				+ "<Row><Col name=\"name\">c1</Col></Row><Row><Col name=\"name\">c2</Col></Row></List></Lists></Data>");
		Person p = (Person) action.setClass(new Person(), new Object[] { new Person() });
		assertEquals("Ann", p.getName());
		assertEquals(Integer.valueOf(5), p.getId());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-01-02 03:04:05"), p.getBirthday());
		assertEquals(2, p.getLitem().size());
		assertEquals("c2", ((Person) p.getLitem().get(1)).getName());

		// A date without time still parses, an empty Param gives an empty string rather than null,
		// and a null second argument is accepted when no list is present.
		action.setDataxml("<Data><Param name=\"birthday\">2020-01-02</Param><Param name=\"name\"></Param></Data>");
		p = (Person) action.setClass(new Person(), null);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-02"), p.getBirthday());
		assertEquals("", p.getName());
	}

	@Test
	public void excelExport() throws Exception {
		PageAction action = new PageAction();
		request.setParameter("xml", "<Data/>");
		request.setParameter("bbmc", "名单");
		// Header cells map by name, with the l_ prefix dropped, onto properties, and a number
		// datatype gives a numeric cell. The nameless 操作 column is left out, so the header row has
		// two cells.
		request.setParameter("tabletitle", "<tr><th name=\"l_name\" datatype=\"string\" sumflag=\"0\">姓名</th>"
				+ "<th name=\"l_id\" datatype=\"number\" sumflag=\"1\">编号</th><th name=\"\">操作</th></tr>");
		List lExcel = action.getExcelResponse();
		assertEquals("<Data/>", action.getDataxml());
		// The list from getExcelResponse gets the data rows, then an empty Person, before
		// setExcelCreate uses it.
		lExcel.add(list(new Person(7, "Ann", "bj", "1")));
		lExcel.add(new Person());
		action.setExcelCreate("名单", lExcel);
		assertEquals("ok", action.getExcelResult());
		// The workbook is written under the context root, and the response redirects to it below
		// the /app context path; its sheet takes the report name plus 0.
		assertEquals("/app/" + action.getExcelFilePath(), response.getRedirectedUrl());
		HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(new File(webapp.getRoot(), action.getExcelFilePath())))
				.getSheet("名单0");
		assertEquals("名单", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("编号", sheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals(2, sheet.getRow(1).getLastCellNum());
		assertEquals("Ann", sheet.getRow(2).getCell(0).getStringCellValue());
		assertEquals(7.0, sheet.getRow(2).getCell(1).getNumericCellValue(), 0);
	}

	@Test
	public void cacheLookups() throws Exception {
		PageAction action = new PageAction();
		// getCacheDictItem gives null both for a null value and for a value that no cached item of
		// that code holds.
		assertEquals("北京", action.getCacheDictItem("city", "bj", null, null, null).getDisplay_name());
		assertNull(action.getCacheDictItem("city", null, null, null, null));
		assertNull(action.getCacheDictItem("city", "gz", null, null, null));
		assertEquals("city", action.getCacheDict("city", null, null, null, null).getDict_code());
		assertEquals("办公室", action.getCacheDepartment("D01", null, null, null, null).getDepartname());
		assertNull(action.getCacheDepartment("D02", null, null, null, null));
		assertEquals("g1", action.getCacheGlobalpar("g1").getGlobalparcode());

		// A five-item rule with mode 1 keeps city and writes its display name into cityName, while
		// mode 0 replaces status by its display name; a row without a city leaves cityName null.
		List result = action.getResultCache(Person.class.getName(), list("id", "city", "status"),
				list(new Person(1, null, "bj", "1"), new Person(2, null, "sh", "1"), new Person(3, null, null, "1")),
				list(list("dict_item", "city", "city", "1", "cityName"), list("dict_item", "status", "status", "0")));
		Person second = (Person) result.get(1);
		assertEquals(Integer.valueOf(2), second.getId());
		assertEquals("sh", second.getCity());
		assertEquals("上海", second.getCityName());
		assertEquals("启用", second.getStatus());
		assertNull(((Person) result.get(2)).getCityName());
		// a mode-"1" rule from the four-item helpers keeps the value and names no further property
		result = action.getResultCache(Person.class.getName(), list("id", "city"), list(new Person(1, null, "bj", "1")),
				list(action.getDictItemCacheList("city", "city", "1")));
		assertEquals("bj", ((Person) result.get(0)).getCity());
	}
}
