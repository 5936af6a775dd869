// Replacement for ActiveAndroid: a small ORM over android.database.sqlite. Holds the one database.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
	private static SQLiteDatabase sDatabase;

	private ActiveAndroid() {
	}

	/** Opens (or creates) the app's database. Each model's table is created on first use in it. */
	public static synchronized void initialize(Context context) {
		// Unlike ActiveAndroid, no database version or migration scripts are applied.
		sDatabase = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
	}

	public static synchronized SQLiteDatabase getDatabase() {
		return sDatabase;
	}
}
