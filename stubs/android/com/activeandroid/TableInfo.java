// Replacement for ActiveAndroid's TableInfo: a model's table name and columns, read from its annotations.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
	public static final String ID = "Id";

	private static final Map<Class<?>, TableInfo> sInfos = new HashMap<Class<?>, TableInfo>();

	private final String mName;
	private final List<Field> mFields = new ArrayList<Field>();
	private final List<String> mColumns = new ArrayList<String>();
	private SQLiteDatabase mDatabase;

	/** Returns the table of the class, creating it the first time in the database now open. */
	public static synchronized TableInfo of(Class<?> type) {
		TableInfo info = sInfos.get(type);
		// A new database from initialize makes this rebuild the info and rerun CREATE TABLE.
		if (info == null || info.mDatabase != ActiveAndroid.getDatabase()) {
			info = new TableInfo(type);
			info.create();
			sInfos.put(type, info);
		}
		return info;
	}

	private TableInfo(Class<?> type) {
		mName = type.getAnnotation(Table.class).name();
		for (Class<?> c = type; c != Model.class && c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				Column column = f.getAnnotation(Column.class);
				if (column == null || Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				mFields.add(f);
				mColumns.add(column.name().length() > 0 ? column.name() : f.getName());
			}
		}
	}

	public String getName() {
		return mName;
	}

	private void create() {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + mName + " (" + ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT");
		for (int i = 0; i < mFields.size(); i++) {
			sql.append(", ").append(mColumns.get(i)).append(' ').append(sqlType(mFields.get(i).getType()));
		}
		sql.append(')');
		mDatabase = ActiveAndroid.getDatabase();
		mDatabase.execSQL(sql.toString());
		for (int i = 0; i < mFields.size(); i++) {
			if (mFields.get(i).getAnnotation(Column.class).index()) {
				String column = mColumns.get(i);
				ActiveAndroid.getDatabase().execSQL("CREATE INDEX IF NOT EXISTS index_" + mName + "_" + column
						+ " ON " + mName + " (" + column + ")");
			}
		}
	}

	private static String sqlType(Class<?> t) {
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		if (t == String.class) {
			return "TEXT";
		}
		// Everything else becomes INTEGER here, including enums and byte arrays, which
		// ActiveAndroid stores as TEXT and BLOB.
		return "INTEGER";
	}

	ContentValues toValues(Model model) {
		ContentValues values = new ContentValues();
		try {
			for (int i = 0; i < mFields.size(); i++) {
				Object v = mFields.get(i).get(model);
				String column = mColumns.get(i);
				if (v == null) {
					values.putNull(column);
				} else if (v instanceof Boolean) {
					values.put(column, (Boolean) v ? 1 : 0);
				} else if (v instanceof Number && !(v instanceof Float || v instanceof Double)) {
					values.put(column, ((Number) v).longValue());
				} else if (v instanceof Number) {
					values.put(column, ((Number) v).doubleValue());
				} else {
					// Other values are stored as toString text. ActiveAndroid stores a related
					// Model as its id and applies registered type serializers.
					values.put(column, v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	/** Builds a model of the given class from the cursor's current row. */
	public <T extends Model> T fromCursor(Class<T> type, Cursor cursor) {
		try {
			java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			T model = ctor.newInstance();
			model.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
			for (int i = 0; i < mFields.size(); i++) {
				int index = cursor.getColumnIndex(mColumns.get(i));
				if (index < 0 || cursor.isNull(index)) {
					continue;
				}
				Field f = mFields.get(i);
				Class<?> t = f.getType();
				if (t == int.class || t == Integer.class) {
					f.set(model, cursor.getInt(index));
				} else if (t == long.class || t == Long.class) {
					f.set(model, cursor.getLong(index));
				} else if (t == short.class || t == Short.class) {
					f.set(model, cursor.getShort(index));
				} else if (t == byte.class || t == Byte.class) {
					f.set(model, (byte) cursor.getInt(index));
				} else if (t == boolean.class || t == Boolean.class) {
					f.set(model, cursor.getInt(index) != 0);
				} else if (t == float.class || t == Float.class) {
					f.set(model, cursor.getFloat(index));
				} else if (t == double.class || t == Double.class) {
					f.set(model, cursor.getDouble(index));
				} else {
					// Other field types get the raw string, whereas ActiveAndroid converts enums
					// back and loads a referenced Model.
					f.set(model, cursor.getString(index));
				}
			}
			return model;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
