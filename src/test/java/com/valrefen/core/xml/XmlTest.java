/*
 * Checks that XMLDocument and XMLElement read and write the same two-user tree. assertUsers covers
 * child lookup, attributes, element values, path selection and null for an absent child.
 * parseTextFileAndStream loads the tree from text, from files saved as UTF-8 and as GBK, and from
 * a byte stream. buildAndWrite builds the tree element by element and parses getXML's output back.
 */
package com.valrefen.core.xml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String TEXT = "<users><user id=\"1\"><name>Ann</name></user><user id=\"2\"><name>李</name></user></users>";

	private static void assertUsers(XMLDocument doc) {
		XMLElement root = doc.getRootElement();
		List users = root.getChildElements("user");
		assertEquals(2, users.size());
		assertEquals("2", ((XMLElement) users.get(1)).getAttributeValue("id"));
		assertEquals("Ann", ((XMLElement) users.get(0)).getChildElementValue("name"));
		// The non-ASCII name checks that each load and save keeps characters intact.
		assertEquals("李", root.selectSingleElement("user[@id='2']/name").getText());
		assertEquals(2, root.selectElements("//name").size());
		assertNull(root.getChildElement("group"));
	}

	@Test
	public void parseTextFileAndStream() throws Exception {
		XMLDocument doc = new XMLDocument();
		doc.paseText(TEXT);
		assertUsers(doc);
		File file = tmp.newFile("u.xml");
		// saveToFile reports success as 1.
		assertEquals(1, doc.saveToFile(file.getPath(), "UTF-8"));
		doc = new XMLDocument();
		doc.pase(file);
		assertUsers(doc);
		// pase(file) takes no encoding argument, yet must read 李 back from the GBK file.
		assertEquals(1, doc.saveToFile(file.getPath(), "GBK"));
		doc = new XMLDocument();
		doc.pase(file);
		assertUsers(doc);
		doc = new XMLDocument();
		doc.pase(new ByteArrayInputStream(TEXT.getBytes(StandardCharsets.UTF_8)));
		assertUsers(doc);
	}

	@Test
	public void buildAndWrite() throws Exception {
		XMLDocument doc = new XMLDocument();
		XMLElement root = doc.addRootElement("users");
		for (int i = 1; i <= 2; i++) {
			XMLElement user = root.addChildElement("user");
			user.addAttribute("id", String.valueOf(i));
			user.addChildElement("name").setText(i == 1 ? "Ann" : "李");
		}
		XMLDocument back = new XMLDocument();
		back.paseText(doc.getXML("UTF-8"));
		assertUsers(back);
		XMLElement name = ((XMLElement) root.getChildElements("user").get(0)).getChildElement("name");
		assertEquals("<name>Ann</name>", name.getFormatXML().trim());
		// The root element has no parent element.
		assertNull(root.getParent());
		assertNull(root.selectSingleElement("group"));
	}
}
