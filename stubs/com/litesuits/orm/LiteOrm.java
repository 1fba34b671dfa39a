/* Stand-in for the LiteOrm library (com.litesuits.orm), which no registry serves: the members this app calls,
 * written for this project. It keeps each bean class in its own SQLite table through Android's SQLiteDatabase,
 * reading the bean's fields by reflection; every value goes to SQLite as a bound parameter. */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each call first turns the bean's class into a TableInfo through table(), which reads the fields
 * once, runs CREATE TABLE IF NOT EXISTS and keeps the result until db() finds the database closed,
 * reopens it and empties that map. Writes turn a bean into ContentValues through put(), and reads
 * fill a new no-argument instance column by column through read(). Collection writes run in one
 * transaction and count only the rows that succeed.
 */
public class LiteOrm implements DataBase {
    private static final String TAG = "LiteOrm";

    private final Context context;
    private final String dbName;
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();
    private SQLiteDatabase db;

    protected LiteOrm(Context context, String dbName) {
        this.context = context.getApplicationContext();
        this.dbName = dbName;
    }

    /** Opens (or creates) the database file of that name in the app's database folder. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** The open database; opened again (tables made again) if something closed it. */
    private synchronized SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            tables.clear();
        }
        return db;
    }

    @Override
    public <T> ArrayList<T> query(Class<T> claxx) {
        return select(claxx, null, null);
    }

    @Override
    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        WhereBuilder where = qb.getWhereBuilder();
        return select(qb.getQueryClass(), keyFor(qb.getQueryClass(), where.getWhere(), where.getArgs()), where.getArgs());
    }

    /**
     * The app hides some column names (they arrive empty): an empty column name stands for the table's key, or,
     * where SQLite numbers the rows itself, for the column the bean names (@Column), which holds the app's own id.
     */
    private String keyFor(Class<?> claxx, String where, String[] args) {
        if (where == null || args == null || args.length == 0) {
            return where;
        }
        // Real LiteOrm passes a where clause through as given. This stub fills in the hidden name,
        // and only when arguments are present. An empty clause with args ["5"] becomes "uid=?",
        // where uid is the lookup column. " IN (?,?)" at the start or after "AND " becomes "uid IN
        // (?,?)".
        String key = table(claxx).lookup.column;
        if (where.isEmpty()) {
            return key + "=?";
        }
        return where.replaceAll("(^|AND )( IN \\()", "$1" + key + "$2");
    }

    @Override
    public long insert(Object entity) {
        return insert(entity, ConflictAlgorithm.None);
    }

    @Override
    public synchronized long insert(Object entity, ConflictAlgorithm conflictAlgorithm) {
        TableInfo table = table(entity.getClass());
        ContentValues values = table.values(entity);
        boolean assignKey = table.key.assign == AssignType.AUTO_INCREMENT && isUnset(get(table.key.field, entity));
        if (assignKey) {
            values.remove(table.key.column);
        }
        long rowId;
        try {
            rowId = db().insertWithOnConflict(table.name, null, values, conflictAlgorithm.sqliteCode);
        } catch (SQLException e) {
            Log.w(TAG, "insert into " + table.name + " failed", e);
            return -1;
        }
        if (assignKey && rowId != -1) {
            setKey(table.key.field, entity, rowId);
        }
        return rowId;
    }

    @Override
    public <T> int insert(Collection<T> collection) {
        return insert(collection, ConflictAlgorithm.None);
    }

    @Override
    public synchronized <T> int insert(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        int count = 0;
        db().beginTransaction();
        try {
            for (T entity : collection) {
                if (insert(entity, conflictAlgorithm) != -1) {
                    count++;
                }
            }
            db().setTransactionSuccessful();
        } finally {
            db().endTransaction();
        }
        return count;
    }

    @Override
    public int update(Object entity) {
        return update(entity, ConflictAlgorithm.None);
    }

    /** UPDATE of the row whose primary key is the bean's key. */
    @Override
    public synchronized int update(Object entity, ConflictAlgorithm conflictAlgorithm) {
        TableInfo table = table(entity.getClass());
        return db().updateWithOnConflict(table.name, table.values(entity), table.key.column + "=?",
                new String[]{keyArg(table, entity)}, conflictAlgorithm.sqliteCode);
    }

    @Override
    public <T> int update(Collection<T> collection) {
        return update(collection, ConflictAlgorithm.None);
    }

    @Override
    public synchronized <T> int update(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        int count = 0;
        db().beginTransaction();
        try {
            for (T entity : collection) {
                count += update(entity, conflictAlgorithm);
            }
            db().setTransactionSuccessful();
        } finally {
            db().endTransaction();
        }
        return count;
    }

    @Override
    public synchronized int delete(Object entity) {
        TableInfo table = table(entity.getClass());
        return db().delete(table.name, table.key.column + "=?", new String[]{keyArg(table, entity)});
    }

    @Override
    public synchronized <T> int delete(Collection<T> collection) {
        int count = 0;
        db().beginTransaction();
        try {
            for (T entity : collection) {
                count += delete(entity);
            }
            db().setTransactionSuccessful();
        } finally {
            db().endTransaction();
        }
        return count;
    }

    /** Deletes every row of the class's table. */
    @Override
    public synchronized <T> int deleteAll(Class<T> claxx) {
        return db().delete(table(claxx).name, null, null);
    }

    @Override
    public synchronized int delete(WhereBuilder where) {
        return db().delete(table(where.getTableClass()).name,
                keyFor(where.getTableClass(), where.getWhere(), where.getArgs()), where.getArgs());
    }

    private synchronized <T> ArrayList<T> select(Class<T> claxx, String where, String[] args) {
        TableInfo table = table(claxx);
        ArrayList<T> list = new ArrayList<>();
        String sql = "SELECT * FROM " + table.name + (where == null || where.isEmpty() ? "" : " WHERE " + where);
        Cursor cursor = db().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                T bean = newInstance(claxx);
                for (ColumnInfo column : table.columns) {
                    int index = cursor.getColumnIndex(column.column);
                    if (index >= 0) {
                        read(cursor, index, column.field, bean);
                    }
                }
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String keyArg(TableInfo table, Object entity) {
        return String.valueOf(get(table.key.field, entity));
    }

    private static boolean isUnset(Object key) {
        return key == null || (key instanceof Number && ((Number) key).longValue() == 0);
    }

    private static void setKey(Field field, Object entity, long rowId) {
        try {
            Class<?> type = field.getType();
            if (type == int.class || type == Integer.class) {
                field.set(entity, (int) rowId);
            } else if (type == long.class || type == Long.class) {
                field.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> claxx) {
        try {
            java.lang.reflect.Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("LiteOrm needs a no-argument constructor in " + claxx.getName(), e);
        }
    }

    private static void read(Cursor cursor, int index, Field field, Object bean) {
        Class<?> type = field.getType();
        try {
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    field.set(bean, null);
                }
            } else if (type == String.class) {
                field.set(bean, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(bean, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(bean, cursor.getLong(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(bean, cursor.getInt(index) != 0);
            } else if (type == double.class || type == Double.class) {
                field.set(bean, cursor.getDouble(index));
            } else if (type == float.class || type == Float.class) {
                field.set(bean, cursor.getFloat(index));
            } else if (type == short.class || type == Short.class) {
                field.set(bean, cursor.getShort(index));
            } else if (type == byte.class || type == Byte.class) {
                field.set(bean, (byte) cursor.getInt(index));
            } else if (type == char.class || type == Character.class) {
                String s = cursor.getString(index);
                field.set(bean, s.isEmpty() ? '\0' : s.charAt(0));
            } else if (type == Date.class) {
                field.set(bean, new Date(cursor.getLong(index)));
            } else if (type == byte[].class) {
                field.set(bean, cursor.getBlob(index));
            } else if (type.isEnum()) {
                field.set(bean, enumValue(type, cursor.getString(index)));
            } else {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(index)));
                field.set(bean, in.readObject());
            }
        } catch (Exception e) {
            throw new IllegalStateException("LiteOrm cannot read " + field, e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf((Class<? extends Enum>) type, name);
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Character || value instanceof Enum) {
            values.put(column, value.toString());
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                values.put(column, bytes.toByteArray());
            } catch (java.io.IOException e) {
                throw new IllegalStateException("LiteOrm cannot store " + column, e);
            }
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class || type.isEnum()) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        return "BLOB";
    }

    /** The table of a bean class, created on first use. */
    private synchronized TableInfo table(Class<?> claxx) {
        SQLiteDatabase database = db();
        TableInfo table = tables.get(claxx);
        if (table == null) {
            table = new TableInfo(claxx);
            // Unlike real LiteOrm, which adds columns for new fields to a table that already
            // exists, CREATE TABLE IF NOT EXISTS leaves an older table as it was. A field added to
            // a bean later then has no column: select skips it, because its index is below 0, and
            // insert returns -1.
            database.execSQL(table.createSql());
            tables.put(claxx, table);
        }
        return table;
    }

    private static final class ColumnInfo {
        final Field field;
        final String column;
        AssignType assign;

        ColumnInfo(Field field) {
            this.field = field;
            field.setAccessible(true);
            Column c = field.getAnnotation(Column.class);
            this.column = c != null ? c.value() : field.getName();
            PrimaryKey key = field.getAnnotation(PrimaryKey.class);
            this.assign = key != null ? key.value() : null;
        }

        String definition() {
            StringBuilder sb = new StringBuilder(column).append(' ').append(sqlType(field.getType()));
            if (assign != null) {
                sb.append(" PRIMARY KEY");
                if (assign == AssignType.AUTO_INCREMENT) {
                    sb.append(" AUTOINCREMENT");
                }
            }
            if (field.isAnnotationPresent(NotNull.class)) {
                sb.append(" NOT NULL");
            }
            if (field.isAnnotationPresent(Unique.class)) {
                sb.append(" UNIQUE");
            }
            Default def = field.getAnnotation(Default.class);
            if (def != null) {
                sb.append(" DEFAULT '").append(def.value().replace("'", "''")).append('\'');
            }
            return sb.toString();
        }
    }

    private static final class TableInfo {
        final String name;
        final List<ColumnInfo> columns = new ArrayList<>();
        ColumnInfo key;
        /** The column an empty column name stands for. */
        ColumnInfo lookup;

        TableInfo(Class<?> claxx) {
            Table t = claxx.getAnnotation(Table.class);
            name = t != null ? t.value() : claxx.getName().replace('.', '_').replace('$', '_');
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isFinal(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    ColumnInfo column = new ColumnInfo(f);
                    columns.add(column);
                    if (column.assign != null && key == null) {
                        key = column;
                    }
                }
            }
            if (key == null) {
                // Without @PrimaryKey, a field named id or _id is the key, assigned by SQLite.
                for (ColumnInfo column : columns) {
                    if (column.field.getName().equals("id") || column.field.getName().equals("_id")) {
                        column.assign = AssignType.AUTO_INCREMENT;
                        key = column;
                        break;
                    }
                }
            }
            if (key == null) {
                throw new IllegalStateException(claxx.getName() + " has no @PrimaryKey for LiteOrm");
            }
            lookup = key;
            for (ColumnInfo column : columns) {
                if (key.assign == AssignType.AUTO_INCREMENT && lookup == key && column.field.isAnnotationPresent(Column.class)) {
                    lookup = column;
                }
            }
        }

        String createSql() {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (int i = 0; i < columns.size(); i++) {
                sb.append(i == 0 ? "" : ", ").append(columns.get(i).definition());
            }
            return sb.append(')').toString();
        }

        ContentValues values(Object entity) {
            ContentValues values = new ContentValues();
            for (ColumnInfo column : columns) {
                put(values, column.column, get(column.field, entity));
            }
            return values;
        }
    }
}
