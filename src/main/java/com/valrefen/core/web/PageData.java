package com.valrefen.core.web;

import com.valrefen.cache.CacheManager;
import com.valrefen.common.ReflectionBase;
import com.valrefen.sysadmin.domain.Department;
import com.valrefen.sysadmin.domain.Dict_item;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成页面表格数据
 *
 */
public class PageData {

	private String sData;
	
	/**
	 * 生成页面展示的数据
	 * @param className :模型名称
	 * @param pros ： 模型中展示的属性
	 * @param data ：页面数据
	 * @param con ：操作中，查询条件中需要的字段
	 * @throws Exception 
	 */
	public  void CreateData(String className,List pros,List data,List con) throws Exception{

		CreateCustomerData( className,pros, data, con,new ArrayList(),new ArrayList());
	}
	
	/**
	 * 生成页面展示的数据
	 * @param className :模型名称
	 * @param pros ： 模型中展示的属性
	 * @param data   ：页面数据
	 * @param con   ：操作中，查询条件中需要的字段
	 * @param xzcz ： 行定制操作的模型中判断是否需要展示控制
	 * @throws Exception 
	 */
	public  void CreateCustomerData(String className,List pros,List data,List con,List xzcz) throws Exception{		
		
		CreateCustomerData(className,pros,data,con,xzcz,new ArrayList());
		
	}
	
	
	/**
	 * 生成页面展示的数据
	 * @param className :模型名称
	 * @param pros ： 模型中展示的属性
	 * @param data ：页面数据
	 * @param con ：操作中，查询条件中需要的字段
	 * @param xzcz ： 行定制操作的模型中判断是否需要展示控制
	 * @param cache ，需要从缓存中查询的字段
	 * @throws Exception 
	 */
	public  void CreateCustomerData(String className,List pros,List data,List con,List xzcz,List cache) throws Exception{		
		// Each call rebuilds sData from scratch, so read the result through getSData before the
		// next call. Each element of data becomes one row, and each name in pros becomes one
		// column, taken from its getter.
		sData = "<table>\n\t<tbody>\n";
			
		String sPro = "";
		String sCol = "";
		String sXs = "";
		String sCon= "";
		String sClass = "";
		int bjFlag = 0;
		String sValue="";
		
		//循环数据
		for(int i=0,h=data.size();i<h;i++){   
			sCon= "";
			sValue ="";
			//循环页面展示的列
			for(int k=0,l=pros.size();k<l;k++){
				// Names in pros must be non-empty. The first letter is upper-cased to form the
				// getter, so "name" is read through getName.
				sPro = (String) pros.get(k);
				//对模型中的属性转换为首字母大写
				sPro = sPro.substring(0,1).toUpperCase()+ sPro.substring(1);	
				//获取反射基类信息
				ReflectionBase reflectionBase = new ReflectionBase();				
				//反射模型中的属性值
				sCol = reflectionBase.invokeStaticMethod(className,
						"get"+sPro, data.get(i));
				// This is cleared for every column, so an extra cache cell belongs only to the
				// column that produced it. null means no extra cell.
				sValue = null;
				if(cache.size()>0){					
					// An empty list means no cache rule applies. Otherwise item 1 is the mode: "0"
					// replaces the value, "1" adds a further cell, and any other mode leaves the
					// value unchanged. An empty value is looked up as "".
					List lValue = this.getCache(sCol == null ? "" : sCol, (String)pros.get(k), cache);
					if(lValue.size()>0){	
						if(((String)lValue.get(1)).equals("0")){//为0直接替换原值
							sCol = (String)lValue.get(0);							
						}else if(((String)lValue.get(1)).equals("1")){//为1则另起一列
							sValue = (String)lValue.get(0);
						}		
					}	
				}
				
				//第一列生成其他内容
				if(k ==0){					
					//第一列生成编辑、删除、查看的连接
					String sRowId = sCol;
					// The first property is the row id. It becomes the tr id and the operation
					// argument, and it is never rendered as a cell.
					sData +="\t\t<tr id=\""+ escapeHtml(sRowId) +"\">\n";
					//操作函数的参数按脚本字符串转义
					sCol = escapeHtml(escapeJs(sRowId));
					//判断传递过来的操作
					if(con !=null ){
						for(int b=0,k2=con.size();b<k2;b++){
							List lCon = (List)con.get(b);
							sClass = "fontbutton";
							// The row id here was escaped for script first and then for HTML,
							// because the browser decodes entities before it runs onclick. For
							// example, O'Neil becomes O\'Neil and then O\&#39;Neil.
							sCon+="<a href=\"#\" class=\""+sClass+"\" title=\""+lCon.get(1)+"\" onclick=\""+lCon.get(0)+"('"+sCol+"')\">"+lCon.get(1)+"</a> ";																			
						}
					}
					//判断是否需要展示操作
					//有行定制控制信息，并且满足才展示、没有，则均展示
					sCol = escapeHtml(sRowId);
					// sCol now holds the id with HTML escaping only, used in link ids of the form
					// prefix_rowid.
					if(xzcz !=null ){
						for(int b=0,k2=xzcz.size();b<k2;b++){
							List lCon = (List)xzcz.get(b);
							sClass = "fontbutton";
							// A 4-item rule is [id prefix, label, property or property list,
							// expected value or value list]. A 2-item rule is always shown, and
							// other sizes are skipped.
							if(lCon.size()==4){
								//判断控制信息属性的类型
								//属性判断
								if(lCon.get(2).getClass()==String.class){									
									sPro = (String)lCon.get(2);
									sPro = sPro.substring(0,1).toUpperCase()+ sPro.substring(1);
									// The getter must not return null here.
									sXs = reflectionBase.invokeStaticMethod(className,
											"get"+sPro, data.get(i));
									if(sXs.equals((String)lCon.get(3))){
										sCon+="<a href=\"#\" id=\""+lCon.get(0)+"_"+sCol+"\" class=\""+sClass+"\" title=\""+lCon.get(1)+"\" onclick=\"getObject(this)\">"+lCon.get(1)+"</a> ";
									}
								}else if(lCon.get(2).getClass().toString().equals("class java.util.ArrayList")){
									//数组形式判断									
									List lPro = (List)lCon.get(2);
									List lProValue = (List)lCon.get(3);
									// Counts the matching pairs, so the link needs every property
									// to match. lProValue must be at least as long as lPro, and an
									// empty lPro always passes.
									bjFlag =0;
									//循环数组,判断是否满足									
									for(int c=0,c1=lPro.size();c<c1;c++){
										sPro= (String)lPro.get(c);
										//对模型中的属性转换为首字母大写
										sPro = sPro.substring(0,1).toUpperCase()+ sPro.substring(1);
										
										sXs = reflectionBase.invokeStaticMethod(className,
												"get"+sPro, data.get(i));																			
										if(sXs.equals((String)lProValue.get(c))){
											bjFlag +=1;
										}																				
									}
									//满足判断，添加
									if(bjFlag == lPro.size()){
										sCon+="<a href=\"#\" id=\""+lCon.get(0)+"_"+sCol+"\" class=\""+sClass+"\" title=\""+lCon.get(1)+"\" onclick=\"getObject(this)\">"+lCon.get(1)+"</a> ";	
									}
								}								
							}else if(lCon.size()==2){
								sCon+="<a href=\"#\" id=\""+lCon.get(0)+"_"+sCol+"\" class=\""+sClass+"\" title=\""+lCon.get(1)+"\" onclick=\"getObject(this)\">"+lCon.get(1)+"</a> ";
							}
							
						}
					}
					
				}else{//第一列外的列生成td
					//特殊处理，如果为空，填充空格
					if(sCol == null || sCol.equals("")) sCol = "&nbsp;&nbsp;";
					else sCol = escapeHtml(sCol);
					//特殊处理，时间格式兼容
					sCol = sCol.split("T00:00:00")[0];
					// Strips a midnight time, so a value ending in " 00:00:00" keeps only its date
					// part.
					sCol = sCol.split(" 00:00:00")[0];
					sData +="\t\t\t<td>"+sCol+"</td>\n";
					// A mode-"1" cache value is placed right after its source cell, in every row,
					// empty when the value is empty or the lookup misses.
					if(sValue != null){
						sData +="\t\t\t<td>"+escapeHtml(sValue)+"</td>\n";
					}
				}
			}
			//有操作则单独生成操作列
			if(!sCon.equals("")){
				sData +="\t\t\t<td>"+sCon+"</td>\n";
			}else if(sCon.equals("")  && xzcz != null && xzcz.size()>0){
				// If row rules exist but none matched, an empty cell keeps this row's column count
				// equal to the others.
				sData +="\t\t\t<td>&nbsp;</td>\n";
			}
			//输出生成的行数据
			sData +="\t\t</tr>\n";
		}
		sData +="\t</tbody>\n</table>";
	}
	
	
	/**
	 * 从缓存中获取相应的值
	 * @param sCol ：原值
	 * @param sColName ：属性名称
	 * @param cache ：需要从缓存中查询的字段配置
	 * @return ：从缓存中获取的值并且与属性配合使用如下，
	 * 			第一个为显示值，
	 * 			第二位为0表示替换，为1表示另起一列
	 * 			如果配置有第五项，另加该项
	 */
	
