/*
 * Adapts HmyFaqDao to Repository<HmyFaq>. save inserts or updates by code, and page rows are
 * converted to HmyFaq beans.
 */
package com.jaltazo.edu.dao2;

import com.jaltazo.edu.bean.HmyFaq;
import com.jaltazo.edu.dao.HmyFaqDao;
import com.jaltazo.edu.utils.DbModelUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class FaqRepository implements Repository<HmyFaq> {
	private HmyFaqDao faqSource;

	public FaqRepository() {
		faqSource = new HmyFaqDao();
	}

	@Override
	public void save(HmyFaq hmyFaq) {
		// When a row with the same code exists, its _id goes onto the incoming FAQ so updateFaq
		// replaces that row; only the first match counts.
		List<HmyFaq> items = faqSource.findByCode(hmyFaq.getCode());
		if (items == null || items.isEmpty()) {
			faqSource.saveFaq(hmyFaq);
		} else {
			hmyFaq.set_id(items.get(0).get_id());
			faqSource.updateFaq(hmyFaq);
		}
	}

	@Override
	public void clear() {
		faqSource.deleteAll();
	}

	@Override
	public List<HmyFaq> query(String keyword, Integer page, Integer pageSize)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		// An empty keyword is handed on as null, the same as a null one.
		String type = "".equals(keyword) ? null : keyword;
		return DbModelUtils.getBeanList(
				faqSource.queryPage(type, page, pageSize), HmyFaq.class);
	}

	@Override
	public long getLatestTime(String entityId) {
		// An empty entity id is likewise mapped to null before the lookup.
		String entityType = "".equals(entityId) ? null : entityId;
		return faqSource.getLatestCreated(entityType);
	}
}
