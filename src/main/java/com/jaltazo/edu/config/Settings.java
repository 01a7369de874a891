package com.jaltazo.edu.config;

/**
 * 全局静态设置。
 */
public class Settings {

    /**
     * Both start unset: userNo is null and loggedIn is false until assigned.
     */
    public static String userNo = null;

    public static boolean loggedIn = false;

}
