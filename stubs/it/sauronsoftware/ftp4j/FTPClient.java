/*
 * Stand-in for ftp4j, which no registry here serves. Written from the calls of
 * com.valrefen.common.FtpFile only; the FTP work is handed on to commons-net.
 */
package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

/**
 * An FTP client in passive mode. Each command that the server refuses throws FTPException.
 */
public class FTPClient {
	public static final int TYPE_BINARY = 2;

	private final org.apache.commons.net.ftp.FTPClient client = new org.apache.commons.net.ftp.FTPClient();
	/**
	 * Until setType(TYPE_BINARY), applyType sends no TYPE, so the server's default applies; ftp4j
	 * by default picks text or binary by file extension.
	 */
	private int type = -1;

	/**
	 * Returns nothing, while ftp4j's connect returns the server's welcome lines.
	 */
	public void connect(String host, int port) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		client.connect(host, port);
		if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
			FTPException e = refused();
			client.disconnect();
			throw e;
		}
		client.enterLocalPassiveMode();
	}

	public void login(String user, String password) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		check(client.login(user, password));
	}

	public void changeDirectory(String path) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		check(client.changeWorkingDirectory(path));
	}

	/**
	 * The charset of remote names, in commands and listings.
	 */
	public void setCharset(String charset) {
		client.setControlEncoding(charset);
	}

	/**
	 * May be called before connect: the type is sent before each transfer.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public FTPFile[] list() throws IllegalStateException, IOException, FTPIllegalReplyException,
			FTPException, FTPDataTransferException, FTPAbortedException, FTPListParseException {
		return list(null);
	}

	public FTPFile[] list(String fileSpec) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException, FTPDataTransferException, FTPAbortedException,
			FTPListParseException {
		// Listing is parsed by commons-net, so FTPListParseException is never thrown here and only
		// names are carried over.
		org.apache.commons.net.ftp.FTPFile[] files = client.listFiles(fileSpec);
		FTPFile[] result = new FTPFile[files.length];
		for (int i = 0; i < files.length; i++) {
			result[i] = new FTPFile(files[i].getName());
		}
		return result;
	}

	public void download(String remoteFileName, File localFile) throws IllegalStateException,
			FileNotFoundException, IOException, FTPIllegalReplyException, FTPException,
			FTPDataTransferException, FTPAbortedException {
		applyType();
		OutputStream out = new FileOutputStream(localFile);
		try {
			check(client.retrieveFile(remoteFileName, out));
		} finally {
			out.close();
		}
	}

	/**
	 * Stores the file under its own name in the current remote directory.
	 */
	public void upload(File file) throws IllegalStateException, FileNotFoundException, IOException,
			FTPIllegalReplyException, FTPException, FTPDataTransferException, FTPAbortedException {
		applyType();
		InputStream in = new FileInputStream(file);
		try {
			check(client.storeFile(file.getName(), in));
		} finally {
			in.close();
		}
	}

	public void createDirectory(String directoryName) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		check(client.makeDirectory(directoryName));
	}

	/**
	 * Ends the user's session and keeps the connection open.
	 */
	public void logout() throws IllegalStateException, IOException, FTPIllegalReplyException,
			FTPException {
		check(FTPReply.isPositiveCompletion(client.rein()));
	}

	public boolean isConnected() {
		return client.isConnected();
	}

	public void disconnect(boolean sendQuitCommand) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		try {
			if (sendQuitCommand) {
				client.logout();
			}
		} finally {
			client.disconnect();
		}
	}

	private void applyType() throws IOException {
		if (type == TYPE_BINARY) {
			client.setFileType(FTP.BINARY_FILE_TYPE);
		}
	}

	private void check(boolean ok) throws FTPException {
		if (!ok) {
			throw refused();
		}
	}

	private FTPException refused() {
		return new FTPException(client.getReplyCode(), client.getReplyString());
	}
}
