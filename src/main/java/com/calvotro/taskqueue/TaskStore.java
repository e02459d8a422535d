/*
 * Keeps the tasks of one named queue in a separate SQLite database, which SQLiteOpenHelper opens
 * on first use at schema version 1. Callers pass raw ContentValues and where clauses for the tasks
 * table. count and prune build their own state filters, with buildSelection turning a state list
 * into a parameterised IN clause. Rows keep insertion order in _id, and prune relies on that to
 * tell older finished tasks from newer ones.
 */
package com.calvotro.taskqueue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

/**
 * The tasks of one queue, kept in their own SQLite database ("<name>_taskqueue.db", table "tasks").
 */
final class TaskStore extends SQLiteOpenHelper {
  private static final String TABLE = "tasks";

  private final String name;

  TaskStore(Context context, String name) {
    // Each queue name gets its own database file, so stores with different names never share rows;
    // onCreate runs once for each new file.
    super(context, name + "_taskqueue.db", null, 1);
    this.name = name;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The column defaults match the Builder's defaults (PENDING, zero tries, not encrypted) for
    // rows inserted without them; updated is stored as plain text.
    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, method TEXT, "
        + "employee_id TEXT, post_data TEXT, post_file TEXT, state TEXT NOT NULL DEFAULT 'PENDING', "
        + "updated TEXT, tries INTEGER NOT NULL DEFAULT 0, encrypted INTEGER NOT NULL DEFAULT 0)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  String getName() {
    return name;
  }

  /** "state IN (?, ...)" with the states' names as arguments. */
  static Pair<String, String[]> buildSelection(TaskState[] states) {
    // For {PENDING, FAILED} this yields "state IN (?, ?)" with the args ["PENDING", "FAILED"];
    // state names are passed as arguments and never placed in the SQL text.
    StringBuilder sb = new StringBuilder("state IN (");
    String[] args = new String[states.length];
    for (int i = 0; i < states.length; i++) {
      sb.append(i == 0 ? "?" : ", ?");
      args[i] = states[i].name();
    }
    return new Pair<>(sb.append(')').toString(), args);
  }

  Cursor query(String[] projection, String selection, String[] selectionArgs, String orderBy) {
    return getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, orderBy);
  }

  long insert(ContentValues values) {
    return getWritableDatabase().insert(TABLE, null, values);
  }

  int update(ContentValues values, String where, String[] whereArgs) {
    return getWritableDatabase().update(TABLE, values, where, whereArgs);
  }

  int count(TaskState[] states) {
    Pair<String, String[]> selection = buildSelection(states);
    // queryNumEntries returns a long, and the cast to int assumes fewer than 2^31 matching rows.
    return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, selection.first, selection.second);
  }

  /** Keeps at most max finished (succeeded or abandoned) tasks, dropping the oldest. */
  void prune(int max) {
    // The subquery picks the max newest finished rows by _id, and every other SUCCEEDED or
    // ABANDONED row is deleted; PENDING, REQUESTING and FAILED rows are never touched. With max 2
    // and finished ids 3, 5 and 9, only 3 is removed.
    getWritableDatabase().delete(TABLE,
        "state IN (?, ?) AND _id NOT IN (SELECT _id FROM " + TABLE + " WHERE state IN (?, ?) ORDER BY _id DESC LIMIT ?)",
        new String[] {TaskState.SUCCEEDED.name(), TaskState.ABANDONED.name(),
            TaskState.SUCCEEDED.name(), TaskState.ABANDONED.name(), Integer.toString(max)});
  }
}
