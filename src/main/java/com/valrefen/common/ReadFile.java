/*
 * Loads configuration and text: readPro and readXml read classpath resources into Properties or a
 * dom4j root Element, while the two readTxt variants read a file system path. Read errors are
 * printed and turned into a return value: the Properties loaded so far, a null Element, the
 * exception message, or the lines read so far.
 */
package com.valrefen.common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ReadFile{
	
	/**
	 * 读取.properties文件
	 * @param sFileName 文件名
	 * @return Properties
	 */
	public Properties readPro(String sFileName){
		Properties prop = new Properties();
		// The class loader resolves sFileName relative to the classpath root, with no leading
		// slash, and try-with-resources closes the stream.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(sFileName)) {
			prop.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return prop;
	}
	
	/**
	 * 读取XML文件
	 * @param sFileName 文件名
	 * @return Element 根节点
	 */
	public Element readXml(String sFileName){
		Element rootXML; 
		try {
			InputStream in = getClass().getClassLoader().getResourceAsStream(sFileName);
		    SAXReader saxReader = new SAXReader();
		    //禁止加载外部实体
		    saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document documentXML=saxReader.read(in);
			rootXML=documentXML.getRootElement();
		} catch (Exception e) {
			rootXML=null;
			e.printStackTrace();
		}
		return rootXML;
	}
	
	/**
	 * 读取TXT文件
	 * @param sFileName 文件名
	 * @return String
	 */
	public String readTxt(String sFileName){
		try (InputStream in = new FileInputStream(sFileName)) {
			BufferedReader bfread = new BufferedReader(
            new InputStreamReader(in,"utf-8"));
			String str;
			StringBuffer tempHtml  = new StringBuffer();
			while ((str = bfread.readLine()) != null) {
				// readLine drops line endings, so each line, the last included, gets "\n", and
				// CRLF input comes out with LF only.
				tempHtml.append(str + "\n");
			}
			return tempHtml.toString();
		} catch (IOException e) {
			e.printStackTrace();
			// The error message is returned in place of the content, as a String like the file
			// text.
			return e.getMessage();
		}
	}
	
	/**
	 * Returns the lines without line endings; an unknown encoding name throws
	 * UnsupportedEncodingException, an IOException, so an empty list comes back.
	 */
	public List readTxt(String sFileName,String encoding){
		List lRead=new ArrayList();
		try (InputStream in = new FileInputStream(sFileName)) {
			BufferedReader bfread = new BufferedReader(
            new InputStreamReader(in,encoding));
			String str;
			while ((str = bfread.readLine()) != null) {
				lRead.add(str);
			}
			return lRead;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lRead;
	}

}
