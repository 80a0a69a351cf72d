package com.raltevo.translatordevice.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Empty step from version 1 to 2; it exists only so Room has a path across this version.
 */
class MomentDataBase_AutoMigration_1_2_Impl extends Migration {
  public MomentDataBase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // No schema statements needed for this version step.
  }
}
