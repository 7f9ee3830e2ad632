/*
 * Stand-in for ftp4j, which no registry here serves. Written from the calls of
 * com.valrefen.common.FtpFile only; the FTP work is handed on to commons-net.
 */
package it.sauronsoftware.ftp4j;

/**
 * The server answered a command with an error reply.
 */
public class FTPException extends Exception {
	public FTPException(int code, String message) {
		// The code is folded into the message; ftp4j keeps it apart in getCode.
		super(code + " " + message);
	}
}
