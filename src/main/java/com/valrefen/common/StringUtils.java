/*
 * Static string helpers: stripping trailing zeros, looking up a key in the photoPath.properties
 * resource, and extending a 15-digit identity number to 18 digits with a computed check character.
 */
package com.valrefen.common;

import com.valrefen.core.resources.Resources;

import java.util.Properties;

/**
 * 提供String类型的各种操作
 */
public class StringUtils {
    /**
     * 去除字符串完尾的'0'字符
     * 
     * @param str
     *     源字符串
     * @return 新字符串
     */
    public static String trim0(String str) {
        String returnStr = str;
        // Walks back from the end while the last remaining character is '0', cutting one character
        // each step; "1200" gives "12" and "000" gives the empty string.
        for (int i = str.length(); i > 0
                && str.substring(i - 1, i).equals("0"); i--) {
            returnStr = str.substring(0, i - 1);
        }

        return returnStr;
    }

    /**
     * 读取配置文件中的信息<\n>
     * 需要对服务器上的photoPath.properties文件进行配置<\n>
     * 
     * @param strKey
     *     配置文件中的关键字
     * @return 配置文件中一个关键字对应的内容
     */
    public static String getAttri(String strKey) {
        Properties photoPath = new Properties();
        String sConfigFile = "photoPath.properties";
        try {
            photoPath = Resources.getResourceAsProperties(sConfigFile);
        } catch (Exception e) {
            System.out.println("Error getting sssf property \n" + e);
        }
        // If loading throws, the lookup runs on the empty Properties created first, so the result
        // is null.
        return photoPath.getProperty(strKey);
    }

    /**
     * 居民身份证号码15位转换为18位
     * 
     * @param sfhm
     *     原15位身份证号码
     * @return 改后18位身份证号码
     */
    public static String getSfhm18(String sfhm) {
        int[] arrInt = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};
        String[] sJYM = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
        int sxh = 0;

        String newsfhm = sfhm;
        // Inserting 19 after the sixth character turns 15 digits into 17. Each digit is weighted
        // by arrInt at its index, and the sum mod 11, always 0 to 10, picks one of the eleven
        // check characters in sJYM.
        newsfhm = newsfhm.substring(0, 6) + "19"
                + newsfhm.substring(6, sfhm.length());
        for (int i = 0; i < newsfhm.length(); i++) {
            sxh = sxh
                    + Integer.parseInt(newsfhm.substring(i, i + 1))
                    * arrInt[i];
        }
        sxh = sxh % 11;
        newsfhm = newsfhm + sJYM[sxh];
        return newsfhm;

    }
}
