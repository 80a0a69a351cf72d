package com.raltevo.translatordevice.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Empty step from version 9 to 10; removing it would break upgrades that cross this version.
 */
class MomentDataBase_AutoMigration_9_10_Impl extends Migration {
  public MomentDataBase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // No schema statements needed for this version step.
  }
}
