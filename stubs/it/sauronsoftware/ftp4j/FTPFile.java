/*
 * Stand-in for ftp4j, which no registry here serves. Written from the calls of
 * com.valrefen.common.FtpFile only; the FTP work is handed on to commons-net.
 */
package it.sauronsoftware.ftp4j;

/**
 * One entry of a remote listing.
 */
public class FTPFile {
	/**
	 * Only the name is kept; ftp4j's FTPFile also gives type, size and date.
	 */
	private final String name;

	FTPFile(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
