/*
 * Reads FTP settings for a download server and an upload server into static fields, then uses the
 * ftp4j FTPClient to list, download and upload files. Each constructor fills these fields from a
 * different source: a Readproperties built from a file name, a given Readproperties, or an XML
 * string filtered by ftp name. Because the fields and the client are static, the last constructor
 * run decides what every later call uses. DownloadFile, UploadFile and getfilenamelist each create
 * a new FTPClient, connect, log in when a user is set and change directory before their work, then
 * end in disconnect. checkFileExist and checkPathExist act on whatever connection ftpClient holds,
 * so they must run after that setup.
 */
package com.valrefen.common;

import com.valrefen.core.xml.XMLDocument;
import com.valrefen.core.xml.XMLElement;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferException;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPFile;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;
import it.sauronsoftware.ftp4j.FTPListParseException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.util.Arrays;
import java.util.List;

public class FtpFile {
	/**
	 * Kept in a static field, so the Readproperties from the latest constructor is shared by every
	 * instance.
	 */
	private static Readproperties readproperties;
	/**
	 * Shared by all methods; DownloadFile, UploadFile and getfilenamelist replace it with a new
	 * client, while checkFileExist, checkPathExist and disconnect act on the current one.
	 */
	private static FTPClient ftpClient = new FTPClient();//ftp连接
    /**
     * DownloadFile sets this only when the remote file was listed and then downloaded; any failure
     * leaves it false.
     */
    private static boolean bFlag=false;
	/**
	 * The download settings below are read by DownloadFile and getfilenamelist; an empty sUser
	 * skips login and an empty sPath keeps the server's starting directory.
	 */
	private static String sUrl;//ftp服务器地址
	private static int iPort;	//ftp服务器端口
	private static String sUser;	//ftp帐号
	private static String sPassword;	//ftp密码
	private static String sPath;	//ftp文件路径
	
	/**
	 * Upload settings read only by UploadFile; the Readproperties constructor sets them only when
	 * the connection type is upload.
	 */
	private static String sUpUrl;//ftp服务器地址
	private static int iUpPort;	//ftp服务器端口
	private static String sUpUser;	//ftp帐号
	private static String sUpPassword;	//ftp密码
	private static String sUpPath;	//ftp文件路径
	/**
	 * Empty until a setter or constructor replaces it; the XML constructor stores whatever the
	 * matching entry's filepostfix child holds.
	 */
	private static String filepostfix="";
	/**
	 * Null until set by setFiledays or by the Readproperties or XML constructor.
	 */
	private static Integer filedays;
	private static Integer downdays;
	
	public static Integer getDowndays() {
		return downdays;
	}
	
	public static void setDowndays(Integer downdays) {
		FtpFile.downdays = downdays;
	}

	public static String getFilepostfix() {
		return filepostfix;
	}
	
	/**
	 * 设置下载文件后缀名
	 * @param filepostfix
	 */
	public static void setFilepostfix(String filepostfix) {
		FtpFile.filepostfix = filepostfix;
	}
	
	/**
	 * 获取抓取文件天数
	 * @return
	 */
	public static Integer getFiledays() {
		return filedays;
	}
	
	/**
	 * 设置抓取文件天数
	 * @param filedays
	 */
	public static void setFiledays(Integer filedays) {
		FtpFile.filedays = filedays;
	}

	/**
	 * 下载文件本地存放路径
	 */
	private static String sFilePath="";
	
