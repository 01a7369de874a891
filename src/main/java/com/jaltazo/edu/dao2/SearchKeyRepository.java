/*
 * Keeps search keywords in the shared FinalDb. Enabled keywords are listed in created order, and a
 * batch is saved as insert-or-update matched on the content text.
 */
package com.jaltazo.edu.dao2;

import android.database.sqlite.SQLiteException;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.bean.SearchKey;
import com.jaltazo.edu.utils.DbModelUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.db.table.TableInfo;

public class SearchKeyRepository {
	private FinalDb searchSource;

	public SearchKeyRepository() {
		searchSource = GlobalApplication.database;
	}

	/**
	 * True when any stored row has exactly this content; a null content becomes the text null
	 * inside the quotes.
	 */
	private boolean hasKey(SearchKey key) {
		String content = key.getContent();
		// escape single quotes so the value stays inside the SQL literal
		String escaped = content == null ? null : content.replace("'", "''");
		List<SearchKey> keys = searchSource.findAllByWhere(SearchKey.class,
				"content='" + escaped + "'");
		return keys.size() != 0;
	}

	public List<SearchKey> findAll() {
		// Stays empty, never null, when the table is missing or the query fails.
		List<SearchKey> items = new ArrayList<SearchKey>();
		if (searchSource.tableIsExist(TableInfo.get(SearchKey.class))) {
			// Left null if the query throws; any exception from converting it is caught below.
			List<DbModel> dbModels = null;
			try {
				dbModels = searchSource
						.findDbModelListBySQL("select * from searchkey where isDisable=0 order by created");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}

			try {
				items = DbModelUtils.getBeanList(dbModels, SearchKey.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return items;
	}

	/**
	 * Keys are checked one at a time, so a content repeated within the batch is saved the first
	 * time and passed to update the second.
	 */
	public void saveAll(List<SearchKey> keys) {
		for (int i = 0; i < keys.size(); i++) {
			if (hasKey(keys.get(i))) {
				searchSource.update(keys.get(i));
			} else {
				searchSource.save(keys.get(i));
			}
		}
	}
}
