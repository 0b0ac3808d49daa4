/*
 * Upgrades the Room database from version 3 to 4: adds the scenes table, rebuilds lights so that
 * duration may be null and the scene columns exist, then runs the post-migration hook of the
 * AutoMigrationFrom3To4 spec.
 */
package com.valtenia.android.controlcenter.core.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_3_4_Impl extends Migration {
  /**
   * Supplies the post-migration hook invoked after the schema changes; a new spec is created with
   * each migration object.
   */
  private final AutoMigrationSpec callback = new AppDatabase.AutoMigrationFrom3To4();

  public AppDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `scenes` (`serialNumber` TEXT NOT NULL, `sceneId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `numberOfSceneElements` INTEGER NOT NULL, `sceneElement` TEXT NOT NULL, `order` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_lights` (`accessory_serial_number` TEXT NOT NULL, `on` INTEGER NOT NULL, `brightness` REAL NOT NULL, `duration` INTEGER, `temperature` INTEGER, `hue` REAL, `saturation` REAL, `type` TEXT NOT NULL, `scene_id` TEXT, `scene_name` TEXT, `scene_numberOfSceneElements` INTEGER, `scene_sceneElement` TEXT, PRIMARY KEY(`accessory_serial_number`))");
    // The four scene_ columns are left out of the column list, so every copied row gets NULL
    // there, which their nullable definitions allow.
    db.execSQL("INSERT INTO `_new_lights` (`accessory_serial_number`,`on`,`brightness`,`duration`,`temperature`,`hue`,`saturation`,`type`) SELECT `accessory_serial_number`,`on`,`brightness`,`duration`,`temperature`,`hue`,`saturation`,`type` FROM `lights`");
    db.execSQL("DROP TABLE `lights`");
    db.execSQL("ALTER TABLE `_new_lights` RENAME TO `lights`");
    // Runs after the rename, so the hook sees the final lights and scenes tables.
    callback.onPostMigrate(db);
  }
}