	/**
	 * 获取文件存放路径
	 * @return
	 */
	public static String getSFilePath() {
		return sFilePath;
	}
	/**
	 * 设置下载文件存放路径
	 * @param filePath
	 */
	public static void setSFilePath(String filePath) {
		sFilePath = filePath;
	}
	/**
	 * sFileName 配置文件名称
	 */
	public FtpFile(String sFileName){
		// Loads both the download and upload settings, whatever the connection type, and sets
		// sFilePath to the classpath root.
		readproperties = new Readproperties(sFileName);
		sUrl=readproperties.getDownftpurl();//ftp服务器地址
		iPort=readproperties.getDownPort();	//ftp服务器端口
		sUser=readproperties.getDownftpuser();	//ftp帐号
		sPassword=readproperties.getDownftppass();	//ftp密码
		sPath=readproperties.getDownPath();	//ftp文件路径
		
		sUpUrl=readproperties.getUploadftpurl();//ftp服务器地址
		iUpPort=readproperties.getUploadPort();	//ftp服务器端口
		sUpUser=readproperties.getUploadftpuser();	//ftp帐号
		sUpPassword=readproperties.getUploadftppass();	//ftp密码
		sUpPath=readproperties.getUploadPath();	//ftp文件路径
		// getResource("") gives the URL of the classpath root, and getPath keeps only its path
		// part.
		sFilePath = FTPFile.class.getClassLoader().getResource("").getPath();
	}
	/**
	 * 根据readproperties来过滤ftp
	 * @param readproperties
	 */
	public FtpFile(Readproperties readproperties){
		FtpFile.readproperties = readproperties;
		// Only one server's settings are loaded: getSConType must be exactly "download" or
		// "upload", and any other value loads neither, leaving those fields as earlier
		// constructors set them.
		if(readproperties.getSConType().equals("download")){//下载
		sUrl=readproperties.getDownftpurl();//ftp服务器地址
		iPort=readproperties.getDownPort();	//ftp服务器端口
		sUser=readproperties.getDownftpuser();	//ftp帐号
		sPassword=readproperties.getDownftppass();	//ftp密码
		sPath=readproperties.getDownPath();	//ftp文件路径
		}else if(readproperties.getSConType().equals("upload")){
		sUpUrl=readproperties.getUploadftpurl();//ftp服务器地址
		iUpPort=readproperties.getUploadPort();	//ftp服务器端口
		sUpUser=readproperties.getUploadftpuser();	//ftp帐号
		sUpPassword=readproperties.getUploadftppass();	//ftp密码
		sUpPath=readproperties.getUploadPath();	//ftp文件路径
		}
		// These four are copied for either connection type.
		sFilePath=readproperties.getSFilePath();	//文件本地存放路径
		filepostfix = readproperties.getFilepostfix();//下载文件后缀名
		filedays = readproperties.getFiledays();//抓取文件天数
		downdays = readproperties.getDowndays();//下载历史天数
	}
	
	/**
	 * 根据配置文件里FTP的name来过滤
	 * @param sXml xml的字符串
	 * @param ftpName ftp的Name
	 */
	public FtpFile(String sXml,String ftpName){
		// Parses sXml and uses the first ftp child of the root whose name attribute equals
		// ftpName; the break at the end stops at that entry, so later entries with the same name
		// are ignored.
		XMLDocument xmlDocument=new XMLDocument();
		xmlDocument.parse(sXml);
		XMLElement xmlElement=xmlDocument.getRootElement();
		List lFtps=xmlElement.getChildElements("ftp");
		// Set before the loop so it keeps the classpath root unless a matching download entry
		// supplies its own filepath.
		sFilePath = FTPFile.class.getClassLoader().getResource("").getPath();
		for(int i=0;i<lFtps.size();i++){
			XMLElement childXMLElement=(XMLElement)lFtps.get(i);
			// Entries with another name are skipped; if none matches, only sFilePath changes.
			if(!childXMLElement.getAttributeValue("name").equals(ftpName))continue;
			if(childXMLElement.getChildElementValue("type").equals("download")){
				sUrl=childXMLElement.getChildElementValue("ip");
				// The port text must be a decimal integer, for example "21" gives 21; any other
				// text makes new Integer throw NumberFormatException.
				iPort=new Integer(childXMLElement.getChildElementValue("port"));
				sUser=childXMLElement.getChildElementValue("user");
				sPassword=childXMLElement.getChildElementValue("password");
				sPath=childXMLElement.getChildElementValue("path");
				sFilePath=childXMLElement.getChildElementValue("filepath");
			}else if(childXMLElement.getChildElementValue("type").equals("upload")){
				sUpUrl=childXMLElement.getChildElementValue("ip");
				iUpPort=new Integer(childXMLElement.getChildElementValue("port"));
				sUpUser=childXMLElement.getChildElementValue("user");
				sUpPassword=childXMLElement.getChildElementValue("password");
				sUpPath=childXMLElement.getChildElementValue("path");
			}
			// Read for both types; filedays and downdays must also parse as integers.
			filepostfix=childXMLElement.getChildElementValue("filepostfix");
			filedays=new Integer(childXMLElement.getChildElementValue("filedays"));
			downdays=new Integer(childXMLElement.getChildElementValue("downdays"));
			break;
		}
	}
	
