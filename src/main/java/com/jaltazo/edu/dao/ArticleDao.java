/*
 * Reads and writes the article table through the shared FinalDb held by GlobalApplication.
 * getLatestCreateTime gives the newest createTime for a set of channels, and queryArticlePage
 * pages through enabled articles with the newest first. The other methods find, save, update or
 * clear rows one entity at a time. Channel ids arrive as a ready-made comma-separated string,
 * which is placed inside the SQL in (...) list as given.
 */
package com.jaltazo.edu.dao;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.bean.Article;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.db.table.TableInfo;

public class ArticleDao {

    /**
     * The field is read when each DAO instance is constructed, so GlobalApplication.database must
     * already be set by then.
     */
    private FinalDb db = GlobalApplication.database;

    /**
     * 获取最近一条数据的createTime时间。updateDate也会被查询，但不参与结果。
     *
     * @param channelIds 频道Id。
     * @return 最近一条数据的createTime时间，最后未取得值，则返回0。
     */
    public long getLatestCreateTime(String channelIds) {
        // Stays 0 when the table does not exist yet or no row matches these channels.
        long createTime = 0;

        String sql = "select createTime from article where channelId in (" + channelIds + ") order by createTime desc limit 1";
        String updateSql = "select updateDate from article where channelId in (" + channelIds + ") order by updateDate desc limit 1";
        // The table is checked first so that neither query runs against a table FinalDb has not
        // created yet.
        if (db.tableIsExist(TableInfo.get(Article.class))) {
            DbModel model = db.findDbModelBySQL(sql);
            DbModel updateModel = db.findDbModelBySQL(updateSql);
            if (model != null) {
                createTime = model.getLong("createTime");
            }

            if (updateModel != null) {
                updateModel.getLong("updateDate");
            }
        }

        return createTime;
    }

    /**
     * 根据文章ID查找文章实体。
     *
     * @param articleId 文章ID。
     * @return 根据文章ID查找文章实体结果集。
     */
    public List<Article> findByArticleId(Integer articleId) {
        return db.findAllByWhere(Article.class, "articleId=" + articleId);
    }

    /**
     * 获取文章分页结果。
     *
     * @param channelIds 频道Id。
     * @param offset     偏移量。
     * @param limit      数量。
     * @return 分页结果。
     */
    public List<DbModel> queryArticlePage(String channelIds, Integer offset, Integer limit) {

        // Only rows with isDisable=0 are returned, newest createTime first; for example, limit 10
        // with offset 20 gives the third page of ten.
        String sql = "select " +
                "_id, " +
                "articleId," +
                "titleShort," +
                "titleImg," +
                "description," +
                "isDisable," +
                "createTime," +
                "updateDate " +
                "from article " +
                "where isDisable=0 " +
                "and channelId in (" + channelIds + ") " +
                "order by createTime desc limit " + limit +
                " offset " + offset;
        return db.findDbModelListBySQL(sql);
    }

    /**
     * 清空表。
     */
    public void deleteAll() {
        // A null where clause deletes every row in the table.
        db.deleteByWhere(Article.class, null);
    }

    /**
     * 保存文章信息。
     *
     * @param article 文章信息。
     */
    public void saveArticle(Article article) {
        db.save(article);
    }

    /**
     * 更新文章信息。
     *
     * @param article 文章信息。
     */
    public void updateArticle(Article article) {
        db.update(article);
    }
}
