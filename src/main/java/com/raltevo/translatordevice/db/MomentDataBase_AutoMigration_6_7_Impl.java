/*
 * Room migration from version 6 to 7 that creates the ChatGptMsg table.
 */
package com.raltevo.translatordevice.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class MomentDataBase_AutoMigration_6_7_Impl extends Migration {
  public MomentDataBase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // Only finalSource has a default (1), so inserts may omit it; every other NOT NULL column,
    // apart from the autoincrement id, must be supplied.
    db.execSQL("CREATE TABLE IF NOT EXISTS `ChatGptMsg` (`itemType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `msgState` INTEGER NOT NULL, `recordsId` TEXT, `chatType` INTEGER NOT NULL, `finalSource` INTEGER NOT NULL DEFAULT 1)");
  }
}
