/*
 * Holds one dom4j Document, which starts empty and can be rebuilt from XML text, a system id, a
 * File or a stream, or serialised back out. Every parse method swaps in the new document, and on a
 * DocumentException it logs the error and sets the document to null. After a failed parse,
 * getRootElement throws a NullPointerException. Output from getXML and saveToFile is
 * pretty-printed, and an empty or null encoding leaves the format's default encoding in place.
 * XMLElement wrappers from getRootElement and addRootElement edit this same tree.
 */
package com.valrefen.core.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class XMLDocument {
	
	private Document document ;	
	private final Log log = LogFactory.getLog(getClass());
	
	public XMLDocument(){
		document = DocumentHelper.createDocument();		
	}
	
	/**
	 * 创建不加载外部实体的解析器
	 */
	private SAXReader createReader()
	{
		// The features turn off external general entities, external parameter entities and loading
		// of an external DTD. If the parser rejects one feature, the settings after it are
		// skipped, the error is logged, and the reader is still returned.
		SAXReader saxReader = new SAXReader();
		try {
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException ex) {
			log.error(ex);
		}
		return saxReader;
	}
	
	/**
	 * 解析字符串为 XML 对象
	 * @param xmlText
	 */
	public void paseText(String xmlText)
	{			
		try {
			// The text is read through a StringReader, so the string must hold the whole document.
			document = createReader().read(new StringReader(xmlText));
		} catch (DocumentException ex) {
			log.error(ex);
			document = null;
		}
	}
	
	/**
	 * 解析文件URL为 XML 对象
	 * @param systemId
	 */
	public void parse(String systemId)
	{
		SAXReader saxReader = createReader();
		try {
			// The argument goes to SAXReader.read(String), which treats it as a system id, that is
			// a URL or file location, not as XML text.
			document = saxReader.read(systemId);
		} catch (DocumentException ex) {
			log.error(ex);
			document = null;
		}
	}	
	
	public void pase(File file)
	{		
		SAXReader saxReader = createReader();
		try {			
			document = saxReader.read(file);
		} catch (DocumentException ex) {
			log.error(ex);
			document = null;
		}
	}
	
	public void pase(InputStream is)
	{
		SAXReader saxReader = createReader();
		try {
			document = saxReader.read(is);
		} catch (DocumentException ex) {
			log.error(ex);
			document = null;
		}
	}
	
	public XMLElement getRootElement()
	{
		// A new wrapper is made on every call, and it wraps a null element when the document has
		// no root yet.
		return new XMLElement(document.getRootElement()) ;
	}
	
	public XMLElement addRootElement(String name) {
		// dom4j allows only one root, so this should be called only on a document without one.
		return new XMLElement(document.addElement(name)); 
	}
	
	public String getXML(String encoding)
	{
		OutputFormat format = OutputFormat.createPrettyPrint(); // 使用漂亮打印格式创建格式化对象
		
		if (encoding != null && !encoding.equals(""))
		{
			format.setEncoding(encoding);
		}
		StringWriter strWriter = new StringWriter();
		XMLWriter xmlWriter = new XMLWriter(strWriter, format);
		String xml = "";
		try {
			xmlWriter.write(document);
			xml = strWriter.toString();
		} catch (IOException ex) {
			log.error(ex);
		}
		// An IOException is logged and gives an empty string, so an empty result does not tell an
		// empty document from a failure.
		return xml; 
	}
	
	public String getXML()
	{
		return getXML("");
	}
	
	public int saveToFile(String fileName,  String encoding)
	{
		OutputFormat format = OutputFormat.createPrettyPrint();
		
		if (encoding != null && !encoding.equals(""))
		{
			format.setEncoding(encoding);
		}
	
		// try-with-resources closes the stream on both paths. The return value is 1 on success and
		// -1 when the file cannot be opened or written.
		try (FileOutputStream fileOutputStream = new FileOutputStream(new File(fileName))) {
			XMLWriter xmlWriter = new XMLWriter(fileOutputStream, format);
			xmlWriter.write(document);
			xmlWriter.close();
			return 1;
		} catch (IOException ex) {
			log.error(ex);
			return -1;
		} 
		
	}
	
	public int saveToFile(String fileName)
	{
		return saveToFile(fileName, "");
	}
	
	public static void main(String[] args)
	{
        XMLDocument doc = new XMLDocument();
        doc.parse( "C:\\示例单位001\\GGXX_Temp.xml" );
        System.out.println(doc.getXML());
        
	}
}
