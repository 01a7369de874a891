// Stand-in for the afinal library's net.tsz.afinal.db.table.TableInfo, written for this app.
package net.tsz.afinal.db.table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 实体类的表结构：表名取自 @Table(name)，主键为 @Id 字段，其余非 static 字段各为一列（列名即字段名）。
 */
public class TableInfo {

    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    /** 表名。 */
    public final String tableName;
    /** 主键字段。 */
    public final Field id;
    /** 除主键外的列字段。 */
    public final List<Field> columns = new ArrayList<Field>();

    private TableInfo(Class<?> clazz) {
        // Without @Table this throws NullPointerException; afinal names the table after the class.
        tableName = clazz.getAnnotation(Table.class).name();
        Field idField = null;
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            if (field.isAnnotationPresent(Id.class)) {
                idField = field;
            } else {
                columns.add(field);
            }
        }
        // No @Id leaves this null; afinal falls back to an id or _id field.
        id = idField;
    }

    public static synchronized TableInfo get(Class<?> clazz) {
        TableInfo info = TABLES.get(clazz);
        if (info == null) {
            info = new TableInfo(clazz);
            TABLES.put(clazz, info);
        }
        return info;
    }
}
