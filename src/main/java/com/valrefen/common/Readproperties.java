package com.valrefen.common;

import com.valrefen.core.xml.XMLDocument;
import com.valrefen.core.xml.XMLElement;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

public final class Readproperties {
    /**
     * Download and upload connection settings; the XML constructor leaves the set that does not
     * match the entry's type at null or 0.
     */
    private String downftpurl;
    private String downftpuser;
    private String downftppass;
    private String uploadftpurl;
    private String uploadftpuser;
    private String uploadftppass;
    private String interval;
    private int uploadPort; 
    private String uploadPath; //上传服务器路径
    private int downPort;  //下载服务器端口号
    private String downPath; //下载服务器路径
    
    /**
     * Stays empty unless the XML constructor matches an entry, which overwrites it with that
     * entry's filepostfix child value.
     */
    private String filepostfix="";
    /**
     * Both day counts stay null unless the XML constructor matches an entry.
     */
    private Integer filedays;
    private Integer downdays;

    /**
     * Set only from a matched download entry's filepath child.
     */
    private String sFilePath="";

    private String sConType="";
    private String sXyType="";
    private String sOsType="";
    private XMLElement xXMLElement;
    
    public String getSOsType() {
		return sOsType;
	}

	public XMLElement getxXMLElement() {
		return xXMLElement;
	}
	
    /**
     * Set only by the properties constructor; it stays 0 after the XML constructor.
     */
    private int runhour;

	public int getRunhour() {
		return runhour;
	}
	public String getFilepostfix() {
        return filepostfix;
    }

    public Integer getFiledays() {
        return filedays;
    }

    public Integer getDowndays() {
        return downdays;
    }

    public String getSFilePath() {
        return sFilePath;
    }

    public Readproperties(String sFileName) {

        Properties prop = new Properties();
        // The file is looked up through the class loader, so sFileName is a classpath resource
        // path rather than a filesystem path.
        try (InputStream in = this.getClass().getClassLoader().getResourceAsStream(sFileName)) {
            prop.load(in);
            
            // Every key read below is required: a missing one makes trim throw
            // NullPointerException and construction ends there.
            downftpurl = prop.getProperty("downftpurl").trim();
            downftpuser = prop.getProperty("downftpuser").trim();
            downftppass = prop.getProperty("downftppass").trim();
            uploadftpurl = prop.getProperty("uploadftpurl").trim();
            uploadftpuser = prop.getProperty("uploadftpuser").trim();
            uploadftppass = prop.getProperty("uploadftppass").trim();
            interval = prop.getProperty("interval").trim();
            // Ports and runhour must be decimal integers after trimming, so " 21 " becomes 21; any
            // other text throws NumberFormatException.
            uploadPort = new Integer(prop.getProperty("uploadPort").trim());
            uploadPath = prop.getProperty("uploadPath").trim();
            downPort = new Integer(prop.getProperty("downPort").trim());
            downPath = prop.getProperty("downPath").trim();
            
            runhour = new Integer(prop.getProperty("runhour").trim());
            
        } catch (IOException e) {
            // A read failure is only printed, and the object keeps whatever was assigned before
            // the failure.
            e.printStackTrace();
        }
    }

    public Readproperties(String sXml,String fileType) {

        XMLDocument xmlDocument=new XMLDocument();
        xmlDocument.parse(sXml);
        XMLElement xmlElement=xmlDocument.getRootElement();

        // Entries are scanned in document order and the loop breaks after the first whose name
        // equals fileType, so later duplicates are ignored; with no match every field keeps its
        // default.
        List lFiles =xmlElement.getChildElements("file");
        
        for (int i=0;i<lFiles.size();i++){
            XMLElement childXMLElement=(XMLElement)lFiles.get(i);
            if(!childXMLElement.getAttributeValue("name").equals(fileType)){
                continue;
            }

            sConType=childXMLElement.getChildElementValue("type");
            sXyType=childXMLElement.getAttributeValue("protype");
            sOsType=childXMLElement.getAttributeValue("ostype");

            // A download entry is filled whatever its protype, while an upload entry is filled
            // only when protype is ftp; an entry of any other type still gets the shared settings
            // below.
            if (sConType.equals("download")){
                downftpurl = childXMLElement.getChildElementValue("ip");
                downPort = new Integer(childXMLElement.getChildElementValue("port"));
                downftpuser = childXMLElement.getChildElementValue("user");
                downftppass = childXMLElement.getChildElementValue("password");
                downPath = childXMLElement.getChildElementValue("path");
                sFilePath = childXMLElement.getChildElementValue("filepath");
            }else if (sXyType.equals("ftp") && sConType.equals("upload")){
                uploadftpurl = childXMLElement.getChildElementValue("ip");
                uploadPort = new Integer(childXMLElement.getChildElementValue("port"));
                uploadftpuser = childXMLElement.getChildElementValue("user");
                uploadftppass = childXMLElement.getChildElementValue("password");
                uploadPath = childXMLElement.getChildElementValue("path");   
            }
            
            filepostfix = childXMLElement.getChildElementValue("filepostfix");
            // Both day counts are parsed as integers, so these children must hold digit text.
            filedays = new Integer(childXMLElement.getChildElementValue("filedays"));
            downdays = new Integer(childXMLElement.getChildElementValue("downdays"));
            
            xXMLElement=childXMLElement;
            break;
        }
    }

    public String getSXyType() {
        return sXyType;
    }

    public String getSConType() {
        return sConType;
    }

    public String getDownftpurl() {
        return downftpurl;
    }

    public String getDownftpuser() {
        return downftpuser;
    }

    public String getDownftppass() {
        return downftppass;
    }

    public String getUploadftpurl() {
        return uploadftpurl;
    }

    public String getUploadftpuser() {
        return uploadftpuser;
    }

    public String getUploadftppass() {
        return uploadftppass;
    }

    public String getInterval() {
        return interval;
    }

    public int getUploadPort() {
        return uploadPort;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public int getDownPort() {
        return downPort;
    }

    public String getDownPath() {
        return downPath;
    }
}
