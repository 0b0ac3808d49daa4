/*
 * Moves the schema from version 1 to 2 by adding the nullable features column to accessories, so
 * existing rows read NULL there.
 */
package com.valtenia.android.controlcenter.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_1_2_Impl extends Migration {
  public AppDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `accessories` ADD COLUMN `features` TEXT");
  }
}
