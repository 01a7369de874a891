// Stand-in for the afinal library's net.tsz.afinal.FinalDb, written for this app.
package net.tsz.afinal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.db.table.TableInfo;

/**
 * 以 SQLite 保存实体类。save/update/deleteByWhere/findAllByWhere 在表不存在时先建表；
 * findDbModelBySQL/findDbModelListBySQL 不建表，表不存在时抛出 SQLiteException。
 */
public class FinalDb {

    private final SQLiteDatabase db;

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 打开或创建名为 dbName 的数据库。debug 未使用。
     */
    public static FinalDb create(Context context, String dbName, boolean debug) {
        // Each call opens a new connection to the database. afinal keeps one FinalDb per database
        // name, and with debug set to true it logs every SQL statement.
        return new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public void save(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        ContentValues values = values(table, entity);
        if (!isAutoIncrement(table)) {
            put(values, table.id, entity);
        }
        db.insertOrThrow(table.tableName, null, values);
    }

    /**
     * 按主键更新。
     */
    public void update(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        db.update(table.tableName, values(table, entity), table.id.getName() + "=?",
                new String[] { String.valueOf(get(table.id, entity)) });
    }

    /**
     * where 为 null 时删除全部。
     */
    public void deleteByWhere(Class<?> clazz, String where) {
        db.delete(checkTable(clazz).tableName, where, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        TableInfo table = checkTable(clazz);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(table.tableName, null, where, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = clazz.newInstance();
                setField(table.id, entity, cursor);
                for (Field field : table.columns) {
                    setField(field, entity, cursor);
                }
                list.add(entity);
            }
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 第一行，无结果时为 null。
     */
    public DbModel findDbModelBySQL(String sql) {
        List<DbModel> models = query(sql, null, 1);
        return models.isEmpty() ? null : models.get(0);
    }

    /**
     * args 为 sql 中 ? 的值，可省略。
     */
    public List<DbModel> findDbModelListBySQL(String sql, String... args) {
        return query(sql, args, Integer.MAX_VALUE);
    }

    public boolean tableIsExist(TableInfo table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[] { table.tableName });
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private List<DbModel> query(String sql, String[] args, int max) {
        List<DbModel> models = new ArrayList<DbModel>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (models.size() < max && cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    model.set(cursor.getColumnName(i), cursor.getString(i));
                }
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * 表不存在时建表：int 主键 INTEGER PRIMARY KEY AUTOINCREMENT，其他主键 TEXT PRIMARY KEY，
     * int/long 列为 INTEGER，其余为 TEXT，使手写 SQL 的数值比较与排序成立。
     */
    private TableInfo checkTable(Class<?> clazz) {
        TableInfo table = TableInfo.get(clazz);
        if (!tableIsExist(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE \"").append(table.tableName).append("\" (\"")
                    .append(table.id.getName())
                    .append(isAutoIncrement(table) ? "\" INTEGER PRIMARY KEY AUTOINCREMENT" : "\" TEXT PRIMARY KEY");
            for (Field field : table.columns) {
                sql.append(", \"").append(field.getName()).append("\" ").append(columnType(field.getType()));
            }
            db.execSQL(sql.append(")").toString());
        }
        return table;
    }

    private static boolean isAutoIncrement(TableInfo table) {
        return table.id.getType() == int.class || table.id.getType() == Integer.class;
    }

    private static String columnType(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                ? "INTEGER" : "TEXT";
    }

    /** 非空的列值；主键不在其中。 */
    private static ContentValues values(TableInfo table, Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : table.columns) {
            put(values, field, entity);
        }
        return values;
    }

    /** 以文本存入，由列类型转换为数值。 */
    private static void put(ContentValues values, Field field, Object entity) {
        Object value = get(field, entity);
        if (value != null) {
            values.put(field.getName(), value.toString());
        }
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void setField(Field field, Object entity, Cursor cursor) throws IllegalAccessException {
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else {
            // Any field type other than int, long or their boxes gets the column text. A boolean,
            // double or Date field therefore fails with IllegalArgumentException, while afinal
            // converts those types.
            field.set(entity, cursor.getString(index));
        }
    }
}
