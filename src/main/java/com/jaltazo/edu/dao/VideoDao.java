/*
 * Reads and writes the video table through the shared FinalDb. queryPage pages through videos with
 * state=1 in the given channels, newest created first, and getLatestCreated gives the newest
 * created value for those channels. Channel ids are a ready-made comma-separated string placed
 * inside in (...).
 */
package com.jaltazo.edu.dao;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.bean.Video;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.db.table.TableInfo;

public class VideoDao {

    private FinalDb db = GlobalApplication.database;

    /**
     * 根据视频ID查找视频实体。
     *
     * @param videoId 视频ID。
     * @return 根据视频ID查找视频结果集。
     */
    public List<Video> findByVideoId(String videoId) {
        // Single quotes in videoId are doubled inside the literal; a null id is matched as the
        // text 'null'.
        return db.findAllByWhere(Video.class, "videoId='" + String.valueOf(videoId).replace("'", "''") + "'");
    }

    /**
     * 获取分页。
     *
     * @param channelIds 频道Id。
     * @param offset     偏移。
     * @param limit      限制条数。
     * @return 分页数据。
     */
    public List<DbModel> queryPage(String channelIds, Integer offset, Integer limit) {
        // For example, channelIds "1,2" with limit 10 and offset 0 selects the ten newest state=1
        // videos in channels 1 and 2.
        String sql = "select * from video where " +
                " state=1" +
                " and channelId in (" + channelIds + ") " +
                " order by created desc limit " + limit +
                " offset " + offset;

        return db.findDbModelListBySQL(sql);
    }

    /**
     * 清空表。
     */
    public void deleteAll() {
        db.deleteByWhere(Video.class, null);
    }

    /**
     * 保存视频信息。
     *
     * @param video 视频信息。
     */
    public void saveVideo(Video video) {
        db.save(video);
    }

    /**
     * 更新视频。
     *
     * @param video 视频信息。
     */
    public void updateVideo(Video video) {
        db.update(video);
    }

    /**
     * 获取最近一条数据的created时间。
     *
     * @param channelIds 频道ID。
     * @return 最近一条数据的created时间，最后未取得值，则返回0。
     */
    public long getLatestCreated(String channelIds) {
        // Stays 0 when the table is missing or has no rows for these channels.
        long createTime = 0;

        String sql = "select created from video where channelId in (" + channelIds + ") order by created desc limit 1";
        // The existence check keeps the query from running before the table is created.
        if (db.tableIsExist(TableInfo.get(Video.class))) {
            DbModel model = db.findDbModelBySQL(sql);
            if (model != null) {
                createTime = model.getLong("created");
            }
        }
        return createTime;
    }
}