	public List getCache(String sCol,String sColName,List cache){

		List lValue = new ArrayList();
		List lCache = new ArrayList();
		
		String sValue="";
		// The first config entry whose item 1 equals the property wins. Entries are [type,
		// property, dictionary code, mode, optional fifth item].
		for(int i=0,h=cache.size();i<h;i++){
			lCache = (List)cache.get(i);
			sValue = "";
			if(sColName.equals((String)lCache.get(1))){							
				if(((String)lCache.get(0)).equals("dict_item")){//字典项
					Dict_item dict_item = new Dict_item();
					dict_item.setDict_code((String)lCache.get(2));
					dict_item.setFact_value(sCol);
					lValue = CacheManager.getCacheDictitem(dict_item);
					if(lValue.size()>0){
						dict_item = (Dict_item) lValue.get(0);					
						sValue = dict_item.getDisplay_name();
					}
				}else if(((String)lCache.get(0)).equals("department")){//部门信息
					Department department = new Department();
					// Both code fields get the same value for the department lookup.
					department.setDepartcode(sCol);
					department.setDeptCode(sCol);
					lValue = CacheManager.getCacheDepartment(department);
					if(lValue.size()>0){
						department = (Department) lValue.get(0);					
						sValue = department.getDepartname();
					}
				}
				// An unknown type or a lookup miss still returns an empty display value with its
				// mode, so mode "0" blanks the cell.
				lValue = new ArrayList();
				lValue.add( sValue);
				lValue.add((String)lCache.get(3));
				if(lCache.size()==5){
					lValue.add((String)lCache.get(4));
				}
				break;
			}
		}	
		
		return lValue;
	}
	
	
	private static String escapeHtml(String s) {
		// A null input becomes "null".
		String v = String.valueOf(s);
		// These five replacements let the output sit in text or in single- or double-quoted
		// attributes.
		StringBuffer sb = new StringBuffer(v.length());
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	private static String escapeJs(String s) {
		// This is meant for the inside of a single- or double-quoted script literal.
		String v = String.valueOf(s);
		StringBuffer sb = new StringBuffer(v.length());
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\r': sb.append("\\r"); break;
			case '\n': sb.append("\\n"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public String getSData() {
		return sData;
	}

	public void setSData(String data) {
		sData = data;
	}
	
}
