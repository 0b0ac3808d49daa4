/*
 * Moves the schema from version 4 to 5 by adding nullable pro-scene text columns to lights and
 * scenes. Existing rows read NULL, which the validation in AppDatabase_Impl accepts.
 */
package com.valtenia.android.controlcenter.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_4_5_Impl extends Migration {
  public AppDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `lights` ADD COLUMN `scene_proSceneData` TEXT");
    db.execSQL("ALTER TABLE `scenes` ADD COLUMN `proSceneData` TEXT");
  }
}
