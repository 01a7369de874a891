/*
 * Adapts HmyShareDao to Repository<HmyShare>. save inserts or updates by code, and queries and
 * timestamp lookups treat an empty string the same as null.
 */
package com.jaltazo.edu.dao2;

import com.jaltazo.edu.bean.HmyShare;
import com.jaltazo.edu.dao.HmyShareDao;
import com.jaltazo.edu.utils.DbModelUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class ShareRepository implements Repository<HmyShare> {
	private HmyShareDao shareSource;

	public ShareRepository() {
		shareSource = new HmyShareDao();
	}

	@Override
	public void save(HmyShare share) {
		// An existing row with this code lends its _id to the share, making updateShare overwrite
		// that row instead of adding a second.
		List<HmyShare> items = shareSource.findByCode(share.getCode());
		if (items == null || items.isEmpty()) {
			shareSource.saveShare(share);
		} else {
			share.set_id(items.get(0).get_id());
			shareSource.updateShare(share);
		}
	}

	@Override
	public void clear() {
		shareSource.deleteAll();
	}

	@Override
	public List<HmyShare> query(String keyword, Integer page, Integer pageSize)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		// Example: keyword "" reaches queryPage as null, while any other value, null included,
		// passes through unchanged.
		String type = "".equals(keyword) ? null : keyword;
		return DbModelUtils.getBeanList(
				shareSource.queryPage(type, page, pageSize), HmyShare.class);
	}

	@Override
	public long getLatestTime(String entityId) {
		String entityType = "".equals(entityId) ? null : entityId;
		return shareSource.getLatestCreated(entityType);
	}
}
