/*
 * Builds .xls workbooks with Apache POI's HSSF API, writes them to disk, and reads them back. Both
 * CreateListFile overloads use one layout: row 0 holds a merged, centred title across every
 * column, row 1 the bold headers, data starts at row 2, and a trailing row closes each sheet that
 * has data. The static style helpers supply each cell style, and column widths grow to the longest
 * text seen. The first overload takes column specs and beans, reads each property by reflection
 * and splits rows across sheets of sheetrows rows. The second takes its layout from the matching
 * "Excel" node of ExcelList.xml and nested value lists.
 */
package com.valrefen.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;
import org.dom4j.Element;

public class ExcelFile {
  
    /**
     * Maximum data rows per sheet in the first overload. The .xls format caps a sheet at 65536
     * rows, and the title and header rows share that room. A value of zero throws
     * ArithmeticException once there is data to split.
     */
    private int sheetrows = 60000;
    /**
     * Set only after the first overload has written its file; getReadExcel leaves it unchanged.
     */
    private HSSFWorkbook hssFWorkbook;
    /**
     * Full path of the last file written by the first overload, built as directory + "/" + file
     * name.
     */
    private String sExcelFilePAth = "";
    public String getSExcelFilePAth() {
    	return sExcelFilePAth;
    }
    public void setSExcelFilePAth(String excelFilePAth) {
        this.sExcelFilePAth = excelFilePAth;
    }
    public HSSFWorkbook getHssFWorkbook() {
		return hssFWorkbook;
	}
	public void setHssFWorkbook(HSSFWorkbook hssFWorkbook) {
		this.hssFWorkbook = hssFWorkbook;
	}
	public int getSheetrows() {
		return sheetrows;
	}
	public void setSheetrows(int sheetrows) {
		this.sheetrows = sheetrows;
	}
    /**
     * Each lColumn entry is a List of [header text, property name, data type, flag]. Values are
     * read from each bean through its getter, and "number" columns are parsed as doubles. The obj
     * argument is overwritten by each row. Exceptions are printed and thrown on to the caller.
     */
    public void CreateListFile(String sExcelName, List lColumn, List lData,Object obj,  String sExcelFilePath, String sExcelFileName) throws Exception {
    	List cellList;
    	List lCellElement;
    	String sDataCol;
    	String sDataType;
    	String sDataFlag;
    	List dataSheetList;
    	FileOutputStream fOut;
    	String sCol;
    	try {
    		ReflectionBase reflectionBase=new ReflectionBase();
    		 // cellList refers to the caller's lColumn list itself, so column order is the
    		 // caller's list order.
    		 cellList = lColumn;
             HSSFWorkbook workbook = new HSSFWorkbook();
       	 // With null or empty data, the else branch builds one sheet, named exactly sExcelName,
       	 // with only the title and header rows and no trailing row.
       	 if ( lData != null  && lData.size() >0) {
       		 dataSheetList = lData;
       		 	// split the data over several sheets of at most sheetrows rows each
 		    	int sheets = dataSheetList.size() / this.sheetrows;
 		    	// Rounds the sheet count up. For example, 130000 rows with sheetrows 60000 give
 		    	// 130000/60000 = 2 plus a remainder of 10000, so 3 sheets hold rows 0–59999,
 		    	// 60000–119999 and 120000–129999.
 		    	if ((dataSheetList.size() % this.sheetrows ) > 0){
 		    		sheets = sheets + 1;
 		    	}		    	
 		    	for (int sheetIndex = 0; sheetIndex < sheets; sheetIndex++) {
 		    		int databegin = (sheetIndex * this.sheetrows);
 		    		int dataend = (sheetIndex+1) * this.sheetrows ;
 		    		if (dataend > dataSheetList.size()) {
 		    			dataend = dataSheetList.size() ;
 				    }
 		    	    // Sheet names are sExcelName with the sheet index appended, e.g. "Report0",
 		    	    // "Report1", so that names differ within the workbook.
 		    	    HSSFSheet sheet = workbook.createSheet(sExcelName +  sheetIndex);
           		    HSSFRow row = sheet.createRow(0);
           		    HSSFCell cell = row.createCell(0);
           		    cell.setCellType(HSSFCell.CELL_TYPE_STRING);
           		    cell.setCellValue(sExcelName);
           		    CellRangeAddress cellRangeAddress = new CellRangeAddress(0, 0, 0, cellList.size() - 1);
           	    	sheet.addMergedRegion(cellRangeAddress);
           		    cell.setCellStyle(getTitleCellStyle(workbook,HSSFCellStyle.BORDER_THIN));
           		    HSSFRow titleRow = sheet.createRow(1);
           	    	// Per column: [0] holds the data type, [1] the flag and [2] the property name
           	    	// used to build the getter.
           	    	String[][] aType = new String[cellList.size()][3];
           	    	int aColumnWidth[] = new int[cellList.size()]; 
           		    for (int colIndex = 0; colIndex < cellList.size(); colIndex++) {
           	    		 lCellElement = (List) cellList.get(colIndex);
           	    		 HSSFCell titleCell = titleRow.createCell(colIndex);
           	    	     titleCell.setCellType(HSSFCell.CELL_TYPE_STRING);
           	    	     titleCell.setCellStyle(getHeadCellStyle(workbook,HSSFCellStyle.BORDER_THIN));	    	     
           	    	     titleCell.setCellValue((String)lCellElement.get(0));
           	    	     sDataCol = (String)lCellElement.get(1);
           	    	     sDataType = (String)lCellElement.get(2);
           	    	     sDataFlag = (String)lCellElement.get(3);
           	    	     aType[colIndex][0] = sDataType;
           	    	     aType[colIndex][1] = sDataFlag; 
           	    	     aType[colIndex][2] = sDataCol; 
           	    	     // A column's width starts at twice its header's character count, e.g. a
           	    	     // 4-character header starts at 8.
           	    	     aColumnWidth[colIndex] = ((String)lCellElement.get(0)).toCharArray().length*2;
           		    }
           	    	// rowno restarts at 0 for every sheet, so each sheet's slice starts at sheet
           	    	// row 2 under its own header.
           	    	int rowno = 0;
           	    	if(dataSheetList != null) {
           		    	 for (int dataIndex = databegin; dataIndex < dataend; dataIndex++) {
       		    		 obj=dataSheetList.get(dataIndex);
           		    	 HSSFRow dataRow = sheet.createRow(rowno+2);
           		    	 for (int colIndex = 0; colIndex < aType.length; colIndex++) {
           			   		HSSFCell dataCell = dataRow.createCell(colIndex);
       		    			sCol="";
       		    			String sPro=aType[colIndex][2];
       		    			// Upper-cases the first letter to form the getter name, e.g.
       		    			// "userName" becomes "getUserName". An empty property name fails in
       		    			// substring.
       		    			sPro=sPro.substring(0, 1).toUpperCase()+sPro.substring(1);
       		    			// read the property through its getter
       			     		if( reflectionBase.getPrivatePropertyValue(obj, aType[colIndex][2])!=null){
       			     			// The text stored in sCol is the result of invokeStaticMethod,
       			     			// given the bean's class name, the getter name and the bean.
       			     			sCol=reflectionBase.invokeStaticMethod(obj.getClass().getName(),"get"+ sPro,obj);
           	    			} 
       		    			// sCol is still "" when the property was null; that cell is written as
       		    			// empty text, also in a "number" column.
       		    			if(aType[colIndex][0].equals("number") && !sCol.equals("")){
           		    			 // Text that is not a valid double throws NumberFormatException,
           		    			 // which reaches the catch below, so no file is written for the
           		    			 // whole call.
           		    			 double dValue = Double.valueOf(sCol).doubleValue();
           		    			 dataCell.setCellType( HSSFCell.CELL_TYPE_NUMERIC);
           		    			 dataCell.setCellValue(dValue);	    	    		    		
           		    		 }       	    		    		    		 
           			   		else{
           			   			 dataCell.setCellType(HSSFCell.CELL_TYPE_STRING);
           			   		     dataCell.setCellValue(sCol);
           			   		}
           			   		// The column keeps the larger of its current width and this cell's
           			   		// character count. For example, a "Name" header starts at 8, and a
           			   		// 12-character value raises it to 12.
           			   		int idataL = 0;
           			   	    if (  sCol != null) {
           			   	    	idataL =  sCol.toCharArray().length;
           			   	    }
         		    		 if (aColumnWidth[colIndex] < idataL){
         		    			 aColumnWidth[colIndex] =  idataL;
         		    		 }
           	    		 }
           		    	rowno =rowno +1;
           	    	 	}	
           	    	}
           		    // Each slice has at least one row, so this blank row, holding one empty cell,
           		    // lands just below the last data row.
           		    HSSFRow sumRow = sheet.createRow(sheet.getLastRowNum()+1); 
           		    sumRow.createCell(0);
       		    	for (int colIndex = 0; colIndex < aColumnWidth.length; colIndex++) {
       		    		// setColumnWidth takes units of 1/256 of a character, so 450 per counted
       		    		// character is about 1.76 characters, e.g. 12 gives 5400. POI rejects
       		    		// widths above 255 characters, which keeps counts within 145 (145*450 =
       		    		// 65250).
       		    		sheet.setColumnWidth(colIndex,aColumnWidth[colIndex]*450);
       		    	}	              		    	   
           	    	}
 		    	}
       	 else{
       		 HSSFSheet sheet = workbook.createSheet(sExcelName);
       		 HSSFRow row = sheet.createRow(0);
       		 HSSFCell cell = row.createCell(0);
       		 cell.setCellType(HSSFCell.CELL_TYPE_STRING);
       		 cell.setCellValue(sExcelName);
       		 CellRangeAddress cellRangeAddress = new CellRangeAddress(0, 0, 0, cellList.size() - 1);
       		 sheet.addMergedRegion(cellRangeAddress);
       		 cell.setCellStyle(getTitleCellStyle(workbook,HSSFCellStyle.BORDER_THIN));
       		 HSSFRow titleRow = sheet.createRow(1);
       		 String[][] aType = new String[cellList.size()][3];
       		 int aColumnWidth[] = new int[cellList.size()]; 
       		 for (int colIndex = 0; colIndex < cellList.size(); colIndex++) {
           	    		 lCellElement = (List) cellList.get(colIndex);
           	    		 HSSFCell titleCell = titleRow.createCell(colIndex);
           	    	     titleCell.setCellType(HSSFCell.CELL_TYPE_STRING);
           	    	     titleCell.setCellStyle(getHeadCellStyle(workbook,HSSFCellStyle.BORDER_THIN));	    	     
           	    	     titleCell.setCellValue((String)lCellElement.get(0));
           	    	     sDataCol = (String)lCellElement.get(1);
           	    	     sDataType = (String)lCellElement.get(2);
           	    	     sDataFlag = (String)lCellElement.get(3);
           	    	     aType[colIndex][0] = sDataType;
           	    	     aType[colIndex][1] = sDataFlag; 
           	    	     aType[colIndex][2] = sDataCol; 
           	    	     aColumnWidth[colIndex] = ((String)lCellElement.get(0)).toCharArray().length*2;
           		    }
           		   
       	 }
       	 // sExcelFilePath is used as given; the file name is joined to it with "/".
       	 File fDir = new File(sExcelFilePath);
 		if(! fDir.isDirectory() ){
 			// Missing parent folders are created too.
 			fDir.mkdirs();
 		}
        // sExcelName is reused to hold the full output path from here on.
        sExcelName = sExcelFilePath + "/" + sExcelFileName ;
        this.sExcelFilePAth = sExcelName ;
           // Creates or overwrites the file. The finally block closes the stream even when writing
           // fails.
           fOut = new FileOutputStream(sExcelName);
           try {
               workbook.write(fOut);
               fOut.flush();
           } finally {
               fOut.close();
           }
           // The workbook field is set only after the write succeeded, so a failure leaves the
           // previous value.
           this.hssFWorkbook = workbook;
             
      } catch(Exception e) {
       // Every failure is printed with its message and stack trace, then rethrown unchanged.
       System.out.println("已运行 xlCreate() : " + e.getMessage());
       e.printStackTrace();
       throw e;
      }
    }
    
