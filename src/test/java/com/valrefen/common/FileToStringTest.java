/*
 * Checks FileToString and ReadFile: reading files as text or Base64, writing decoded Base64 and
 * text to files, reading class-path properties and XML, and reading text with or without a
 * charset.
 */
package com.valrefen.common;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileToStringTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readAndEncodeFiles() throws Exception {
		File file = FtpFileTest.write(tmp.newFile(), "line one\nline two");
		byte[] bytes = Files.readAllBytes(file.toPath());
		assertEquals("line one\nline two", FileToString.getString(file.getPath()));
		// Decoding the Base64 back and comparing bytes shows the raw file content is what gets
		// encoded.
		assertArrayEquals(bytes, Base64.getDecoder().decode(FileToString.getEncodeString(file.getPath())));
		assertArrayEquals(bytes, Base64.getDecoder().decode(FileToString.fileToBase64(file.toURI().toURL())));
		assertNull(FileToString.getString(tmp.getRoot().getPath() + "/missing"));
	}

	@Test
	public void base64ToFixedFile() throws Exception {
		// Base64ToFile writes d.exe into the folder "d:", which the test makes, asserting it was
		// absent, and removes afterwards.
		File dir = new File("d:");
		assertTrue(dir.mkdir());
		try {
			assertEquals("decoded", FileToString.Base64ToFile(Base64.getEncoder().encodeToString("decoded".getBytes())));
			assertEquals("decoded", new String(Files.readAllBytes(new File(dir, "d.exe").toPath())));
		} finally {
			new File(dir, "d.exe").delete();
			dir.delete();
		}
	}

	@Test
	public void writeIntoNewFolder() throws Exception {
		String name = tmp.getRoot().getPath() + "/new/dir/out.txt";
		// Missing parent folders are created and the full name is returned.
		assertEquals(name, FileToString.toFileName("written", name));
		assertEquals("written", new String(Files.readAllBytes(new File(name).toPath())));
	}

	@Test
	public void classPathFiles() throws Exception {
		assertEquals("/data/photo/", new FileToString().getAttribute("photoPath.properties", "photoPath"));
		ReadFile readFile = new ReadFile();
		assertEquals("/data/photo/", readFile.readPro("photoPath.properties").getProperty("photoPath"));
		assertEquals("ExcelList", readFile.readXml("ExcelList.xml").getName());
		assertNull(readFile.readXml("missing.xml"));
	}

	@Test
	public void readTextFiles() throws Exception {
		File file = tmp.newFile();
		Files.write(file.toPath(), "中文\r\nab".getBytes("GBK"));
		// With a charset the result is a list of lines with CRLF removed.
		assertEquals(Arrays.asList("中文", "ab"), new ReadFile().readTxt(file.getPath(), "GBK"));
		Files.write(file.toPath(), "中文\nab".getBytes("UTF-8"));
		// Without one the text comes back whole, each line ending in a newline, the last included.
		assertEquals("中文\nab\n", new ReadFile().readTxt(file.getPath()));
	}
}
