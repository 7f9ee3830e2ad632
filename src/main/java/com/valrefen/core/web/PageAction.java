/*
 * Struts action base that turns request XML into domain objects by reflection and renders lists
 * into the data string through PageData. It also exports lists to Excel files and looks up single
 * entries in CacheManager. setClass reads dataxml, which must be filled first, either by the
 * framework or by getExcelResponse. For export, getExcelResponse collects the report name, columns
 * and response, the caller appends rows and a template object, and setExcelCreate unpacks that
 * list into excelCreate, which sets excelResult and excelFilePath. getResultCache swaps raw
 * property values for cached ones before rebuilding objects.
 */
package com.valrefen.core.web;

import com.valrefen.cache.CacheManager;
import com.valrefen.common.DateToString;
import com.valrefen.common.ExcelFile;
import com.valrefen.common.ReflectionBase;
import com.valrefen.core.xml.XMLDocument;
import com.valrefen.core.xml.XMLElement;
import com.valrefen.sysadmin.domain.Department;
import com.valrefen.sysadmin.domain.Dict;
import com.valrefen.sysadmin.domain.Dict_item;
import com.valrefen.sysadmin.domain.Globalpar;
import com.opensymphony.xwork2.ActionContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

/**
 * 页面初次访问的Action继承此action
 */

@SuppressWarnings("unchecked")
public class PageAction extends BaseAction{
	/**
	 * Public fields and accessors let Struts fill and expose paging and sorting values; the class
	 * itself only writes data, dataxml, excelResult and excelFilePath.
	 */
	public int pagesize;
	public int pagerow; // JQ table 每页显示记录数
	public int totalpage; //一共有多少页
	public int totalrows; //一共有多少行记录
	public String data;
	public String sort;
	public String dir;
	public String datadetail;
	public String dataxml;
	public String excelResult;
	public String excelFilePath;	
	
	public String getExcelFilePath() {
		return excelFilePath;
	}

	public String getExcelResult() {
		return excelResult;
	}

	public void setExcelResult(String excelResult) {
		this.excelResult = excelResult;
	}


	
	public String getDataxml() {
		return dataxml;
	}

	public void setDataxml(String dataxml) {
		this.dataxml = dataxml;
	}

	/**
	 * Only the runtime classes of oClass and of each aOChildclass entry are used, by name, so
	 * their field values are ignored. dataxml must already hold XML whose root has Param children,
	 * and each one becomes a name/text pair for the top-level object.
	 */
	public Object setClass(Object oClass,Object[] aOChildclass)  throws Exception
	{
		ReflectionBase reflectionBase = new ReflectionBase();
    	XMLDocument xmlDocument = new XMLDocument();
    	xmlDocument.paseText(dataxml);
    	
    	XMLElement xmlElement = xmlDocument.getRootElement();
		List lParam = xmlElement.getChildElements("Param");

		List lInstanceParam = new ArrayList();
		for(int i=0;i<lParam.size();i++)
		{
			List lKeyValue = new ArrayList();
			XMLElement paramEl = (XMLElement)lParam.get(i);
			lKeyValue.add(paramEl.getAttributeValue("name"));
			lKeyValue.add(paramEl.getText());
			lInstanceParam.add(lKeyValue);
		}

		// When child classes are given, the root must contain a Lists element. Its i-th List child
		// is built with the class of aOChildclass[i], so that array needs at least as many entries
		// as there are List elements.
		if(aOChildclass!=null)
		{
			XMLElement childs = xmlElement.getChildElement("Lists");
			List lChild = childs.getChildElements("List");
			List lRow = new ArrayList();
			List lCol = new ArrayList();
			Object oRow = null;
			String sMethName = "";
			List lChildRow = new ArrayList();
			List lChildParam = new ArrayList();
			List lChildRows = new ArrayList();
			for(int i=0;i<lChild.size();i++)
			{
				lChildRows = new ArrayList();
				sMethName = ((XMLElement)lChild.get(i)).getAttributeValue("name");
				lRow = ((XMLElement)lChild.get(i)).getChildElements("Row");
				lChildRow = new ArrayList();
				for(int a=0;a<lRow.size();a++)
				{
					lChildParam = new ArrayList();
					lCol = ((XMLElement)lRow.get(a)).getChildElements("Col");
					for(int b=0;b<lCol.size();b++)
					{
						List lKeyValue = new ArrayList();
						XMLElement colEl = (XMLElement)lCol.get(b);
						lKeyValue.add(colEl.getAttributeValue("name"));
						lKeyValue.add(colEl.getText());
						lChildParam.add(lKeyValue);
					}
					// Each Row becomes one child object, built from its Col name/text pairs.
					oRow = reflectionBase.invokeSetMethod(aOChildclass[i].getClass().getName(),lChildParam);
					lChildRow.add(oRow);
				}

				// The List name up to its first "Data" gives the parent property, prefixed with
				// "l": "ItemData" yields "lItem". A name without "Data" is kept whole, so "Item"
				// also yields "lItem".
				sMethName = "l" + sMethName.split("Data")[0];
				lChildRows.add(sMethName);
				lChildRows.add(lChildRow);

				// The pair of property name and child-object list joins the Param pairs, so
				// invokeSetMethod sets the child list in the same pass as the scalar fields.
				lInstanceParam.add(lChildRows);
			}
		}
		return reflectionBase.invokeSetMethod(oClass.getClass().getName(),lInstanceParam);
	}
       
