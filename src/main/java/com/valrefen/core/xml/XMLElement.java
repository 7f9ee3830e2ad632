/*
 * Wraps a single dom4j Element so callers can build, query and print XML through plain methods.
 * Every method that returns elements wraps them in new XMLElement objects, so two wrappers of the
 * same node are different objects. All changes go directly to the shared dom4j tree, and so they
 * are visible through the owning XMLDocument and any other wrapper of the same nodes.
 */
package com.valrefen.core.xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class XMLElement {
	
	private Element element ;
	private final Log log = LogFactory.getLog(getClass());
	public XMLElement (Element element)
	{
		this.element = element;
	}
	
	/**
	 * 添加孩子节点
	 */
	public XMLElement addChildElement(String name) {
		return new XMLElement(element.addElement(name));
	}
	
	/**
	 * 设置节点文本
	 */
	public void setText(String text) {
		element.setText(text);
	}
	
	public String getText() {
		return element.getText();
	}
	
	/**
	 * 添加属性
	 */
	public void addAttribute(String name, String value) {
		element.addAttribute(name, value);
	}
	
	/**
	 * 获取指定属类型的属性值
	 */
	public String getAttributeValue(String name) {
		return element.attributeValue(name);
	}
	
	/**
	 * 删除指定的子节点
	 */
	public void removeChildElement(XMLElement xmlElement) {
		// Reading the other wrapper's private field works because both are the same class. dom4j
		// removes only a direct child, and the boolean it returns is ignored here.
		Element childElement = xmlElement.element;
		element.remove(childElement);
	}
	
	/**
	 * 添加指定的子节点
	 */
	public void addChildElement(XMLElement xmlElement) {
    	Element childElement = xmlElement.element;
		element.add(childElement);
	}
		
	
	/**
	 * 按名称获取指定子节点
	 * 如果不存在，则返回Null
	 */
	public XMLElement getChildElement(String name) {
		// Only the first direct child with this name is returned.
		Element childElement = element.element(name);
		if (childElement == null) return null;
		return new XMLElement(childElement);
	}
	
	/**
	 * 直接获取指定子节点的文本内容
	 */
	public String getChildElementValue(String name) {
		// This gives null when no child has that name, because it calls dom4j's elementText
		// directly.
		return element.elementText( name );
	}
	
	/**
	 * 获取所有子节点
	 */
	public List getChildElements () {
		// Only direct children are included, not deeper descendants.
		List list = element.elements();
		return trans(list);
	}
	
	/**
	 * 获取指定名称的子节点
	 */
	public List getChildElements (String name) {
		List list = element.elements(name);
		return trans(list);
	}
	
	public List selectElements(String path) {
		// The XPath is evaluated relative to this element. trans casts every match to Element, so
		// a path that selects attributes or text throws a ClassCastException.
		List list = element.selectNodes(path);
		return trans(list);
	}
	
	public XMLElement selectSingleElement(String path) {
		// With no match the result is null, and a non-element match fails the cast.
		Element selected = (Element)element.selectSingleNode( path );
		if (selected == null) return null;
		return new XMLElement(selected);
	}
	
	private List trans( List list ) {
		List newList = new LinkedList();
		for( int i = 0; i < list.size(); ++i) {
			// Each node is cast and wrapped in order into a new LinkedList, so the caller can
			// change the returned list without changing the tree.
			newList.add(new XMLElement((Element) list.get(i)));
		}
		return newList;
	}
	
	public String getXML()
	{
		// asXML writes compact XML with no line breaks. getFormatXML gives the indented form.
		return element.asXML();
	}
	
	public String getFormatXML()
	{
		OutputFormat format = OutputFormat.createPrettyPrint(); // 使用漂亮打印格式创建格式化对象
		
		StringWriter strWriter = new StringWriter();
		XMLWriter xmlWriter = new XMLWriter(strWriter, format);
		String xml = "";
		try {
			xmlWriter.write(element);
			xml = strWriter.toString();
		} catch (IOException ex) {
			// An IOException is logged and the method returns an empty string.
			log.error(ex);
		}
		return xml; 
	}
	
	public XMLElement getParent() {
		// The root element and a detached element have no parent, and give null.
		if (element.getParent() == null) return null;
		return new XMLElement(element.getParent());
	}
	
}
