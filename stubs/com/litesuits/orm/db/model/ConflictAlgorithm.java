/* Stand-in for the LiteOrm library (com.litesuits.orm), which no registry serves: the members this app calls, written for this project. */
package com.litesuits.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

/** SQLite's ON CONFLICT clause for an insert or update. */
public enum ConflictAlgorithm {
    None(SQLiteDatabase.CONFLICT_NONE),
    Abort(SQLiteDatabase.CONFLICT_ABORT),
    Replace(SQLiteDatabase.CONFLICT_REPLACE);

    public final int sqliteCode;

    ConflictAlgorithm(int sqliteCode) {
        this.sqliteCode = sqliteCode;
    }
}
