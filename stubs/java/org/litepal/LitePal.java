// Stands in for LitePal (org.litepal), which is not in the registries: a small object store on
// Android's SQLite with the calls the app makes. Each model class (a LitePalSupport) gets one table,
// named after the class, with an auto id and one column per declared non-static String or long
// field (@Column(ignore = true) fields and a field named "id" are left out). Values always go to
// SQLite as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LitePal {
    private static final String ID = "id";
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** where("name = ?", value).find(Model.class): rows matching a parameterised condition. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    public static synchronized boolean save(LitePalSupport model) {
        SQLiteDatabase db = database(model.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                putValue(values, field.getName(), field.get(model));
            }
            long id = getBaseObjId(model);
            if (id > 0 && db.update(table(model.getClass()), values, ID + " = ?",
                    new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            id = db.insert(table(model.getClass()), null, values);
            if (id == -1) {
                return false;
            }
            setId(model, id);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized int delete(LitePalSupport model) {
        long id = getBaseObjId(model);
        if (id <= 0) {
            return 0;
        }
        int count = database(model.getClass()).delete(table(model.getClass()), ID + " = ?",
                new String[]{String.valueOf(id)});
        setId(model, 0);
        return count;
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String where, String[] args) {
        List<Field> fields = columns(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = database(modelClass).query(table(modelClass), null, where, args, null, null, ID);
        try {
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        field.set(model, readValue(cursor, index, field.getType()));
                    }
                }
                setId((LitePalSupport) model, cursor.getLong(cursor.getColumnIndex(ID)));
                result.add(model);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static SQLiteDatabase database(Class<?> modelClass) {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (createdTables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(table(modelClass)).append(" (").append(ID)
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** The stored fields of the model class and its superclasses below LitePalSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Column column = field.getAnnotation(Column.class);
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || (column != null && column.ignore()) || ID.equals(field.getName())
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        return type == long.class || type == Long.class ? "INTEGER" : null;
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else {
            values.put(key, (Long) value);
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return null;
        }
        return type == String.class ? cursor.getString(index) : (Object) cursor.getLong(index);
    }

    /**
     * Models may have no no-argument constructor (Kotlin classes): the one with the fewest
     * parameters gets plain defaults ("" for strings, null otherwise);
     * the stored fields are then filled from the row.
     */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> modelClass) {
        Constructor<?> best = null;
        for (Constructor<?> constructor : modelClass.getDeclaredConstructors()) {
            if (!constructor.isSynthetic()
                    && (best == null || constructor.getParameterTypes().length < best.getParameterTypes().length)) {
                best = constructor;
            }
        }
        try {
            Class<?>[] types = best.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i] == String.class ? "" : null;
            }
            best.setAccessible(true);
            return (T) best.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
    }

    /** Sets the row id on the model: LitePalSupport's baseObjId. */
    private static void setId(LitePalSupport model, long id) {
        try {
            baseObjIdField().setLong(model, id);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long getBaseObjId(LitePalSupport model) {
        try {
            return baseObjIdField().getLong(model);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field baseObjIdField() throws NoSuchFieldException {
        Field field = LitePalSupport.class.getDeclaredField("baseObjId");
        field.setAccessible(true);
        return field;
    }
}
