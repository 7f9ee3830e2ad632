/*
 * Stand-in for ftp4j, which no registry here serves. Written from the calls of
 * com.valrefen.common.FtpFile only; the FTP work is handed on to commons-net.
 */
package it.sauronsoftware.ftp4j;

public class FTPIllegalReplyException extends Exception {
}
