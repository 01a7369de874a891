/*
 * Expands a channel id into the channel ids below it in the spinner hierarchy, reading SpinnerDao
 * rows as SpinnerMenuItem beans. findChannelNames descends at most two levels, filtering each
 * level by the grade code, and returns the ids of the deepest level that has rows.
 */
package com.jaltazo.edu.dao2;

import com.jaltazo.edu.bean.SpinnerMenuItem;
import com.jaltazo.edu.dao.SpinnerDao;
import com.jaltazo.edu.utils.DbModelUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ChannelRepository {
	private SpinnerDao channelSource;

	public ChannelRepository() {
		channelSource = new SpinnerDao();
	}

	public Integer findSpiId(String channelId) {
		return channelSource.findByChannelId(channelId).getInt("");
	}

	public List<String> findChannelNames(String channelId, int grandeCode)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		List<String> items = new ArrayList<String>();
		Integer spiId = findSpiId(channelId);
		List<Integer> spiIds = new ArrayList<Integer>();
		spiIds.add(spiId);
		// First level: the items attached to the channel's spi id.
		List<SpinnerMenuItem> spinnerItems = findSpinnerItems(spiIds, grandeCode);
		if (!spinnerItems.isEmpty()) {
			List<Integer> thirdIds = new ArrayList<Integer>();
			for (int i = 0; i < spinnerItems.size(); i++) {
				thirdIds.add(spinnerItems.get(i).getSpi_id());
			}

			// Example: if the first level holds B and C and only B has children D and E, this
			// query over both spi ids returns D and E, so the result holds their channel ids and
			// C's is left out.
			List<SpinnerMenuItem> thirdItems = findSpinnerItems(thirdIds, grandeCode);
			if (!thirdItems.isEmpty()) {
				List<String> names = new ArrayList<String>();
				for (int i = 0; i < thirdItems.size(); i++) {
					SpinnerMenuItem item = thirdItems.get(i);
					names.add(item.getChannelId());
				}
				items.addAll(names);
			} else {
				List<String> names = new ArrayList<String>();
				for (int i = 0; i < spinnerItems.size(); i++) {
					SpinnerMenuItem item = spinnerItems.get(i);
					names.add(item.getChannelId());
				}
				items.addAll(names);
			}
		} else {
			// With no children the input channel id is returned alone, so the result is never
			// empty.
			items.add(channelId);
		}
		return items;
	}

	public List<SpinnerMenuItem> findSpinnerItems(List<Integer> attachIds,
			int type) throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		return DbModelUtils.getBeanList(
				channelSource.queryByAttachIds(attachIds, type),
				SpinnerMenuItem.class);
	}
}
