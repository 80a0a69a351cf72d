package com.raltevo.translatordevice.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room applies this step for databases at version 10 when opening at 11; it runs no SQL, so the
 * tables are left unchanged.
 */
class MomentDataBase_AutoMigration_10_11_Impl extends Migration {
  public MomentDataBase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // No schema statements needed for this version step.
  }
}
