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

    /**
     * View ids set in code: small values, far from the 0x7f...... ids that aapt gives.
     * SplashActivity: the five welcome images.
     */
    public static int WELCOME_ID_1 = 0x1001;

    public static int WELCOME_ID_2 = 0x1002;

    public static int WELCOME_ID_3 = 0x1003;

    public static int WELCOME_ID_4 = 0x1004;

    public static int WELCOME_ID_5 = 0x1005;

    /**
     * LoginActivity: the views of the login screen built in code.
     */
    public static int ID_ICON_BAR = 0x2001;

    public static int ID_UP_ICON = 0x2002;

    public static int ID_DOWN_ICON = 0x2003;

    public static int ID_USERNAME = 0x2004;

    public static int ID_PASSWORD = 0x2005;

    public static int ID_SAVE_PWD = 0x2006;

    public static int ID_AUTO_LOGIN = 0x2007;

    public static int ID_LOGIN_BUTTON = 0x2008;

    public static int ID_MEMBER_TAB = 0x2009;

    public static int ID_STAFF_TAB = 0x200a;

    /**
     * BookShelfLine and BookView: one shelf row and its books.
     */
    public static int BOOK_ID = 0x3001;

    public static int BOOK_IMG_ID = 0x3002;

    public static int BOOK_LAYOUT_ID = 0x3003;

    public static int BOOK_TITLE_ID = 0x3004;

    public static int STAGE_UP_ID = 0x3005;

    public static int STAGE_DOWN_ID = 0x3006;

    /**
     * NewsFragment: the gallery marks take GALLERY_MARK_ID + i, one per banner ad, so no other id
     * is placed above it.
     */
    public static int GALLERY_MARK_ID = 0x100000;
}
