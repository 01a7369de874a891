package com.jaltazo.edu.config;

/**
 * 全局整型代码常量，名称中的数字即其十六进制值。
 */
public class Constants {

    public static int CODE_20000 = 0x20000;

    public static int CODE_20001 = 0x20001;

    public static int CODE_20002 = 0x20002;

    public static int CODE_20003 = 0x20003;

    public static int CODE_20004 = 0x20004;

    public static int CODE_20005 = 0x20005;

    public static int CODE_20006 = 0x20006;

    public static int CODE_20007 = 0x20007;

    public static int CODE_20008 = 0x20008;

    public static int CODE_20009 = 0x20009;

    public static int CODE_20010 = 0x20010;

    public static int CODE_20011 = 0x20011;

    /**
     * The 0x0000n codes equal their decimal digits, e.g. CODE_00009 is 9.
     */
    public static int CODE_00001 = 0x00001;

    public static int CODE_00004 = 0x00004;

    public static int CODE_00005 = 0x00005;

    public static int CODE_00002 = 0x00002;

    public static int CODE_00003 = 0x00003;

    public static int CODE_00007 = 0x00007;

    public static int CODE_00009 = 0x00009;

    public static int CODE_03000 = 0x03000;

    /**
     * CODE_50001 is 0x50001, which is 327681 in decimal.
     */
    public static int CODE_50001 = 0x50001;

    public static int CODE_50002 = 0x50002;

    public static int CODE_50003 = 0x50003;

    public static int CODE_50004 = 0x50004;

    public static int CODE_50005 = 0x50005;
}
