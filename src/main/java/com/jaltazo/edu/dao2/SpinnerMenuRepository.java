/*
 * Thin wrapper over SpinnerMenuDao. findItems converts the page and attach query into
 * SpinnerMenuItem beans, and the other methods pass straight through.
 */
package com.jaltazo.edu.dao2;

import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.dao.SpinnerMenuDao;
import com.jaltazo.edu.utils.DbModelUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class SpinnerMenuRepository {
	private SpinnerMenuDao spinnerSource;

	public SpinnerMenuRepository() {
		spinnerSource = new SpinnerMenuDao();
	}

	/**
	 * Reflection errors from the bean conversion propagate to the caller.
	 */
	public List<SpinnerMenuItem> findItems(int page, int attach)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		return DbModelUtils.getBeanList(
				spinnerSource.queryItems(page, attach),
				SpinnerMenuItem.class);
	}

	public void clear() {
		spinnerSource.deleteAll();
	}

	/**
	 * No lookup for an existing item happens here before saveItem is called.
	 */
	public void save(SpinnerMenuItem item) {
		spinnerSource.saveItem(item);
	}

	public long getLatestCreated() {
		return spinnerSource.getLatestCreated();
	}
}
