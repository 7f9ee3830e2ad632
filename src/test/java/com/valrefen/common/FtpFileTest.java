/*
 * Runs an embedded Apache FtpServer for the whole class on a free loopback port, with user u at
 * home in a temporary remote folder, and checks FtpFile downloads, listings and uploads configured
 * by a properties file in the class-path root or by an XML settings file. FtpFile keeps its
 * settings and last result in static members, so each test constructs one to load settings before
 * calling the static methods. The helpers write, classRoot and settings serve the other test
 * classes too.
 */
package com.valrefen.common;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FtpFileTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	private static FtpServer server;
	private static File remote;
	private static String settings;

	static File write(File file, String text) throws Exception {
		// Creates parent folders, writes UTF-8 and returns the file for chaining.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	static File classRoot() throws Exception {
		// The class-path root as a folder, from the empty-string resource; files written here
		// become class-path resources.
		return new File(FtpFile.class.getClassLoader().getResource("").toURI());
	}

	/**
	 * An XML settings file with one download entry named "down", both as the file element that
	 * Readproperties reads and as the ftp element that FtpFile reads.
	 */
	static String settings(File dir, int port, String path) throws Exception {
		// filepath is the given folder, and downdays 2 is what settingsFromXml reads back.
		String entry = "<type>download</type><ip>127.0.0.1</ip><port>" + port + "</port><user>u</user>"
				+ "<password>p</password><path>" + path + "</path><filepath>" + dir
				+ "</filepath><filepostfix>.txt</filepostfix><filedays>1</filedays><downdays>2</downdays>";
		return write(new File(dir, "settings.xml"), "<settings><file name=\"down\" protype=\"ftp\" ostype=\"linux\">" + entry
				+ "</file><ftp name=\"down\">" + entry + "</ftp></settings>").getPath();
	}

	/**
	 * The project's classes packed in a jar, which has no entry for the class-path root, and loaded
	 * from there as a packaged application loads them; libraries still come from the test's loader.
	 */
	static ClassLoader packaged() throws Exception {
		Path classes = new File(Readproperties.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath();
		File jar = tmp.newFile("app.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			// Each compiled file goes in under its path relative to the classes folder with '/'
			// separators; no folder entries are written, so the jar has no empty-string resource.
			for (Path path : Files.walk(classes).filter(Files::isRegularFile).toArray(Path[]::new)) {
				out.putNextEntry(new JarEntry(classes.relativize(path).toString().replace(File.separatorChar, '/')));
				Files.copy(path, out);
			}
		}
		final ClassLoader test = FtpFileTest.class.getClassLoader();
		// The parent has no parent of its own and serves every class outside the project package
		// from the test's loader; project classes are refused there, so the jar loader defines its
		// own copies.
		return new URLClassLoader(new URL[] { jar.toURI().toURL() }, new ClassLoader(null) {
			protected Class<?> findClass(String name) throws ClassNotFoundException {
				if (name.startsWith("com.valrefen.")) throw new ClassNotFoundException(name);
				return test.loadClass(name);
			}
		});
	}

	@BeforeClass
	public static void start() throws Exception {
		remote = tmp.newFolder("remote");
		// a.txt and b.txt are the only .txt files directly in the home folder; keep.txt also makes
		// the folder in exist for the first upload.
		write(new File(remote, "a.txt"), "alpha 中文");
		write(new File(remote, "b.txt"), "beta");
		write(new File(remote, "c.dat"), "gamma");
		write(new File(remote, "in/keep.txt"), "");
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port, read back once the server has started.
		listener.setPort(0);
		serverFactory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("u");
		user.setPassword("p");
		user.setHomeDirectory(remote.getPath());
		user.setAuthorities(Collections.<Authority> singletonList(new WritePermission()));
		users.save(user);
		serverFactory.setUserManager(users);
		server = serverFactory.createServer();
		server.start();
		int port = ((DefaultFtpServer) server).getListener("default").getPort();
		// Download and upload both point at this server with path /; writing into the class-path
		// root lets FtpFile load the file by resource name.
		write(new File(classRoot(), "ftp-test.properties"), "downftpurl=127.0.0.1\ndownftpuser=u\ndownftppass=p\n"
				+ "downPort=" + port + "\ndownPath=/\nuploadftpurl=127.0.0.1\nuploadftpuser=u\nuploadftppass=p\n"
				+ "uploadPort=" + port + "\nuploadPath=/\ninterval=1\nrunhour=1\n");
		settings = settings(tmp.getRoot(), port, "/");
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	@Test
	public void downloadWithPropertiesFile() throws Exception {
		new FtpFile("ftp-test.properties");
		File local = new File(tmp.getRoot(), "a.copy");
		FtpFile.DownloadFile("a.txt", local.getPath());
		assertTrue(FtpFile.isBFlag());
		// Comparing bytes, non-ASCII text included, shows the file arrives unchanged.
		assertArrayEquals(Files.readAllBytes(new File(remote, "a.txt").toPath()), Files.readAllBytes(local.toPath()));

		File missing = new File(tmp.getRoot(), "none.copy");
		// A missing remote file sets the static flag false and leaves no local file.
		FtpFile.DownloadFile("none.txt", missing.getPath());
		assertFalse(FtpFile.isBFlag());
		assertFalse(missing.exists());

		FtpFile.DownloadFile("a.txt", new File(tmp.getRoot(), "no/such/dir/a.copy").getPath());
		assertFalse(FtpFile.isBFlag());
	}

	@Test
	public void settingsFromXml() throws Exception {
		// Only names ending in the extension directly under the remote path are listed, so c.dat
		// and in/keep.txt are left out.
		assertArrayEquals(new String[] { "a.txt", "b.txt" }, new FtpFile(settings, "down").getfilenamelist("txt"));
		assertEquals(tmp.getRoot().getPath(), FtpFile.getSFilePath());

		Readproperties readproperties = new Readproperties(settings, "down");
		new FtpFile(readproperties);
		assertEquals(Integer.valueOf(2), FtpFile.getDowndays());
		// The jar copy of Readproperties must read the settings without a class-path root entry;
		// it has separate static state, so the download below still uses what the FtpFile built
		// from readproperties loaded.
		Class<?> fromJar = packaged().loadClass(Readproperties.class.getName());
		Object packagedSettings = fromJar.getConstructor(String.class, String.class).newInstance(settings, "down");
		assertEquals("127.0.0.1", fromJar.getMethod("getDownftpurl").invoke(packagedSettings));
		File local = new File(tmp.getRoot(), "b.copy");
		FtpFile.DownloadFile("b.txt", local.getPath());
		assertEquals("beta", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void uploadFromClassPathUploadFolder() throws Exception {
		write(new File(classRoot(), "Upload/up.txt"), "upload body");
		// UploadFile reads its source from the Upload folder at the class-path root and stores it
		// in the named remote folder.
		new FtpFile("ftp-test.properties").UploadFile("up.txt", "in");
		assertEquals("upload body", new String(Files.readAllBytes(new File(remote, "in/up.txt").toPath()),
				StandardCharsets.UTF_8));
		// No part of drop/fresh/deep exists remotely, so each level must be created.
		new FtpFile("ftp-test.properties").UploadFile("up.txt", "drop/fresh/deep");
		assertEquals("upload body", new String(Files.readAllBytes(new File(remote, "drop/fresh/deep/up.txt").toPath()),
				StandardCharsets.UTF_8));
	}
}
