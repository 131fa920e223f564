/*
 * Maps Entity subclasses to tables by reflection. columns lists the kept fields, createTable makes
 * the table on first use, values turns an entity into a row, and read turns a row back into an
 * entity. Every public operation calls createTable first, so tables need no setup. Rows are
 * matched by the _id the entity carries.
 */
package com.tencent.mobileqq.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps entities in the account's SQLite database. Fields of type String, byte[], boolean and
 * the number types are columns; other fields are not kept.
 */
public class EntityManager {

    private final SQLiteDatabase db;

    EntityManager(SQLiteDatabase db) {
        this.db = db;
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // Walks up from the class to Entity, so inherited fields become columns too, with the
        // subclass's fields listed first.
        for (Class<?> c = clazz; c != Entity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                // Transient fields are left out as well as static ones. Boxed types such as
                // Integer are not primitive, so they are not kept.
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())
                        && (t.isPrimitive() || t == String.class || t == byte[].class)) {
                    // Lets get and set below reach private fields.
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String table(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    private void createTable(Class<?> clazz) {
        // Columns are declared without a type, so SQLite keeps each value as given: text for
        // numbers, integers for booleans, blobs for byte arrays.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(clazz))
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(clazz)) {
            sql.append(", ").append(f.getName());
        }
        db.execSQL(sql.append(")").toString());
    }

    private static ContentValues values(Entity entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(entity.getClass())) {
                Object v = f.get(entity);
                if (v instanceof Boolean) {
                    // Booleans become 1 or 0, so selections can test them as numbers.
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof byte[]) {
                    values.put(f.getName(), (byte[]) v);
                } else {
                    // Numbers and chars are stored as their text, so 42L becomes "42". Sorting
                    // such a column numerically needs a CAST.
                    values.put(f.getName(), v == null ? null : v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Entity read(Class<?> clazz, Cursor cursor) throws ReflectiveOperationException {
        // The entity class needs a no-argument constructor; otherwise query fails with
        // IllegalStateException.
        Entity entity = (Entity) clazz.getDeclaredConstructor().newInstance();
        entity._id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        for (Field f : columns(clazz)) {
            int i = cursor.getColumnIndex(f.getName());
            Class<?> t = f.getType();
            // A field with no column in the table, or with a NULL value, keeps what the
            // constructor gave it.
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            Object v;
            if (t == String.class) {
                v = cursor.getString(i);
            } else if (t == byte[].class) {
                v = cursor.getBlob(i);
            } else if (t == boolean.class) {
                v = cursor.getInt(i) != 0;
            } else if (t == long.class) {
                // The cursor converts numbers stored as text back to numbers: "42" read with
                // getLong gives 42.
                v = cursor.getLong(i);
            } else if (t == int.class) {
                v = cursor.getInt(i);
            } else if (t == short.class) {
                v = cursor.getShort(i);
            } else if (t == byte.class) {
                v = (byte) cursor.getInt(i);
            } else if (t == float.class) {
                v = cursor.getFloat(i);
            } else if (t == double.class) {
                v = cursor.getDouble(i);
            } else {
                // The only primitive left is char, which values stored as a one-character string.
                v = cursor.getString(i).charAt(0);
            }
            f.set(entity, v);
        }
        return entity;
    }

    /**
     * The arguments go straight to SQLiteDatabase.query, with the class's table and all its
     * columns. limit is a string such as "1".
     */
    public List query(Class clazz, boolean distinct, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit) {
        createTable(clazz);
        List<Entity> list = new ArrayList<>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = db.query(distinct, table(clazz), null, selection, selectionArgs, groupBy, having,
                orderBy, limit)) {
            while (cursor.moveToNext()) {
                list.add(read(clazz, cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public void persist(Entity entity) {
        createTable(entity.getClass());
        // insert returns -1 when it fails, so the entity then keeps the unpersisted id.
        entity._id = db.insert(table(entity.getClass()), null, values(entity));
    }

    /** False when the entity has no row. */
    public boolean update(Entity entity) {
        createTable(entity.getClass());
        // Writes every kept column, not just the changed ones. An entity whose _id is -1 matches
        // no row, so the call returns false.
        return db.update(table(entity.getClass()), values(entity), "_id=?",
                new String[] {String.valueOf(entity._id)}) > 0;
    }

    /** Deletes the entity's row; false when it has none. */
    public boolean remove(Entity entity) {
        createTable(entity.getClass());
        return db.delete(table(entity.getClass()), "_id=?", new String[] {String.valueOf(entity._id)}) > 0;
    }

    public void drop(Class clazz) {
        // The next operation on this class recreates the table empty, since each one runs
        // createTable.
        db.execSQL("DROP TABLE IF EXISTS " + table(clazz));
    }

    public void close() {
        // The database stays open for the account's other managers.
    }
}
