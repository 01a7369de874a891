/*
 * Keeps the video search history, one row per search word. saveOrUpdate looks for a row with the
 * same word: if it finds one, it reuses that row's _id and updates it; otherwise it inserts a new
 * row. getAll returns rows with created above 0, newest first, and deleteAll clears the history.
 */
package com.jaltazo.edu.dao;

import android.database.DatabaseUtils;
import android.database.SQLException;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.bean.VideoSearchKey;
import com.jaltazo.edu.utils.DbModelUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

/**
 * 视频搜索关键字
 */
public class VideoSearchKeyDao {

    private FinalDb db = GlobalApplication.database;

    /**
     * A null word is matched as the text null, because String.valueOf runs first.
     */
    private List<VideoSearchKey> findByWord(String word) {
        // word is an SQL string literal, with any inner single quotes doubled.
        return db.findAllByWhere(VideoSearchKey.class, "word=" + DatabaseUtils.sqlEscapeString(String.valueOf(word)));
    }

    private void saveKey(VideoSearchKey videoSearchKey) {
        db.save(videoSearchKey);
    }

    private void updateKey(VideoSearchKey videoSearchKey) {
        db.update(videoSearchKey);
    }

    /**
     * 获取历史记录，按created倒序。
     */
    public List<VideoSearchKey> getAll() {

        List<VideoSearchKey> videoSearchKeys = new ArrayList<>();
        // An SQLException from the query produces an empty list instead of being thrown.
        try {
            String sql = "select * from videosearchkey where created>0 order by created desc";
            List<DbModel> dbModels = db.findDbModelListBySQL(sql);

            // If mapping rows to beans fails, the exception is printed and the empty list created
            // earlier is returned.
            try {
                videoSearchKeys = DbModelUtils.getBeanList(dbModels, VideoSearchKey.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (SQLException e) {
            videoSearchKeys = new ArrayList<>();
        }

        return videoSearchKeys;
    }

    /**
     * 按关键字保存或更新，成功返回true。
     */
    public boolean saveOrUpdate(VideoSearchKey videoSearchKey) {
        try {
            // Matching is on the exact stored word.
            List<VideoSearchKey> matches = findByWord(videoSearchKey.getWord());
            if (matches != null && !matches.isEmpty()) {
                // Copying the first match's _id makes the update overwrite that existing row
                // instead of adding a duplicate; only the first match is used if several share the
                // word.
                videoSearchKey.set_id(matches.get(0).get_id());
                updateKey(videoSearchKey);
            } else {
                saveKey(videoSearchKey);
            }
            return true;
        } catch (Exception e) {
            // Any exception from the lookup, save or update is swallowed and reported as false.
            return false;
        }
    }

    /**
     * 清空表。
     */
    public void deleteAll() {
        // A null where clause deletes the whole history.
        db.deleteByWhere(VideoSearchKey.class, null);
    }
}
