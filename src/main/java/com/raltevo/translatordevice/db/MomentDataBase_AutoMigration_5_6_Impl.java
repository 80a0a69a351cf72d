/*
 * Room migration from version 5 to 6 that adds progressReception to RecordDetail; because it is
 * NOT NULL, the DEFAULT 0 gives existing rows a value.
 */
package com.raltevo.translatordevice.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class MomentDataBase_AutoMigration_5_6_Impl extends Migration {
  public MomentDataBase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `RecordDetail` ADD COLUMN `progressReception` INTEGER NOT NULL DEFAULT 0");
  }
}
