/*
 * Adapts VideoDao to Repository<Video>. save inserts or updates by video id, and page rows are
 * turned into Video beans.
 */
package com.jaltazo.edu.dao2;

import com.jaltazo.edu.bean.Video;
import com.jaltazo.edu.dao.VideoDao;
import com.jaltazo.edu.utils.DbModelUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class VideoRepository implements Repository<Video> {
	private VideoDao videoSource;

	public VideoRepository() {
		videoSource = new VideoDao();
	}

	@Override
	public void save(Video video) {
		// On a match the video goes to updateVideo as given; no stored _id is copied onto it here.
		List<Video> items = videoSource.findByVideoId(video.getVideoId());
		if (items == null || items.isEmpty()) {
			videoSource.saveVideo(video);
		} else {
			videoSource.updateVideo(video);
		}
	}

	@Override
	public List<Video> query(String keyword, Integer page, Integer pageSize)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		return DbModelUtils.getBeanList(
				videoSource.queryPage(keyword, page, pageSize), Video.class);
	}

	@Override
	public void clear() {
		videoSource.deleteAll();
	}

	@Override
	public long getLatestTime(String entityId) {
		// entityId is passed on unchanged, with no mapping of an empty string to null.
		return videoSource.getLatestCreated(entityId);
	}
}
