/*
 * Exports Person beans and template data to .xls files through ExcelFile and reads them back with
 * POI, checking sheet splits, title and header rows, cell types, a summing row and the null result
 * for a file that is not a workbook.
 */
package com.valrefen.common;

import static org.junit.Assert.*;

import com.valrefen.app.Person;

import java.io.File;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void beanListSplitOverSheets() throws Exception {
		ExcelFile excelFile = new ExcelFile();
		// Two data rows per sheet, so four people fill two sheets named after the title plus an
		// index.
		excelFile.setSheetrows(2);
		excelFile.CreateListFile("名单", Arrays.asList(Arrays.asList("编号", "id", "number", "1"),
				Arrays.asList("姓名", "name", "string", "0")), Arrays.asList(new Person(1, "Ann", null, null),
				new Person(2, "Ben", null, null), new Person(3, "Cat", null, null), new Person(null, "Dan", null, null)), null,
				tmp.getRoot().getPath(), "p.xls");
		HSSFWorkbook workbook = excelFile.getReadExcel(tmp.getRoot().getPath() + "/p.xls");
		assertEquals(2, workbook.getNumberOfSheets());
		HSSFSheet first = workbook.getSheet("名单0");
		assertEquals("名单", first.getRow(0).getCell(0).getStringCellValue());
		assertEquals("姓名", first.getRow(1).getCell(1).getStringCellValue());
		// Row 0 is the title and row 1 the headers, so the second person lands in row 3.
		assertEquals("Ben", first.getRow(3).getCell(1).getStringCellValue());
		HSSFCell id = workbook.getSheet("名单1").getRow(2).getCell(0);
		assertEquals(HSSFCell.CELL_TYPE_NUMERIC, id.getCellType());
		assertEquals(3.0, id.getNumericCellValue(), 0);
		// The fourth person's null id comes out as an empty text cell, not a number.
		assertEquals("", workbook.getSheet("名单1").getRow(3).getCell(0).getStringCellValue());
	}

	@Test
	public void templateWithAddUpRow() throws Exception {
		File upload = new File(FtpFileTest.classRoot(), "Upload");
		upload.mkdirs();
		new ExcelFile().CreateListFile("/rep/stock.xls", "stock", Arrays.asList(Arrays.asList(Arrays.asList(
				Arrays.asList("钉", "10", "0.5")), Arrays.asList(Arrays.asList("锤", "2", "20")))));
		HSSFSheet sheet = new ExcelFile().getReadExcel(upload + "/rep/stock.xls").getSheet("库存");
		// Sheet name, title and headers are not among the arguments, so they come from the named
		// template.
		assertEquals("库存表", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("单价", sheet.getRow(1).getCell(2).getStringCellValue());
		assertEquals("钉", sheet.getRow(2).getCell(0).getStringCellValue());
		assertEquals("锤", sheet.getRow(3).getCell(0).getStringCellValue());
		assertEquals(20.0, sheet.getRow(3).getCell(2).getNumericCellValue(), 0);
		assertEquals("合计", sheet.getRow(4).getCell(0).getStringCellValue());
		// The data rows are indexes 2 and 3, which are Excel rows 3 and 4, hence SUM(B3:B4); the
		// third column of the total row stays blank.
		assertEquals("SUM(B3:B4)", sheet.getRow(4).getCell(1).getCellFormula());
		assertEquals(HSSFCell.CELL_TYPE_BLANK, sheet.getRow(4).getCell(2).getCellType());
	}

	@Test
	public void readNonWorkbookGivesNull() throws Exception {
		assertNull(new ExcelFile().getReadExcel(FtpFileTest.write(tmp.newFile(), "not a workbook").getPath()));
	}
}
