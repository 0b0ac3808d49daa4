/*
 * Upgrades the Room database from version 2 to 3 by rebuilding the lights table with the
 * constraints shown, keeping its rows.
 */
package com.valtenia.android.controlcenter.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_2_3_Impl extends Migration {
  public AppDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // SQLite cannot alter column constraints in place, so the table is rebuilt: create the copy,
    // fill it, drop the original, then rename; any other order loses rows or collides on names.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_lights` (`accessory_serial_number` TEXT NOT NULL, `on` INTEGER NOT NULL, `brightness` REAL NOT NULL, `duration` INTEGER NOT NULL, `temperature` INTEGER, `hue` REAL, `saturation` REAL, `type` TEXT NOT NULL, PRIMARY KEY(`accessory_serial_number`))");
    db.execSQL("INSERT INTO `_new_lights` (`accessory_serial_number`,`on`,`brightness`,`duration`,`temperature`,`hue`,`saturation`,`type`) SELECT `accessory_serial_number`,`on`,`brightness`,`duration`,`temperature`,`hue`,`saturation`,`type` FROM `lights`");
    db.execSQL("DROP TABLE `lights`");
    db.execSQL("ALTER TABLE `_new_lights` RENAME TO `lights`");
  }
}
