/*
 * Stand-in for lite-orm (com.litesuits.orm), which no registry serves: stores plain beans in a
 * SQLite file through android.database.sqlite, with only the members the app uses.
 * Storage by reflection: table = class simple name (created when missing, missing columns added);
 * String, primitive and boxed fields are columns; other fields (lists, nested beans) are stored as
 * JSON text with Gson and read back with their generic type. Static, transient and synthetic
 * fields are skipped. The primary key is the field named "id" when the class has one (save
 * replaces the row with the same id), otherwise an autoincrement row id.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {
    /** Key column of classes without an "id" field. */
    private static final String ROW_ID = "_rid";

    private final SQLiteDatabase db;
    private final Gson gson = new Gson();
    private final Map<Class<?>, Table> tables = new HashMap<>();

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (or creates) the database file dbName in the app's database folder. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public SQLiteDatabase getWritableDatabase() {
        return db;
    }

    /** Saves one bean (a collection is saved bean by bean). Returns the row id. */
    public synchronized long save(Object entity) {
        if (entity == null) {
            return -1;
        }
        if (entity instanceof Collection) {
            return save((Collection<?>) entity);
        }
        Table table = table(entity.getClass());
        ContentValues values = new ContentValues();
        for (Field field : table.columns) {
            putValue(values, field, entity);
        }
        if (table.idField == null) {
            return db.insert(quote(table.name), quote(ROW_ID), values);
        }
        return db.insertWithOnConflict(quote(table.name), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Saves every bean in one transaction. Returns how many were saved. */
    public synchronized int save(Collection<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        int count = 0;
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                if (entity != null && save(entity) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Every stored bean of the class, in insertion order. */
    public synchronized <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    /** The stored beans matching the builder's condition. */
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Table table = table(builder.getQueryClass());
        String where = builder.getWhere();
        String sql = "SELECT * FROM " + quote(table.name)
                + (where == null ? "" : " WHERE " + where) + " ORDER BY rowid";
        return read(builder.getQueryClass(), table, db.rawQuery(sql, builder.getWhereArgs()));
    }

    /** The bean whose id is the given one, or null. */
    public synchronized <T> T queryById(String id, Class<T> claxx) {
        Table table = table(claxx);
        if (id == null || table.idField == null) {
            return null;
        }
        String sql = "SELECT * FROM " + quote(table.name) + " WHERE " + quote(table.idField.getName())
                + " = ? LIMIT 1";
        ArrayList<T> list = read(claxx, table, db.rawQuery(sql, new String[]{id}));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Deletes the row with the bean's id (a collection is deleted bean by bean). */
    public synchronized int delete(Object entity) {
        if (entity == null) {
            return 0;
        }
        if (entity instanceof Collection) {
            return delete((Collection<?>) entity);
        }
        Table table = table(entity.getClass());
        if (table.idField == null) {
            throw new IllegalArgumentException(table.name + " has no id field to delete by");
        }
        Object id = get(table.idField, entity);
        if (id == null) {
            return 0;
        }
        return db.delete(quote(table.name), quote(table.idField.getName()) + " = ?",
                new String[]{String.valueOf(id)});
    }

    public synchronized int delete(Collection<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        int count = 0;
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                count += delete(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Deletes every row of the class's table. */
    public synchronized int deleteAll(Class<?> claxx) {
        Table table = table(claxx);
        return db.delete(quote(table.name), null, null);
    }

    // ---------------------------------------------------------------- mapping

    private static class Table {
        String name;
        Field idField;
        List<Field> columns = new ArrayList<>();
    }

    /** The class's table, created or widened on first use. */
    private synchronized Table table(Class<?> claxx) {
        Table table = tables.get(claxx);
        if (table != null) {
            return table;
        }
        table = new Table();
        table.name = claxx.getSimpleName();
        Set<String> names = new HashSet<>();
        for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || !names.add(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                table.columns.add(field);
                // The key is found here by the field name "id" alone, and an "id" field whose type
                // would be stored as JSON is not made the key; lite-orm itself takes the primary
                // key from the field marked with its @PrimaryKey annotation.
                if ("id".equals(field.getName()) && !"TEXT_JSON".equals(sqlType(field))) {
                    table.idField = field;
                }
            }
        }

        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        if (table.idField == null) {
            create.append(quote(ROW_ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        for (int i = 0; i < table.columns.size(); i++) {
            Field field = table.columns.get(i);
            if (i > 0 || table.idField == null) {
                create.append(", ");
            }
            create.append(quote(field.getName())).append(' ').append(columnType(field));
            if (field == table.idField) {
                create.append(" PRIMARY KEY");
            }
        }
        create.append(')');
        db.execSQL(create.toString());

        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        for (Field field : table.columns) {
            if (!existing.contains(field.getName())) {
                db.execSQL("ALTER TABLE " + quote(table.name) + " ADD COLUMN " + quote(field.getName())
                        + ' ' + columnType(field));
            }
        }
        tables.put(claxx, table);
        return table;
    }

    /** INTEGER, REAL, TEXT, or TEXT_JSON for fields stored as JSON. */
    private static String sqlType(Field field) {
        Class<?> t = field.getType();
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return "TEXT_JSON";
    }

    private static String columnType(Field field) {
        String type = sqlType(field);
        return "TEXT_JSON".equals(type) ? "TEXT" : type;
    }

    private void putValue(ContentValues values, Field field, Object entity) {
        String key = quote(field.getName());
        Object v = get(field, entity);
        if (v == null) {
            values.putNull(key);
            return;
        }
        String type = sqlType(field);
        if ("TEXT_JSON".equals(type)) {
            values.put(key, gson.toJson(v, field.getGenericType()));
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Long) {
            values.put(key, (Long) v);
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            values.put(key, ((Number) v).intValue());
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else {
            values.put(key, String.valueOf(v));
        }
    }

    private <T> ArrayList<T> read(Class<T> claxx, Table table, Cursor cursor) {
        ArrayList<T> list = new ArrayList<>();
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : table.columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    field.set(entity, readValue(field, cursor, index));
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + claxx.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private Object readValue(Field field, Cursor cursor, int index) {
        Class<?> t = field.getType();
        if (t == String.class) {
            return cursor.getString(index);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        }
        if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            if (s.isEmpty()) {
                return t == char.class ? Character.valueOf('\0') : null;
            }
            return s.charAt(0);
        }
        return gson.fromJson(cursor.getString(index), field.getGenericType());
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }
}