    /**
     * Reads ExcelList.xml through ReadFile and builds a workbook for each Excel element whose Name
     * attribute equals sExcelModeName. lData holds one entry per Sheet element; each entry is a
     * list of blocks, each block a list of rows, and each row a list of cell values in column
     * order. Cells of type "number" must be parseable Strings, "date" cells Date objects, and any
     * other type Strings. No file is written when no element matches. Each match writes to the
     * same path, so with several matches the last one's file remains.
     */
    @SuppressWarnings("unchecked")
	public void CreateListFile(String sExcelName, String sExcelModeName, List lData) throws Exception {
   	List excelList;
   	Element excelElement;
   	String sAttValue;
   	List cellList;
   	String sDataType;
   	String sDataFlag;
   	List sheetList;
   	List dataSheetList;
   	FileOutputStream fOut;
   	Element sheetElement;
   	Element cellElement;
   	List dataRowList;
   	List dataList;
     try {
    	 ReadFile readFile = new ReadFile();
     	Element element = readFile.readXml("ExcelList.xml");   
     	 excelList = element.selectNodes("Excel");
     	 for (int i = 0; i < excelList.size(); i++) {
    		 excelElement = (Element) excelList.get(i);
    		 sAttValue = excelElement.attributeValue("Name");
    		 if (sAttValue.equals(sExcelModeName)) {
    			 sheetList = excelElement.selectNodes("Sheet");
    			 HSSFWorkbook workbook = new HSSFWorkbook();
    			 for (int sheetIndex = 0; sheetIndex < sheetList.size(); sheetIndex++) {
    			// With null lData the loop creates no sheets at all.
    			if( lData != null )  {
    		    	// Sheets beyond lData's size get null data. They still get a title and header
    		    	// but no data rows, sums or widths.
    		    	if ( sheetIndex < lData.size() ) {
    		    		dataSheetList = (List)lData.get(sheetIndex) ;
    		    	}
    		    	else {
    		    	    dataSheetList = null;	 
    		    	}
    		    	sheetElement = (Element) sheetList.get(sheetIndex);
    		    	// Each Sheet element needs Title, AddUp and CellList children, and each Cell
    		    	// element needs CellName, DataType and Flag. A missing one ends the call with
    		    	// a NullPointerException.
    		    	cellList = sheetElement.element("CellList").selectNodes("Cell");
             		 HSSFSheet sheet = workbook.createSheet(sheetElement.attributeValue("Name"));
             		 HSSFRow row = sheet.createRow(0);
             		 HSSFCell cell = row.createCell(0);
             		 cell.setCellType(HSSFCell.CELL_TYPE_STRING);
             		 cell.setCellValue(sheetElement.selectSingleNode("Title").getText());
             		 CellRangeAddress cellRangeAddress = new CellRangeAddress(0, 0, 0, cellList.size() - 1);
             		 sheet.addMergedRegion(cellRangeAddress);
             		 cell.setCellStyle(getTitleCellStyle(workbook,HSSFCellStyle.BORDER_THIN));
             		 HSSFRow titleRow = sheet.createRow(1);
              		 // Per column: [0] holds the data type and [1] the flag. A data row with more
              		 // values than columns throws ArrayIndexOutOfBoundsException.
              		 String[][] aType = new String[cellList.size()][2];
              		 int aColumnWidth[] = new int[cellList.size()]; 
             		 for (int colIndex = 0; colIndex < cellList.size(); colIndex++) {
             	    		 cellElement = (Element) cellList.get(colIndex);
             	    		 HSSFCell titleCell = titleRow.createCell(colIndex);
             	    	     titleCell.setCellType(HSSFCell.CELL_TYPE_STRING);
             	    	     titleCell.setCellStyle(getHeadCellStyle(workbook,HSSFCellStyle.BORDER_THIN));	    	     
             	    	     titleCell.setCellValue(cellElement.selectSingleNode("CellName").getText());
             	    	     sDataType = cellElement.selectSingleNode("DataType").getText();
             	    	     sDataFlag = cellElement.selectSingleNode("Flag").getText();
             	    	     aType[colIndex][0] = sDataType;
             	    	     aType[colIndex][1] = sDataFlag; 
             	    	     // Unlike the first overload, the starting width is the header length
             	    	     // itself, not doubled.
             	    	     aColumnWidth[colIndex] =  cellElement.selectSingleNode("CellName").getText().length();
             		    } 
             		    if(dataSheetList != null) { 
             		    	 int rowNo = 2;
             		    	 for (int dataIndex = 0; dataIndex < dataSheetList.size(); dataIndex++) {
             		    	 dataRowList = (List)dataSheetList.get(dataIndex);
             		    	 for (int rowIndex = 0; rowIndex < dataRowList.size(); rowIndex++) {
             		    		 dataList = (List) dataRowList.get(rowIndex);
             		    		 // Rows run on from sheet row 2 across the blocks of the sheet.
             		    		 HSSFRow dataRow = sheet.createRow(rowNo++);
             		    		 for (int cellIndex = 0; cellIndex < dataList.size(); cellIndex++) {
             			   		HSSFCell dataCell = dataRow.createCell(cellIndex);
             		    		 	 if(aType[cellIndex][0].equals("number"))    	    		    		
             		    		 {
             	    	    		 // A null value throws NullPointerException, and non-numeric
             	    	    		 // text throws NumberFormatException; both end the call.
             	    	    		 double dValue = Double.valueOf((String)dataList.get(cellIndex)).doubleValue();
             	    	    		 dataCell.setCellType( HSSFCell.CELL_TYPE_NUMERIC);
             	    	    		 dataCell.setCellValue(dValue);	    	    		    		
             	    		 } 
             		    		 	else if(aType[cellIndex][0].equals("date")) {		
             		    		 		dataCell.setCellType(HSSFCell.CELL_TYPE_STRING);
             		    		 		// The value must be a java.util.Date, otherwise a
             		    		 		// ClassCastException ends the call.
             		    		 		dataCell.setCellValue(DateToString.getDateEn((Date)dataList.get(cellIndex)));
             		    		 	}
             			   		else{
             			   			 dataCell.setCellType(HSSFCell.CELL_TYPE_STRING);
             			   		     dataCell.setCellValue((String)dataList.get(cellIndex));
             			   		}
             			   		
             			   	    int idataL = 0;
             			   	 if (  dataList.get(cellIndex) != null) {
             			   	    	// The width uses String.valueOf, so a Date counts the length
             			   	    	// of its toString text, not of the formatted string written to
             			   	    	// the cell.
             			   	    	idataL =  String.valueOf(dataList.get(cellIndex)).length();
            			   	    }
             			   	 if (aColumnWidth[cellIndex] < idataL){
             		    			 aColumnWidth[cellIndex] =  idataL;
             		    		 }
             		    		 }      			   	    
             		    	 }
             		    	 }
             		    	 // summary row: label in the first cell, SUM formulas for flagged number columns
             		    	 HSSFRow sumRow = sheet.createRow(sheet.getLastRowNum()+1); 
             		    	 HSSFCell sumcell = sumRow.createCell(0);
             		    	 sumcell.setCellValue(sheetElement.selectSingleNode("AddUp").getText());
             		    	 sumcell.setCellStyle(getSumCellStyle(workbook,HSSFCellStyle.BORDER_THIN));
             		    	 // Starts at column 1 because column 0 holds the AddUp label. Only
             		    	 // columns of type "number" with flag "1" get a formula; the rest get
             		    	 // only the style.
             		    	 for (int sumcellIndex = 1; sumcellIndex < aType.length; sumcellIndex++) {
             		    		 sumcell = sumRow.createCell(sumcellIndex);
      	    	    		 if(aType[sumcellIndex][0].equals("number") && aType[sumcellIndex][1].equals("1"))    	    		    		
      	    		 {
      	    			 sumcell.setCellType(HSSFCell.CELL_TYPE_NUMERIC); 
      	    			 // getLastRowNum now points at the summary row itself. For example, with
      	    			 // data in 0-based rows 2–9, the summary sits at row 10 and column 2 gets
      	    			 // "SUM(C3:C10)", the 1-based rows 3–10, which are exactly the data.
      	    			 sumcell.setCellFormula("SUM(" + getColLetter(sumcellIndex) + 3 + ":" + getColLetter(sumcellIndex) + sheet.getLastRowNum() + ")");
      	    		 }
      	    		 sumcell.setCellStyle(getSumCellStyle(workbook,HSSFCellStyle.BORDER_THIN));
             		    	 }
             		    	for (int columnIndex = 0; columnIndex < aColumnWidth.length; columnIndex++) {
             		    		sheet.setColumnWidth(columnIndex,aColumnWidth[columnIndex]*450);
             		    	}
             		    }       
    			}
    			 }  
    			 // The output root is the "Upload" folder under the class-path root returned by
    			 // getResource(""). URL.getPath keeps URL escapes, so a space appears as %20.
    			 String sCreatePath = ExcelFile.class.getClassLoader().getResource("").getPath() + "Upload";
    		 // Segments 1 to second-to-last become folders, created one level at a time. For
    		 // example, "/a/b/out.xls" splits into ["", "a", "b", "out.xls"] and creates Upload/a,
    		 // then Upload/a/b. In "a/out.xls" the "a" folder is not created.
    		 String[] aPath = sExcelName.split("/");
     		 for (int pathIndex = 1; pathIndex < aPath.length - 1; pathIndex++) {
     			sCreatePath = sCreatePath + "/" + aPath[pathIndex];
     			File fDir = new File(sCreatePath);
     			if(! fDir.isDirectory() ){
     				fDir.mkdir();
     			}
     		}
           // With a leading "/" in sExcelName the path contains "Upload//", which file paths
           // accept.
           sExcelName = ExcelFile.class.getClassLoader().getResource("").getPath() + "Upload/" + sExcelName ;
              fOut = new FileOutputStream(sExcelName);
              try {
                  workbook.write(fOut);
                  fOut.flush();
              } finally {
                  fOut.close();
              }
           }
     	 }
           
        }
        catch(Exception e) {
           System.out.println("已运行 xlCreate() : " + e.getMessage());
           e.printStackTrace();
           throw e;
        }           
    }    
    /**
     * Each call adds a new style and a new font to wb; nothing is cached. The type value is
     * applied as the border on all four edges. The title style uses a bold 14-point font, centred
     * both ways.
     */
    public static HSSFCellStyle getTitleCellStyle(HSSFWorkbook wb,short type){
        HSSFCellStyle style=wb.createCellStyle();
         style.setBorderBottom(type);
        style.setBorderLeft(type);
        style.setBorderRight(type);
        style.setBorderTop(type);
        HSSFFont f=wb.createFont();
        f.setFontHeightInPoints((short)14);
        f.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        style.setFont(f);
        style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
           return style;
         }
    /**
     * Same as the title style but with a 12-point font.
     */
    public static HSSFCellStyle getHeadCellStyle(HSSFWorkbook wb,short type){
        HSSFCellStyle style=wb.createCellStyle();
        style.setBorderBottom(type);
        style.setBorderLeft(type);
        style.setBorderRight(type);
        style.setBorderTop(type);
        HSSFFont f=wb.createFont();
        f.setFontHeightInPoints((short)12);
        f.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
        style.setFont(f);
        style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
           return style;
         }
	    
