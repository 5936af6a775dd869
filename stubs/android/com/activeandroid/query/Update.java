// Replacement for ActiveAndroid's query.Update: UPDATE table SET ... WHERE ..., values bound as ? parameters.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class Update {
	private final Class<? extends Model> mType;

	public Update(Class<? extends Model> table) {
		mType = table;
	}

	public Set set(String set, Object... args) {
		return new Set(set, args);
	}

	public final class Set {
		private final String mSet;
		private String mWhere;
		private final List<Object> mArgs = new ArrayList<Object>();

		Set(String set, Object[] args) {
			mSet = set;
			for (Object a : args) {
				mArgs.add(a);
			}
		}

		public Set where(String where, Object... args) {
			mWhere = where;
			for (Object a : args) {
				mArgs.add(a);
			}
			return this;
		}

		public void execute() {
			ActiveAndroid.getDatabase().execSQL("UPDATE " + TableInfo.of(mType).getName() + " SET " + mSet
					+ (mWhere != null ? " WHERE " + mWhere : ""), mArgs.toArray());
		}
	}
}
