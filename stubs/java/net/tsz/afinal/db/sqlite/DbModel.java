// Stand-in for the afinal library's net.tsz.afinal.db.sqlite.DbModel, written for this app.
package net.tsz.afinal.db.sqlite;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询结果的一行：列名到 cursor.getString 的值。
 * 行中没有或为 NULL 的列：getString 为 null，getInt/getLong 为 0（与 Cursor 相同）。
 */
public class DbModel {

    private final Map<String, String> values = new HashMap<String, String>();

    public void set(String column, String value) {
        values.put(column, value);
    }

    public String getString(String column) {
        return values.get(column);
    }

    public int getInt(String column) {
        return (int) getLong(column);
    }

    public long getLong(String column) {
        String value = values.get(column);
        return value == null ? 0 : Long.parseLong(value);
    }
}
