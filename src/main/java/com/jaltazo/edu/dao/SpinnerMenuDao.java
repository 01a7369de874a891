/*
 * Reads and writes spinner menu items through the shared FinalDb. It lists the items of one page
 * under one parent in spi_order, saves or clears items, and gives the newest created value.
 */
package com.jaltazo.edu.dao;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.bean.SpinnerMenuItem;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.db.table.TableInfo;

public class SpinnerMenuDao {

    private FinalDb db = GlobalApplication.database;

    /**
     * 按页面和上级ID查询菜单项，按spi_order排序。
     */
    public List<DbModel> queryItems(int page, int attach) {
        // page and attach are ints, so they go into the SQL text directly; results follow
        // spi_order.
        String sql = "select * from spinner where spi_page = " + page + " and spi_attach = " + attach + " order by spi_order";
        return db.findDbModelListBySQL(sql);
    }

    /**
     * 删除所有菜单项。
     */
    public void deleteAll() {
        // A null where clause deletes every menu item.
        db.deleteByWhere(SpinnerMenuItem.class, null);
    }

    /**
     * 保存菜单项。
     *
     * @param item 菜单项实体。
     */
    public void saveItem(SpinnerMenuItem item) {
        db.save(item);
    }

    /**
     * Returns the newest created value in spinner, or 0 when the table does not exist or is empty.
     */
    public long getLatestCreated() {
        long createTime = 0L;
        final String sql = "select created from spinner order by created desc limit 1";
        if (db.tableIsExist(TableInfo.get(SpinnerMenuItem.class))) {
            final DbModel dbModel = db.findDbModelBySQL(sql);
            if (dbModel != null) {
                createTime = dbModel.getLong("created");
            }
        }
        return createTime;
    }
}
