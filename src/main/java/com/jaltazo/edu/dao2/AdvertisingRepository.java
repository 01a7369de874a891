/*
 * Reads and writes Advertising rows through the shared GlobalApplication.database handle, using
 * raw SQL for lookups and the library's entity calls for save and delete. getLatestTime reports
 * the newest createTime among type 1 rows. findByType lists the enabled rows of one type, newest
 * first.
 */
package com.jaltazo.edu.dao2;

import android.database.sqlite.SQLiteException;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.bean.Advertising;
import com.jaltazo.edu.utils.DbModelUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.db.table.TableInfo;

public class AdvertisingRepository implements Repository<Advertising> {

	@Override
	public long getLatestTime(String entityId) {
		long latestTime = 0;
		// The existence check returns 0 for a store whose advertising table has not been created
		// yet, instead of querying a missing table.
		if (GlobalApplication.database.tableIsExist(TableInfo
				.get(Advertising.class))) {
			DbModel dbModel = GlobalApplication.database
					.findDbModelBySQL("select createTime from advertising where type=1 order by createTime desc limit 1");
			if (dbModel != null) {
				latestTime = dbModel.getLong("createTime");
			}
		}
		return latestTime;
	}

	public List<Advertising> findByType(int type) {
		String sql = "select * from advertising where isDisabled=0 and type="
				+ type + " order by createTime desc";
		List<DbModel> dbModels = new ArrayList<DbModel>();
		try {
			// If the query throws, dbModels keeps the empty list set above.
			dbModels = GlobalApplication.database.findDbModelListBySQL(sql);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		// Stays null when bean conversion throws, so callers can receive null.
		List<Advertising> items = null;
		try {
			items = DbModelUtils.getBeanList(dbModels, Advertising.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	public void deleteAll() {
		GlobalApplication.database.deleteByWhere(Advertising.class, null);
	}
	
	@Override
	public void clear() {

	}

	@Override
	public List<Advertising> query(String keyword, Integer page, Integer pageSize) {
		return null;
	}

	@Override
	public void save(Advertising advertising) {
		GlobalApplication.database.save(advertising);
	}
}
