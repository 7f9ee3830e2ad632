/*
 * Serves a 20000-byte body from an in-process JDK HttpServer on a free loopback port, started
 * fresh for each test, and checks HttpFile downloads with and without a content length, its
 * results for a 404 and a refused connection, a download configured by settings, and FileToString
 * on an HTTP URL.
 */
package com.valrefen.common;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private HttpServer server;
	private String host;
	private final byte[] body = new byte[20000];

	@Before
	public void start() throws Exception {
		for (int i = 0; i < body.length; i++) {
			// A varied byte pattern, so a missing or misplaced byte fails the comparison.
			body[i] = (byte) (i * 31);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// getPath returns the decoded path, so "big data.bin" matches however the space was
			// encoded in the request.
			boolean found = path.matches("/files/(f|big data|chunked)\\.bin");
			// chunked.bin goes out with no content length
			exchange.sendResponseHeaders(found ? 200 : 404, !found ? -1 : path.contains("chunked") ? 0 : body.length);
			if (found) {
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
			exchange.close();
		});
		server.start();
		host = "127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void downloadByUrl() throws Exception {
		// The address has no scheme; success sets the flag and the file holds the whole body.
		HttpFile httpFile = new HttpFile(host + "/files/f.bin", tmp.getRoot().getPath(), "f.bin");
		assertTrue(httpFile.isBFlag());
		assertArrayEquals(body, Files.readAllBytes(new File(tmp.getRoot(), "f.bin").toPath()));
		assertTrue(new HttpFile(host + "/files/chunked.bin", tmp.getRoot().getPath(), "c.bin").isBFlag());
		assertArrayEquals(body, Files.readAllBytes(new File(tmp.getRoot(), "c.bin").toPath()));
	}

	@Test
	public void notFoundWritesNothing() throws Exception {
		HttpFile httpFile = new HttpFile(host + "/files/none.bin", tmp.getRoot().getPath(), "none.bin");
		assertFalse(httpFile.isBFlag());
		// The message carries the status code, and no file is created.
		assertTrue(httpFile.getSMessage().contains("404"));
		assertFalse(new File(tmp.getRoot(), "none.bin").exists());
	}

	@Test
	public void unreachableServerWritesNothing() throws Exception {
		// Binding and closing a socket yields a port nothing listens on, so the connection is
		// refused.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int closedPort = socket.getLocalPort();
		socket.close();
		HttpFile httpFile = new HttpFile("127.0.0.1:" + closedPort + "/f.bin", tmp.getRoot().getPath(), "f.bin");
		assertFalse(httpFile.isBFlag());
		assertTrue(httpFile.getSMessage().contains("refused"));
		assertFalse(new File(tmp.getRoot(), "f.bin").exists());
	}

	@Test
	public void downloadBySettings() throws Exception {
		// Reuses the FTP settings helper with this server's port and the path /files/, so the URL
		// is built from the settings' address, port and path plus the file name.
		Readproperties settings = new Readproperties(FtpFileTest.settings(tmp.getRoot(), server.getAddress().getPort(), "/files/"),
				"down");
		assertTrue(new HttpFile(settings, tmp.getRoot().getPath(), "big data.bin").isBFlag());
		assertArrayEquals(body, Files.readAllBytes(new File(tmp.getRoot(), "big data.bin").toPath()));
	}

	@Test
	public void fileToStringOfHttpUrl() throws Exception {
		// For a URL, getString returns Base64 of the body rather than text.
		String encoded = FileToString.getString(new URL("http://" + host + "/files/f.bin"));
		assertArrayEquals(body, java.util.Base64.getDecoder().decode(encoded));
	}
}
