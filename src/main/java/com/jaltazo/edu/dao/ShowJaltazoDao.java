/*
 * Stores display images in show_images and their hot-spot entries in image_hots. saveImages and
 * saveHots insert list items one call at a time, and clearAll empties both tables.
 * getLatestUpdateTime gives the newest updated value, or 0 when there is none. queryAllImages
 * lists the images by sort, and queryHotsByImgid fetches the hot spots of one image.
 */
package com.jaltazo.edu.dao;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.bean.ImgHot;
import com.jaltazo.edu.bean.ShowImage;
import com.jaltazo.edu.utils.LogUtils;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.db.table.TableInfo;

public class ShowJaltazoDao {

    private FinalDb db = GlobalApplication.database;

    /**
     * 获取所有展示图片，按sort排序。
     *
     * @return 展示图片列表结果。
     */
    public List<DbModel> queryAllImages() {
        String sql = "select * from show_images order by sort";
        return db.findDbModelListBySQL(sql);
    }

    /**
     * 获取一张展示图片的热点图片。
     *
     * @param imgid 展示图片的imgid。
     * @return 热点图片列表结果。
     */
    public List<DbModel> queryHotsByImgid(String imgid) {
        String sql = "select * from image_hots where imgid = ?";
        // imgid is passed as a bound argument for the ? placeholder rather than pasted into the
        // SQL text.
        return db.findDbModelListBySQL(sql, imgid);
    }

    /**
     * 保存展示图片。
     *
     * @param imageList 展示图片列表。
     */
    public void saveImages(List<ShowImage> imageList) {
        LogUtils.logVerbose("==ShowYofotoDao==", "saveImageList enter.");
        // A null or empty list only logs a message and saves nothing.
        if (imageList != null && imageList.size() > 0) {
            // Each item is saved with its own call, in list order.
            for (ShowImage image : imageList) {
                db.save(image);
            }
        } else {
            LogUtils.logVerbose("==ShowYofotoDao==", "saveImageList:list.size()<=0");
        }
    }

    /**
     * 清空展示图片和热点图片。
     */
    public void clearAll() {
        // Each table is checked for existence before deleting, so clearing also works before
        // anything has been saved.
        if (db.tableIsExist(TableInfo.get(ShowImage.class))) {
            db.deleteByWhere(ShowImage.class, null);
        }

        if (db.tableIsExist(TableInfo.get(ImgHot.class))) {
            db.deleteByWhere(ImgHot.class, null);
        }
    }

    /**
     * 保存热点图片。
     *
     * @param hotList 热点图片列表。
     */
    public void saveHots(List<ImgHot> hotList) {
        LogUtils.logVerbose("==ShowYofotoDao==", "saveHotList enter.");
        // Same null-or-empty handling as saveImages.
        if (hotList != null && hotList.size() > 0) {
            for (ImgHot hot : hotList) {
                db.save(hot);
            }
        } else {
            LogUtils.logVerbose("==ShowYofotoDao==", "saveHotList:list.size()<=0");
        }
    }

    /**
     * 获取最后一条数据的更新时间。
     *
     * @return 最后一条数据的更新时间，最后未取得值，则返回0。
     */
    public long getLatestUpdateTime() {
        long updated = 0L;
        // Stays 0 when show_images does not exist yet or is empty.
        if (db.tableIsExist(TableInfo.get(ShowImage.class))) {
            String sql = "select updated from show_images order by updated desc limit 1";
            DbModel model = db.findDbModelBySQL(sql);
            if (model != null) {
                updated = model.getLong("updated");
            }
        }

        LogUtils.logVerbose("==ShowYofotoDao==", "queryLatestUpdateTime=" + updated);

        return updated;
    }
}
