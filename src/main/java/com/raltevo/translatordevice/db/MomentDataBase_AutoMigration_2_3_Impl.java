package com.raltevo.translatordevice.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Empty step from version 2 to 3; it keeps the chain unbroken for older databases.
 */
class MomentDataBase_AutoMigration_2_3_Impl extends Migration {
  public MomentDataBase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // No schema statements needed for this version step.
  }
}