	/**
	 * Passes the class name of oClassName with properties, rows and columns to PageData and keeps
	 * its output in data. On failure the trace is printed and data keeps its prior value. The two
	 * variants below add lXzcz, and then lCache, to the same call.
	 */
	public void setData(Object oClassName, List lData, List lPro, List lCol)
    {
		try{
			PageData pageData = new PageData();
			pageData.CreateData(oClassName.getClass().getName(), lPro, lData, lCol);
			data = pageData.getSData();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
    }

    public void setDataCustomer(Object oClassName, List lData, List lPro, List lCol, List lXzcz)
    {
		try{
			PageData pageData = new PageData();
			pageData.CreateCustomerData(oClassName.getClass().getName(), lPro, lData, lCol, lXzcz);
			data = pageData.getSData();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
    }

    public void setDataCustomerCache(Object oClassName, List lData, List lPro, List lCol, List lXzcz, List lCache)
    {
		try{
			PageData pageData = new PageData();
			pageData.CreateCustomerData(oClassName.getClass().getName(), lPro, lData, lCol, lXzcz, lCache);
			data = pageData.getSData();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
    }

    /**
     * The file name is excelName, then text derived from the current date, then ".xls"; the file
     * is written to the web application's Excel folder.
     */
    public void excelCreate(String excelName, String sSheetName, List lColumn, List lObject,Object oObject,HttpServletResponse response) throws Exception
    {
		try
		{
		    //定义excel文件名称
		    String sFileName = excelName + DateToString.getDateTimeNoFormat14(new Date()) + ".xls";	
		    //定义excel文件保存路径
		    String excelExportPath =  ServletActionContext.getRequest().getRealPath("Excel");
		    ActionContext ctx = ActionContext.getContext(); 
		    HttpServletRequest request = (HttpServletRequest) ctx.get("com.opensymphony.xwork2.dispatcher.HttpServletRequest");   
		    //生成excel文件
		    ExcelFile excelFile = new ExcelFile();
			excelFile.CreateListFile(sSheetName, lColumn, lObject, oObject, excelExportPath, sFileName);
			//定义下载的路径
			excelFilePath = "Excel/" + sFileName;
			response.setContentType("text/html; charset=UTF-8");
			response.sendRedirect(request.getContextPath() + "/Excel/" + sFileName);

			excelResult = "ok";
		}catch(Exception e){
			e.printStackTrace();
			excelResult = e.getMessage();
		}
    }
    
    /**
     * Expects the list from getExcelResponse plus two appended items, in this order: 0 sheet name,
     * 1 column list, 2 response, 3 row objects, 4 the object passed to ExcelFile.
     */
    public void setExcelCreate(String excelName, List lExcel) throws Exception
    {
    	excelCreate(excelName,(String)lExcel.get(0),(List)lExcel.get(1),(List)lExcel.get(3),lExcel.get(4),(HttpServletResponse)lExcel.get(2));
    }
    
    /**
     * Only root children with a non-empty name attribute become columns of [text, name after "l_",
     * datatype, sumflag]. A name such as "l_amount" yields "amount", while a name lacking "l_"
     * makes the split index fail.
     */
    public List getExcelColumn(String sTabletitle)
    {
    	XMLDocument xmlDocument = new XMLDocument();
    	xmlDocument.paseText(sTabletitle);
    	
    	XMLElement xmlElement = xmlDocument.getRootElement();
		List lChild = xmlElement.getChildElements();
		List lCol = new ArrayList();
		List lColumn = new ArrayList();
		XMLElement element;
		for(int i=0;i<lChild.size();i++)
		{
			element = (XMLElement)lChild.get(i);
			if(!element.getAttributeValue("name").equals(""))
			{
				lCol = new ArrayList();
				lCol.add(element.getText());
				lCol.add(element.getAttributeValue("name").split("l_")[1]);
				lCol.add(element.getAttributeValue("datatype"));
				lCol.add(element.getAttributeValue("sumflag"));
				lColumn.add(lCol);
			}
		}
		return lColumn;    	
    }
    
    /**
     * Reads the "xml" parameter into dataxml so setClass can follow, and returns [bbmc parameter,
     * columns parsed from tabletitle, response]. The caller must append rows at index 3 and the
     * object at index 4 before calling setExcelCreate.
     */
    public List getExcelResponse()
    {
    	List lResult = new ArrayList();
	    ActionContext ctx = ActionContext.getContext(); 
	    HttpServletRequest request = (HttpServletRequest) ctx.get("com.opensymphony.xwork2.dispatcher.HttpServletRequest"); 
	    HttpServletResponse response = (HttpServletResponse) ctx.get("com.opensymphony.xwork2.dispatcher.HttpServletResponse"); 
		dataxml = request.getParameter("xml");
		
		String sbbmc = request.getParameter("bbmc");
		
		String tabletitle = request.getParameter("tabletitle");

		System.out.println("tabletitle=" + tabletitle);
		List lColumn = getExcelColumn(tabletitle);
		
		lResult.add(sbbmc);
		lResult.add(lColumn);
		lResult.add(response);
		return lResult;
    }
    
    /**
     * Builds a four-item descriptor in fixed order: cache kind, column, dict code, cache type. The
     * helpers below differ only in the kind they fix.
     */
    public List getCacheList(String sCache, String sColumn, String sDictCode, String sCacheType)
    {
    	List lCacheList = new ArrayList();
    	lCacheList.add(sCache);
    	lCacheList.add(sColumn);
    	lCacheList.add(sDictCode);
    	lCacheList.add(sCacheType);
    	
    	return lCacheList;
    }
    
    public List getDictItemCacheList(String sColumn, String sDictCode, String sCacheType)
    {
    	return getCacheList("dict_item", sColumn, sDictCode, sCacheType);
    }
    
    public List getDictCacheList(String sColumn, String sDictCode, String sCacheType)
    {
    	return getCacheList("dict", sColumn, sDictCode, sCacheType);
    }
    
    public List getDepartmentCacheList(String sColumn, String sDictCode, String sCacheType)
    {
    	return getCacheList("department", sColumn, sDictCode, sCacheType);
    }
    
    public List getGlobalparCacheList(String sColumn, String sDictCode, String sCacheType)
    {
    	return getCacheList("globalpar", sColumn, sDictCode, sCacheType);
    }
    
    /**
     * Fills a probe object with the given fields and returns the cached entry only when exactly
     * one matches; no match and several matches both give null. The three lookups below follow the
     * same rule.
     */
    public Dict_item getCacheDictItem(String sDictCode, String sFactValue, String item_allpin, String item_simplepin, Integer super_item_id)
    {
	    Dict_item dict_item = new Dict_item();
		dict_item.setDict_code(sDictCode);
		dict_item.setFact_value(sFactValue);
		dict_item.setItem_allpin(item_allpin);
		dict_item.setItem_simplepin(item_simplepin);
		dict_item.setSuper_item_id(super_item_id);

    	List dictitemList = CacheManager.getCacheDictitem(dict_item);
		if(dictitemList.size()==1)
		{
			return (Dict_item)dictitemList.get(0);
		}else
		{
			return null;
		}
    }
    
    public Dict getCacheDict(String sDictCode, String dict_allpin, String dict_simplepin, String dict_type, String super_dict_code)
    {
	    Dict dict = new Dict();
		dict.setDict_code(sDictCode);
		dict.setDict_allpin(dict_allpin);
		dict.setDict_simplepin(dict_simplepin);
		dict.setDict_type(dict_type);
		dict.setSuper_dict_code(super_dict_code);
		List dictList = CacheManager.getCacheDict(dict);
		if(dictList.size()==1)
		{
			return (Dict)dictList.get(0);
		}else
		{
			return null;
		}
    }
    
    public Department getCacheDepartment(String departcode, String departallpin, String departsimplepin, String departbrevitycode, Integer parentdepartid)
    {
    	Department department = new Department();
    	department.setDepartcode(departcode);
    	department.setDepartallpin(departallpin);
    	department.setDepartsimplepin(departsimplepin);
    	department.setDepartbrevitycode(departbrevitycode);
    	department.setParentdepartid(parentdepartid);
		List departmentList = CacheManager.getCacheDepartment(department);
		if(departmentList.size()==1)
		{
			return (Department)departmentList.get(0);
		}else
		{
			return null;
		}
    }
    
    public Globalpar getCacheGlobalpar(String globalparcode)
    {
    	Globalpar globalpar = new Globalpar();
    	globalpar.setGlobalparcode(globalparcode);
		List globalparList = CacheManager.getCacheGlobalpar(globalpar);
		if(globalparList.size()==1)
		{
			return (Globalpar)globalparList.get(0);
		}else
		{
			return null;
		}
    }
    
    /**
     * Rebuilds each row of data as a new className object. Every property in pros is read through
     * its getter, and the value goes with the cache descriptors to PageData.getCache.
     */
    public List getResultCache(String className,List pros,List data,List cache)
    {
    	String sPro = "";
    	String sCol = "";
    	List lValue = new ArrayList();
    	PageData pageData = new PageData();
		ReflectionBase reflectionBase = new ReflectionBase();
		List lParams = new ArrayList();
		List lParam = new ArrayList();
		List lResult = new ArrayList();
		
		try{
			for(int i=0;i<data.size();i++)
			{
	        	lParams = new ArrayList();
				for(int a=0;a<pros.size();a++)
				{
					sPro = (String)pros.get(a);
					// Capitalizes the first letter for accessor names: "deptId" becomes "DeptId"
					// and is read through "getDeptId".
					sPro = sPro.substring(0,1).toUpperCase() + sPro.substring(1);
					lParam = new ArrayList();
					sCol =  reflectionBase.invokeStaticMethod(className,"get" + sPro,data.get(i));
            		lValue = pageData.getCache(sCol, (String)pros.get(a), cache);
  	            	// Null or empty values are copied unchanged and the cache result is not used.
  	            	if((sCol == null)||(sCol.equals("")))
  	            	{
  	    				lParam.add(sPro);
  	    				lParam.add(sCol);
  	            	}else{
  	            		// The cache result is read as [cached value, flag, optional target
  	            		// property]. With flag "1" the raw value stays, and a target property also
  	            		// receives the cached value, so ["Sales","1","deptName"] on deptId 12 sets
  	            		// DeptId 12 and DeptName "Sales". Any other flag replaces the raw value
  	            		// with the cached one.
  	            		if((lValue.size()>0) && (lValue != null))
  	        			{
  	            			if(((String)lValue.get(1)).equals("1"))
  	            			{
  	            				lParam.add(sPro);
  	            				lParam.add(sCol);
  	            				// A four-item rule names no property for the cached value.
  	            				if(lValue.size()>2)
  	            				{
  	            					sPro = (String)lValue.get(2);
  	            					sPro = sPro.substring(0,1).toUpperCase() + sPro.substring(1);
  	            					lParam.add(sPro);
  	            					lParam.add(lValue.get(0));
  	            				}
  	            			}else
  	            			{
  	            				lParam.add(sPro);
  	            				lParam.add(lValue.get(0));
  	            			}
  	        			}else
  	        			{
	        				// An empty cache result keeps the raw value.
	        				lParam.add(sPro);
	        				lParam.add(sCol);
  	        			}
  	            	}
  	            	
  	            	lParams.add(lParam);
				}
  				// Each row's pairs build one object. If an exception occurs, the trace is printed
  				// and the rows built so far are returned.
  				Object object = reflectionBase.invokeSetMethod(className,lParams);
  		    	lResult.add(object);
			}

            return lResult;

		}catch(Exception e)
		{
			e.printStackTrace();
		}
    	
    	return lResult;
    }

	public int getPagesize() {
		return pagesize;
	}

	public int getPagerow() {
		return pagerow;
	}
	
	public int getTotalpage() {
		return totalpage;
	}

	public int getTotalrows() {
		return totalrows;
	}


	public String getData() {
		return data;
	}

	public String getSort() {
		return sort;
	}

	public String getDir() {
		return dir;
	}

	public String getDatadetail() {
		return datadetail;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public void setPagerow(int pagerow) {
		this.pagerow = pagerow;
	}
	
	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}

	public void setTotalrows(int totalrows) {
		this.totalrows = totalrows;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setDatadetail(String datadetail) {
		this.datadetail = datadetail;
	}
}
