/*
 * Queries the spinner menu table: it finds the child items under a set of parent ids up to a level
 * limit, and the spi_id belonging to one channel.
 */
package com.jaltazo.edu.dao;

import com.jaltazo.edu.GlobalApplication;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

public class SpinnerDao {

    private FinalDb db = GlobalApplication.database;

    /**
     * 根据上级菜单ID查询下级菜单。
     *
     * @param ids        上级菜单ID的列表。
     * @param grandeCode 等级上限。
     * @return 满足条件的项目，取得spi_id和channelId值。
     */
    public List<DbModel> queryByAttachIds(List<Integer> ids, int grandeCode) {
        // 将ID拼接起来
        String joinedIds = "";
        // Joins the ids with commas; for example, [3, 7, 9] gives "3,7,9", and an empty list gives
        // an empty string and so "in ()".
        for (int i = 0; i < ids.size(); i++) {
            if (i == 0)
                joinedIds += ids.get(i);
            else
                joinedIds += "," + ids.get(i);
        }

        // Only items whose grande_code is at most grandeCode are kept.
        String sql = "select spi_id,channelId from spinner where spi_attach in (" + joinedIds + ") and grande_code<=" + grandeCode;
        return db.findDbModelListBySQL(sql);
    }

    /**
     * 根据频道Id取得ID。
     *
     * @param channelId 频道ID。
     * @return 满足条件取得spi_id值。
     */
    public DbModel findByChannelId(String channelId) {
        // Single quotes in channelId are doubled; a null channelId becomes the literal 'null'.
        String sql = "select spi_id from spinner where channelId='" + String.valueOf(channelId).replace("'", "''") + "'";
        return db.findDbModelBySQL(sql);
    }
}
