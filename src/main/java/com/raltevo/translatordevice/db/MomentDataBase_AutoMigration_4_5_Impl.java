/*
 * Room migration from version 4 to 5 that adds a nullable createTimeData text column to
 * TeleconferenceRecord, so existing rows hold NULL there.
 */
package com.raltevo.translatordevice.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class MomentDataBase_AutoMigration_4_5_Impl extends Migration {
  public MomentDataBase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `TeleconferenceRecord` ADD COLUMN `createTimeData` TEXT DEFAULT NULL");
  }
}
