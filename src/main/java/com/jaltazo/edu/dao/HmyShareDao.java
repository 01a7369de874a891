/*
 * Reads and writes the hmy_share table through the shared FinalDb. getLatestCreated and queryPage
 * add a type filter only for a non-empty type, with the type's single quotes doubled inside a
 * quoted SQL literal. The other methods find rows by code, or save, update or clear them.
 */
package com.jaltazo.edu.dao;

import android.text.TextUtils;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.bean.HmyShare;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.db.table.TableInfo;

public class HmyShareDao {

    private FinalDb db = GlobalApplication.database;

    /**
     * 获取最后一条数据的created时间。
     *
     * @param type 类型。
     * @return 最后一条数据的created时间，最后未取得值，则返回0L。
     */
    public long getLatestCreated(String type) {
        // Returned as 0 when the table is missing or holds no matching row.
        long created = 0L;

        String sql = "select created from hmy_share order by created desc limit 1";

        if (!TextUtils.isEmpty(type)) {
            // Differs from the default query only by the where clause; a null or empty type keeps
            // the unfiltered query.
            sql = "select created from hmy_share where type = '" + type.replace("'", "''") + "'" + "order by created desc limit 1";
        }
        // The existence check avoids running the query before the table has been created.
        if (db.tableIsExist(TableInfo.get(HmyShare.class))) {
            DbModel dbModel = db.findDbModelBySQL(sql);
            if (dbModel != null) {
                created = dbModel.getLong("created");
            }
        }

        return created;
    }

    /**
     * 根据唯一代码查找。
     *
     * @param code 唯一代码。
     * @return 根据唯一代码查找结果集。
     */
    public List<HmyShare> findByCode(Integer code) {
        return db.findAllByWhere(HmyShare.class, "code=" + code);
    }

    /**
     * 获取分页。
     *
     * @param type   类型。
     * @param offset 偏移。
     * @param limit  限制条数。
     * @return 分页数据。
     */
    public List<DbModel> queryPage(String type, Integer offset, Integer limit) {
        // Newest created first; offset counts rows, not pages.
        String sql = "select * from hmy_share order by created desc limit " + limit + " offset " + offset;
        if (!TextUtils.isEmpty(type)) {
            sql = "select * from hmy_share where type = '" + type.replace("'", "''") + "'" + "order by created desc limit " + limit + " offset " + offset;
        }
        return db.findDbModelListBySQL(sql);
    }

    /**
     * 清空表。
     */
    public void deleteAll() {
        db.deleteByWhere(HmyShare.class, null);
    }

    /**
     * 保存分享信息。
     *
     * @param hmyShare 分享信息。
     */
    public void saveShare(HmyShare hmyShare) {
        db.save(hmyShare);
    }

    /**
     * 更新分享信息。
     *
     * @param hmyShare 分享信息。
     */
    public void updateShare(HmyShare hmyShare) {
        db.update(hmyShare);
    }
}