    /**
     * Borders and an 11-point regular font, with no bold and no alignment set.
     */
    public static HSSFCellStyle getDataCellStyle(HSSFWorkbook wb,short type){
        HSSFCellStyle style=wb.createCellStyle();
        style.setBorderBottom(type);
        style.setBorderLeft(type);
        style.setBorderRight(type);
        style.setBorderTop(type);
        HSSFFont f=wb.createFont();
        f.setFontHeightInPoints((short)11);
        style.setFont(f);
           return style;
         }
    
	/**
	 * Borders and a bold 12-point font, with default alignment.
	 */
	public static HSSFCellStyle getSumCellStyle(HSSFWorkbook wb,short type){
	HSSFCellStyle style=wb.createCellStyle();
	style.setBorderBottom(type);
	style.setBorderLeft(type);
	style.setBorderRight(type);
	style.setBorderTop(type);
	HSSFFont f=wb.createFont();
	f.setFontHeightInPoints((short)12);
	f.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
	style.setFont(f);
    return style;
	}
	
	// column index to spreadsheet letters (A..Z, AA..)
	private String getColLetter(int iIndex) {
		// Index 0 gives "A" (65). Index 27 gives 27/26 = 1 → 'A' and 27%26 = 1 → 'B', so "AB". Two
		// letters cover indexes up to 701 ("ZZ").
		String ch = "";
		if (iIndex < 26) {
			ch = (char)(65 + iIndex) + "" ;
			}
		else {
			ch = (char)(iIndex/26 + 64) +"" + (char)(iIndex%26 +65);
		}  
		return ch;
	}
	
    /**
     * Returns null on any failure, such as a missing file or non-.xls content. The hssFWorkbook
     * field is not changed.
     */
    public HSSFWorkbook getReadExcel(String sFileName) {
    	try {
    		return new HSSFWorkbook(new FileInputStream(sFileName));
    	}
    	catch( Exception e) {
    		return null;
    	}
    }
}
