package com.jaltazo.edu.config;

/**
 * 全局静态设置。
 */
public class Settings {

    /**
     * Both start unset: value is null and enabled is false until assigned.
     */
    public static String value = null;

    public static boolean enabled = false;

}
