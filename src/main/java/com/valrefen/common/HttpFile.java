/*
 * Downloads one file over HTTP into a local file, recording progress, headers and errors as text
 * in sMessage instead of throwing. A constructor builds the URL and calls DownloadFile, which
 * opens a connection, reads the length and headers, then hands off to init. init sizes the output
 * file, starts threadNum HttpNetThread workers, each with its own RandomAccessFile positioned at
 * its block, and polls every 500 ms until all report finished. isBFlag judges success by searching
 * the recorded header text for "200 OK".
 */
package com.valrefen.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class HttpFile {
	
	private URL url;  
    private File fileOut;  
    private long fileLength = 0;  
    /**
     * Number of workers and file blocks; with 1 the whole file goes to one thread starting at
     * offset 0.
     */
    private int threadNum = 1;  
    private String sMessage = "";
    private boolean bFlag = false;

	public boolean isBFlag() {
		// The split gives more than one part only when "200 OK" is followed by more text;
		// printMIME ends each header with a newline, so a recorded status line such as HTTP/1.1
		// 200 OK counts, and an empty message gives false.
		String [] aFlag = this.sMessage.split("200 OK");
		if(aFlag.length>1){
			this.bFlag = true;
		}else{
			this.bFlag = false;
		}
		return bFlag;
	}

	public String getSMessage() {
		return sMessage;
	}

	public HttpFile(Readproperties readproperties,String sPath, String filename){  
		String encodedName;
		try {
			// URLEncoder gives form encoding, where a space becomes +; replacing + with %20 gives
			// path encoding, so "a b.zip" becomes "a%20b.zip", and a literal + was already encoded
			// as %2B.
			encodedName = URLEncoder.encode(filename, "UTF-8").replace("+", "%20");
			// Joins host, port, path and name directly, for example "host", 8080, "/files/" and
			// "a.zip" give host:8080/files/a.zip, so the path needs its own slashes.
			DownloadFile(readproperties.getDownftpurl()+":"+readproperties.getDownPort()
				  +readproperties.getDownPath()+encodedName, sPath, filename);  
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
     }  
	
	public HttpFile(String sUrl, String sPath, String filename){  
        DownloadFile(sUrl, sPath, filename);  
     }  
      
    public void DownloadFile(String sUrl, String sPath, String filename){  
        try{  
        	this.sMessage+="正在链接URL\n";
        	sUrl="http://"+sUrl;
            url = new URL(sUrl);  
            HttpURLConnection urlcon = (HttpURLConnection)url.openConnection();  
            // getContentLength returns -1 when the length is unknown; init then uses a single
            // open-ended block.
            fileLength = urlcon.getContentLength();//获取文件的长度  
            // A 4xx or 5xx code ends the method after noting the code, before any local file is
            // made.
            if(urlcon.getResponseCode() >= 400){  
            	this.sMessage+="服务器响应错误"+urlcon.getResponseCode()+"\n";
                return;  
            }  
            if(fileLength <= 0)this.sMessage+="无法获知文件大小";  
            printMIME(urlcon);  
            // Integer division, so a 1500-byte file shows as 1K and an unknown length as 0K.
            this.sMessage+="文件大小为"+fileLength/1024+"K";
            fileOut = new File(sPath,filename);//生成指定文件   
            init();  
        }catch(MalformedURLException e){  
        	this.sMessage+=e.getMessage()+"\n";
        }catch(IOException e){  
        	this.sMessage+=e.getMessage()+"\n";
        }  
    }  
      
    private void init(){//分配数据  
        HttpNetThread[] threads = new HttpNetThread[threadNum];   
        try{  
            // Each worker gets its own RandomAccessFile with the same set length; block is
            // fileLength/threadNum + 1, so 1000 bytes over 3 threads gives blocks of 334 at
            // offsets 0, 334 and 668, while an unknown length gives length 0 and block
            // Long.MAX_VALUE.
            for(int i = 0; i < threadNum; i++){//开启线程进行下载   
            	//生成随机文件流
                RandomAccessFile randOut = new RandomAccessFile(fileOut, "rw");                 			                 
                //设定文件长度
                randOut.setLength(Math.max(fileLength, 0));                
                //计算均分的段数
                long block = fileLength < 0 ? Long.MAX_VALUE : fileLength/threadNum + 1;//每一份的大小                 
                //移动指针到指定的位置
                randOut.seek(block*i);                 
                //块线程
                threads[i] = new HttpNetThread(url, randOut, block,i+1);  
                threads[i].setPriority(7);//线程运行的优先级
                threads[i].start();//开启线程   
            }   
            // Here true means keep waiting; each pass sleeps 500 ms and the loop ends only when
            // every thread reports isFinished.
            boolean isFinished = true;
            while(isFinished){
                Thread.sleep(500);
                isFinished = false;
                for(int i = 0; i < threadNum; i++){                     
                    if(!threads[i].isFinished()){//如果其中一段没有完成再来一次                     	
                        isFinished = true;
                        break;//重新循环
                    }                 
                }            
            }         
            // Written once all workers report finished; isBFlag looks only at the header text, not
            // at this line.
            this.sMessage+="文件下载完毕，保存在"+fileOut.getPath()+"\n";            
       }catch(FileNotFoundException e){
    	   this.sMessage+=e.getMessage()+"\n";
    	   e.printStackTrace();
       }catch(IOException e){
    	   this.sMessage+=e.getMessage()+"\n";
       	   e.printStackTrace();
       } catch (InterruptedException e) {
    	   this.sMessage+=e.getMessage()+"\n";
       } 
    }  
  
   private void printMIME(HttpURLConnection http){  
        String headerValue;  
        int i = 0;  
        while(true){  
            // getHeaderField returns null past the last header, ending the loop; index 0 is the
            // status line, whose key is null, so it is recorded as "null:HTTP/1.1 200 OK".
            headerValue = http.getHeaderField(i);  
             if(headerValue == null) break;  
            this.sMessage+=http.getHeaderFieldKey(i)+":"+headerValue+"\n";  
           i++;  
        }             
      }  
  
	public static void main(String[] args){  
		HttpFile app = new HttpFile("localhost:8080/2010-04-27_简项数据.zip","d:\\","2010-04-27.zip");
		 System.out.println("sss="+app.getSMessage());
		 System.out.println("ff="+app.isBFlag());
     }        
}
