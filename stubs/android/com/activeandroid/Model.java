// Replacement for ActiveAndroid's Model: a row of its class's @Table, keyed by the auto id column "Id".
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
	private Long mId;

	void setId(long id) {
		mId = id;
	}

	/** Inserts the row the first time, updates it afterwards. Returns the row id. */
	public final Long save() {
		TableInfo info = TableInfo.of(getClass());
		SQLiteDatabase db = ActiveAndroid.getDatabase();
		if (mId == null) {
			mId = db.insert(info.getName(), null, info.toValues(this));
		} else {
			// Unlike ActiveAndroid's save, no content-change notification follows an insert or
			// update.
			db.update(info.getName(), info.toValues(this), TableInfo.ID + " = ?", new String[] { mId.toString() });
		}
		return mId;
	}
}