	/**
	 * 下载文件
	 * @param sFileName ftp指定文件
	 * @param sToFileName 下载生成文件名称
	 */
	public static void DownloadFile(String sFileName,String sToFileName){
		// Reset first so isBFlag never reports a success left over from an earlier call.
		bFlag = false;
		try {
			 //创建对象
			 ftpClient = new FTPClient();
             //进行连接
			try {
				// Login is skipped when sUser is empty and the directory change when sPath is
				// empty, so sFileName is then resolved in the server's starting directory.
				ftpClient.connect(sUrl,iPort);
				//校验登录
				if(!sUser.equals(""))
				  ftpClient.login(sUser, sPassword);
				if (sPath.length() != 0) {
                    //跳转到文件目录
					ftpClient.changeDirectory(sPath);
				} 
				// gbk is the charset for the text the client exchanges with the server, including
				// the file names sent in list and download.
				ftpClient.setCharset("gbk");
				// Only a non-empty listing for sFileName leads to a download; otherwise nothing is
				// fetched and bFlag stays false, as it does when the transfer fails.
				bFlag = checkFileExist(sFileName);//检测文件是否存在				
				if(bFlag){
					try {
						bFlag = false;
						// Binary type sends the bytes unchanged, so archives and other non-text
						// files arrive intact.
						ftpClient.setType(FTPClient.TYPE_BINARY);
						ftpClient.list();
						// The remote file sFileName from the current directory is written to the
						// local path sToFileName.
						ftpClient.download(sFileName, new File(sToFileName));
						bFlag = true;
					} catch (FTPListParseException e) {
						e.printStackTrace();
					} catch (FTPDataTransferException e) {
						e.printStackTrace();
					} catch (FTPAbortedException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (FTPIllegalReplyException e) {
						e.printStackTrace();
					} catch (FTPException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(!sPassword.equals(""))
				   //退出登录
                ftpClient.logout();
				   //关闭连接
                ftpClient.disconnect(true);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (FTPIllegalReplyException e) {
				e.printStackTrace();
			} catch (FTPException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including after the normal disconnect above, and closes only
			// when the client still reports a connection.
			disconnect();
		}
	}
	
	/**
	 * 上传文件
	 * @param sFileName
	 * @param sToFileName
	 */
	public void UploadFile(String sFileName,String sToFileName){
		// Uses a new client and the upload settings; sToFileName is appended to sUpPath to form
		// the remote directory to upload into.
		ftpClient=new FTPClient();
		try {
			 ftpClient.setType(FTPClient.TYPE_BINARY);
			 try {
				ftpClient.connect(sUpUrl, iUpPort);
				if(!sUpUser.equals(""))
					   ftpClient.login(sUpUser, sUpPassword);
				// For example sUpPath "/data/" and sToFileName "in" give "/data/in", which
				// checkPathExist builds before the change into it.
				String sPath=sUpPath+sToFileName;
				if (sPath.length() != 0) {
					 //判断目录是否有该文件夹，没有就创建
					checkPathExist(sPath);
	                //跳转到文件目录
					ftpClient.changeDirectory(sPath);
				}

				ftpClient.setType(FTPClient.TYPE_BINARY);
				// This local variable hides the static sFilePath, so the file to send is always
				// taken from the Upload folder under the classpath root.
				String sFilePath=FTPFile.class.getClassLoader().getResource("").getPath();
				// Opening the stream first makes a missing local file throw FileNotFoundException,
				// an IOException caught by the outer handler, before anything is sent.
				BufferedInputStream bInput = new BufferedInputStream(new FileInputStream(sFilePath+"/Upload/"+sFileName));
				try{
					ftpClient.setCharset("gbk");
					// The local file sent is the one opened above, Upload/sFileName under the
					// classpath root.
					ftpClient.upload(new File(sFilePath+"/Upload/"+sFileName));
				} catch (FTPDataTransferException e) {
					e.printStackTrace();
				} catch (FTPAbortedException e) {
					e.printStackTrace();
				} finally {
					// Closed in finally so the stream is released whether or not the transfer
					// throws.
					bInput.close();
				}
				
				if(!sUpPassword.equals(""))
					   //退出登录
	                ftpClient.logout();
					   //关闭连接
	                ftpClient.disconnect(true);
			 } catch (IllegalStateException e) {
				e.printStackTrace();
			 } catch (FTPIllegalReplyException e) {
				e.printStackTrace();
			 } catch (FTPException e) {
				e.printStackTrace();
			 }
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			disconnect();
		}
		// Printed on every path, including after caught failures.
		System.out.println("Upload File!");
	}

	/**
	 * Closes the connection that a failed step left open.
	 */
	private static void disconnect() {
		// disconnect(false) closes without sending QUIT, so it does not wait on a server that no
		// longer answers; exceptions are printed so the callers' finally blocks never throw.
		try {
			if (ftpClient.isConnected())
				ftpClient.disconnect(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

  	/** 
  	* @Description: 判断目录下的文件夹是否存在 
  	* @param filePath
  	  * @return boolean 
  	 */  
  	private static boolean checkPathExist(String filePath) throws IOException{  
		boolean existFlag = false;
		try {
			// Directories are created only when listing filePath returns nothing. Each non-empty
			// prefix is created: "/a/b/c" yields "/a", "/a/b" then "/a/b/c". A refused MKD (the
			// folder is already there) does not stop the next one.
			if (ftpClient.list(filePath).length == 0) {
				// Splitting on "/" gives empty strings for a leading slash or doubled slashes; the
				// next line skips them.
				String[] aPath = filePath.split("/");
				String sPath = "";
				//循环增加目录
				for (int i = 0; i < aPath.length; i++) {
					if (aPath[i].length() == 0) continue;
					sPath += "/" + aPath[i];
					try {
						ftpClient.createDirectory(sPath);
					} catch (FTPException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (Exception e) {
			// Any other failure, such as the list call throwing, is printed and the method returns
			// without creating directories.
			e.printStackTrace();
		}
		return existFlag;
  	}
  	
  	/**
	 * 校验文件是否存在
	 * 
	 * @param fileName 文件名称
	 * @throws IOException
	 */
	public static boolean checkFileExist(String fileName) throws IOException {
		boolean existFlag = false;
		try {
			// One or more entries from list counts as existing, so a wildcard pattern matching
			// several files also returns true.
			if(ftpClient.list(fileName).length > 0){
		       existFlag = true;	
			}
		} catch (IllegalStateException e) {
			// FTP and transfer failures are printed and give false; only an IOException reaches
			// the caller.
			e.printStackTrace();
		} catch (FTPIllegalReplyException e) {
			e.printStackTrace();
		} catch (FTPDataTransferException e) {
			e.printStackTrace();
		} catch (FTPAbortedException e) {
			e.printStackTrace();
		} catch (FTPListParseException e) {
			e.printStackTrace();
		} catch (FTPException e) {
			e.printStackTrace();
		}
		return existFlag;
	}
	
	/**
	 *获取ftp服务器的文件名
	 *@param sFilename 文件匹配
	 *@return String[] sFilenameList 文件名数组
	 */
	public String[] getfilenamelist(String sFilename){
		// aFileNames is assigned only after a successful list, so any failure before that returns
		// null, while an empty listing returns an empty array.
		ftpClient=new FTPClient();
		String [] aFileNames = null;
		try {
			ftpClient.setType(FTPClient.TYPE_BINARY);
			ftpClient.connect(sUrl, iPort);
			if(!sUser.equals(""))
				   ftpClient.login(sUser, sPassword);
				if (sPath.length() != 0) {
                    //跳转到文件目录
					ftpClient.changeDirectory(sPath);
				} 
				
				ftpClient.setCharset("gbk");
				//获取目录下的文件的信息    
				FTPFile ftpFile[] = ftpClient.list('*'+sFilename);//查找以sFilename结尾的文件
				aFileNames=new String[ftpFile.length];
				 //循环处理每一条记录
				for(int i=0;i<ftpFile.length;i++){
						aFileNames[i]=ftpFile[i].getName();
				}
				// Sorted by String.compareTo, character by character, so "a10.zip" comes before
				// "a9.zip".
				Arrays.sort(aFileNames);//文件名称按升序排序
				if(!sPassword.equals(""))
				   //退出登录
                ftpClient.logout();
				   //关闭连接
                ftpClient.disconnect(true);
		}  catch (Exception e) {
			e.printStackTrace();
		} finally {
			disconnect();
		}
		return aFileNames;
	}

	/**
	 * 判断是否下载文件成功
	 * @return
	 */
	public static boolean isBFlag() {
		// Reflects only the latest DownloadFile call, since bFlag is static and reset when that
		// method starts.
		return bFlag;
	}

}
