// Replacement for ActiveAndroid's query.From: the WHERE/ORDER BY/LIMIT part of a Select or Delete, values bound as ? parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Only where, and, orderBy and limit are offered; ActiveAndroid's From also has joins, or,
 * groupBy, having and offset.
 */
public final class From {
	private final Class<? extends Model> mType;
	private final boolean mDelete;
	private final StringBuilder mWhere = new StringBuilder();
	private final List<Object> mArgs = new ArrayList<Object>();
	private String mOrderBy;
	private String mLimit;

	From(Class<? extends Model> type, boolean delete) {
		mType = type;
		mDelete = delete;
	}

	public From where(String clause, Object... args) {
		return and(clause, args);
	}

	public From and(String clause, Object... args) {
		if (mWhere.length() > 0) {
			mWhere.append(" AND ");
		}
		mWhere.append('(').append(clause).append(')');
		for (Object a : args) {
			mArgs.add(a);
		}
		return this;
	}

	public From orderBy(String orderBy) {
		mOrderBy = orderBy;
		return this;
	}

	public From limit(int limit) {
		mLimit = String.valueOf(limit);
		return this;
	}

	private String whereSql() {
		return mWhere.length() > 0 ? " WHERE " + mWhere : "";
	}

	/** Runs the query and returns its rows; a Delete deletes them and returns null. */
	@SuppressWarnings("unchecked")
	public <T extends Model> List<T> execute() {
		TableInfo info = TableInfo.of(mType);
		if (mDelete) {
			ActiveAndroid.getDatabase().execSQL("DELETE FROM " + info.getName() + whereSql(), mArgs.toArray());
			return null;
		}
		String sql = "SELECT * FROM " + info.getName() + whereSql()
				+ (mOrderBy != null ? " ORDER BY " + mOrderBy : "")
				+ (mLimit != null ? " LIMIT " + mLimit : "");
		String[] args = new String[mArgs.size()];
		for (int i = 0; i < args.length; i++) {
			Object a = mArgs.get(i);
			args[i] = a instanceof Boolean ? ((Boolean) a ? "1" : "0") : String.valueOf(a);
		}
		List<T> rows = new ArrayList<T>();
		Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				rows.add((T) info.fromCursor(mType, cursor));
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	/** Returns the first row, or null if none match. */
	public <T extends Model> T executeSingle() {
		limit(1);
		List<T> rows = execute();
		return rows.isEmpty() ? null : rows.get(0);
	}
}
