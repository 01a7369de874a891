package com.jaltazo.edu.utils;

/** 标记接口 */
public interface Loadable<T> {
}
