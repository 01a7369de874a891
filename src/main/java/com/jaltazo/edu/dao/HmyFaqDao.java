/*
 * Reads and writes the hmy_faq question-and-answer table through the shared FinalDb.
 * getLatestCreated and queryPage filter by type only when a non-empty type is given; otherwise
 * they cover the whole table. The type goes into the SQL as a quoted literal with its single
 * quotes doubled. The remaining methods find rows by code, or save, update or clear them.
 */
package com.jaltazo.edu.dao;

import android.text.TextUtils;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.bean.HmyFaq;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.db.table.TableInfo;

public class HmyFaqDao {

    private FinalDb db = GlobalApplication.database;

    /**
     * 获取最后一条数据的created时间。replydate也会被查询，但不参与结果。
     *
     * @param type 问答类型。
     * @return 最后一条数据的created时间，最后未取得值，则返回0。
     */
    public long getLatestCreated(String type) {
        // Returned unchanged as 0 when the table is missing or no row matches.
        long created = 0L;

        // String.valueOf turns a null type into the text null, but the next check drops the clause
        // for null or empty anyway. For example, type O'K becomes where type = 'O''K'.
        String whereStr = " where type = '" + String.valueOf(type).replace("'", "''") + "' ";

        if (TextUtils.isEmpty(type)) {
            whereStr = "";
        }

        // whereStr either ends in a space or is empty, so "order by" stays separated from the
        // table name in both cases.
        String sql = "select created from hmy_faq " + whereStr + "order by created desc limit 1";
        String replySql = "select replydate from hmy_faq " + whereStr + "order by replydate desc limit 1";
        if (db.tableIsExist(TableInfo.get(HmyFaq.class))) {
            DbModel dbModel = db.findDbModelBySQL(sql);
            DbModel replyModel = db.findDbModelBySQL(replySql);
            if (dbModel != null) {
                created = dbModel.getLong("created");
            }

            if (replyModel != null) {
                replyModel.getLong("replydate");
            }
        }

        return created;
    }

    /**
     * 根据问答唯一代码查找。
     *
     * @param code 问答唯一代码。
     * @return 根据问答唯一代码查找结果集。
     */
    public List<HmyFaq> findByCode(Integer code) {
        return db.findAllByWhere(HmyFaq.class, "code=" + code);
    }

    /**
     * 获取分页。
     *
     * @param type   问答类型。
     * @param offset 偏移。
     * @param limit  限制条数。
     * @return 分页数据。
     */
    public List<DbModel> queryPage(String type, Integer offset, Integer limit) {
        // Unfiltered default; for example, limit 20 with offset 0 gives the 20 newest rows by
        // created.
        String sql = "select * from hmy_faq order by created desc limit " + limit + " offset " + offset;

        if (!TextUtils.isEmpty(type)) {
            // Replaces the default only for a non-empty type, keeping the same order, limit and
            // offset.
            sql = "select * from hmy_faq where type = '" + type.replace("'", "''") + "' order by created desc limit " + limit + " offset " + offset;
        }

        return db.findDbModelListBySQL(sql);
    }

    /**
     * 清空表。
     */
    public void deleteAll() {
        db.deleteByWhere(HmyFaq.class, null);
    }

    /**
     * 保存问答信息。
     *
     * @param hmyFaq 问答信息。
     */
    public void saveFaq(HmyFaq hmyFaq) {
        db.save(hmyFaq);
    }

    /**
     * 更新问答信息。
     *
     * @param hmyFaq 问答信息。
     */
    public void updateFaq(HmyFaq hmyFaq) {
        db.update(hmyFaq);
    }
}
