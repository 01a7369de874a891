/*
 * Contract shared by the entity stores: save one item, clear all, page by keyword, and report the
 * newest timestamp.
 */
package com.jaltazo.edu.dao2;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface Repository<T> {
	public void save(T t);

	public void clear();

	public List<T> query(String keyword, Integer page, Integer pageSize)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException;

	public long getLatestTime(String entityId);
}
