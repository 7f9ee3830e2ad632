/*
 * Static helpers read files, streams and URLs into memory and return the bytes as text or Base64,
 * and writers put a string or decoded Base64 onto disk. The readers copy in 1024-byte chunks into
 * a ByteArrayOutputStream and return null when any exception occurs. getString(URL) hands its HTTP
 * stream to getString(InputStream), so URL content comes back Base64-encoded, not as plain text.
 */
package com.valrefen.common;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

public class FileToString {
	
	public static String getString(String path){
		String data=null;
		
			try (FileInputStream stream=new FileInputStream(path)) {
				ByteArrayOutputStream baos=new ByteArrayOutputStream();  
				// For a local file, available() usually reports its length, so files of 4096000
				// bytes or more yield null.
				if(stream.available()<4096000){
					byte buff[] = new byte[1024];
					int rc = 0;
					while ((rc = stream.read(buff, 0, 1024)) != -1) {
					baos.write(buff, 0, rc);
					}          
					// Bytes are decoded with the platform default charset.
					data=new String(baos.toByteArray());
					return data;
				}else{
					return null;
				}
				
				
			} catch (Exception e) {
			return null;
		}
		
		
		
	}
	
	public static String getEncodeString(String path){
		String data=null;
		
			try (FileInputStream stream=new FileInputStream(path)) {
				ByteArrayOutputStream baos=new ByteArrayOutputStream();  
				if(stream.available()<4096000){
			
					byte buff[] = new byte[1024];
					int rc = 0;
					while ((rc = stream.read(buff, 0, 1024)) != -1) {
					baos.write(buff, 0, rc);
					}          
					
					// Uses this package's Base64 class, not java.util.Base64.
					data=Base64.encode(baos.toByteArray());
					return data;
				
				}else{
					return null;
				}
				
				
			} catch (Exception e) {
			return null;
		}
		
	}
	
	public static void dd(String content){
		// Writes the string's bytes, in the default charset, to a fixed file "offline.exe" in
		// D:\ccc. The folder is not created, and errors are only printed.
		String outPut = "D:\\ccc";
		try {
			
		File temp = new File(outPut, "offline.exe");
		DataOutputStream outs = new DataOutputStream(new FileOutputStream(temp));
		outs.write(content.getBytes());
		outs.close();

		
		} catch (Exception e) {
		e.printStackTrace();
		}
	
	}
	
	
	
	public static String getString(InputStream stream){
		String dataOne=null;
		
			try {
				ByteArrayOutputStream baos=new ByteArrayOutputStream(2048);  
				
				// On a network stream, available() counts only bytes ready now, so this limit does
				// not bound the total read. The loop also stops on a zero-length read.
				if(stream.available()<4096000){
				byte[] data=new byte[1024];
				int len=0;
				while((len=stream.read(data))>0){
		               baos.write(data,0,len);
		               }
				
				// Encodes with Base64.getBASE64, unlike getEncodeString, which uses Base64.encode.
				dataOne=Base64.getBASE64(baos.toByteArray());
			
				return dataOne;
				}else{
					return null;
				}
				
			} catch (Exception e) {
			
			return null;
		}
		
		
		
	}
	
	public static String getString(URL urlFile) {
		String data=null;
		
			try {
				// The cast needs an HTTP or HTTPS URL; any other scheme throws ClassCastException,
				// which yields null.
				HttpURLConnection connection=(HttpURLConnection)urlFile.openConnection();
				DataInputStream fileStream=new DataInputStream(new BufferedInputStream(connection.getInputStream()));
				data=getString(fileStream);
				fileStream.close();
				connection.disconnect();
				return data;
				
			} catch (Exception e) {
			return null;
		}
		
		
		
	}
/**
 * Missing parent directories are created; a bare file name is written in the working directory.
 * Text is written in the default charset.
 */
public static String toFileName (String message,String filename){  
	
    try {  
      File f = new File(filename);  
   File fpath=f.getAbsoluteFile().getParentFile();
   if (!fpath.isDirectory()){
        fpath.mkdirs();  
   }
      OutputStream bos = new FileOutputStream(f);  
  
       byte[] buffer = message.getBytes();  
  
       bos.write(buffer, 0, buffer.length);  
  
       bos.close();  
       
  
       return filename;  
    } catch (Exception e) {  
     
       return null;  
    }  
}  

public String getAttribute(String fileName,String attribute){
	   ReadFile prop=new ReadFile();   
	
	   Properties pro = prop.readPro(fileName); 
	// Instance method; getProperty returns null when the key is absent.
	return pro.getProperty(attribute);
}


public static String fileToBase64(URL sPath) throws IOException {
	// Read errors are printed rather than thrown, and the result is then "".
	String ret = "";
	try (InputStream in = sPath.openStream()) {
		byte[] bytes = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
		int size = 0;

		for (size = in.read(bytes); size != -1; 
				 size = in.read(bytes))
		{
			baos.write(bytes, 0, size);
		}
		ret = Base64.encode(baos.toByteArray());
		baos.close();
		
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (IOException ex) {
		ex.printStackTrace();
	}
	return ret;
} 
public static String Base64ToFile(String sBase64)throws IOException {	
	// The MIME decoder ignores line breaks, and malformed input throws IllegalArgumentException.
	// The bytes go to the fixed file d:/d.exe, and the same bytes come back as a default-charset
	// string.
	byte[] bytes = java.util.Base64.getMimeDecoder().decode(sBase64); 
	ByteArrayInputStream inStream = new ByteArrayInputStream(bytes); 
	byte[] buffer = new byte[bytes.length]; 
	try (FileOutputStream fs = new FileOutputStream("d:/d.exe")) { 
	 int byteread = 0; 
  while ( (byteread = inStream.read(buffer)) != -1) 
  { 
  fs.write(buffer, 0, byteread); 
  } 
	}
	 return new String(bytes);
}


}
