/*
 * Implements AppDatabase with Room over four tables: accessories, lights, power_on_settings and
 * scenes. createOpenHelper gives SQLite a RoomOpenHelper whose delegate builds the version 5
 * schema on a new file and drops and rebuilds it on a destructive migration. On every open the
 * delegate checks that each table's columns and foreign keys match the entities. getAutoMigrations
 * supplies the steps that bring older files up to 5, and the invalidation tracker names the tables
 * whose writes notify observing queries. Each DAO accessor builds its implementation once, under a
 * lock, and clearAllTables deletes every row in one transaction before checkpointing and vacuuming
 * the file.
 */
package com.valtenia.android.controlcenter.core.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valtenia.android.controlcenter.core.database.dao.AccessoryDao;
import com.valtenia.android.controlcenter.core.database.dao.AccessoryDao_Impl;
import com.valtenia.android.controlcenter.core.database.dao.ControlDao;
import com.valtenia.android.controlcenter.core.database.dao.ControlDao_Impl;
import com.valtenia.android.controlcenter.core.database.dao.LightDao;
import com.valtenia.android.controlcenter.core.database.dao.LightDao_Impl;
import com.valtenia.android.controlcenter.core.database.dao.PowerSettingsDao;
import com.valtenia.android.controlcenter.core.database.dao.PowerSettingsDao_Impl;
import com.valtenia.android.controlcenter.core.database.dao.ScenesDao;
import com.valtenia.android.controlcenter.core.database.dao.ScenesDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its accessor first runs. volatile lets the accessor's unlocked
  // read see a fully built instance that another thread stored under the lock.
  private volatile AccessoryDao _accessoryDao;

  private volatile ControlDao _controlDao;

  private volatile LightDao _lightDao;

  private volatile PowerSettingsDao _powerSettingsDao;

  private volatile ScenesDao _scenesDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 5 is the schema version this code expects. RoomOpenHelper compares it with the version
    // stored in the file, and when the file is older it runs the steps from getAutoMigrations
    // before validating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // serial_number is the primary key, so a device keeps a single row even when its address
        // changes. hardware_board_type, local_name and features are the only nullable columns,
        // which lets rows from before the 1→2 step hold NULL features.
        db.execSQL("CREATE TABLE IF NOT EXISTS `accessories` (`address` TEXT NOT NULL, `product_name` TEXT NOT NULL, `display_name` TEXT NOT NULL, `hardware_board_type` INTEGER, `firmware_build_number` INTEGER NOT NULL, `firmware_version` TEXT NOT NULL, `serial_number` TEXT NOT NULL, `hide` INTEGER NOT NULL, `state` INTEGER NOT NULL, `last_updated` INTEGER NOT NULL, `local_name` TEXT, `features` TEXT, PRIMARY KEY(`serial_number`))");
        // There is one row per accessory_serial_number. Every scene_ column is nullable, so a
        // light with no scene stores NULL in all five, and scene_proSceneData is the column the
        // 4→5 step added.
        db.execSQL("CREATE TABLE IF NOT EXISTS `lights` (`accessory_serial_number` TEXT NOT NULL, `on` INTEGER NOT NULL, `brightness` REAL NOT NULL, `duration` INTEGER, `temperature` INTEGER, `hue` REAL, `saturation` REAL, `type` TEXT NOT NULL, `scene_id` TEXT, `scene_name` TEXT, `scene_numberOfSceneElements` INTEGER, `scene_sceneElement` TEXT, `scene_proSceneData` TEXT, PRIMARY KEY(`accessory_serial_number`))");
        // uid is AUTOINCREMENT and accessory_serial_number has no unique constraint, so the schema
        // allows several settings rows for one accessory. Only power_on_behavior and
        // power_on_temperature are required besides the key and serial number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `power_on_settings` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accessory_serial_number` TEXT NOT NULL, `power_on_behavior` INTEGER NOT NULL, `power_on_hue` REAL, `power_on_saturation` REAL, `power_on_temperature` INTEGER NOT NULL, `power_on_brightness` REAL, `power_on_duration_ms` INTEGER, `power_off_duration_ms` INTEGER, `color_change_duration_ms` INTEGER)");
        // Rows are keyed by the AUTOINCREMENT id, so the same serialNumber and sceneId pair may
        // appear more than once. `order` needs backquotes because ORDER is an SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scenes` (`serialNumber` TEXT NOT NULL, `sceneId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `numberOfSceneElements` INTEGER NOT NULL, `sceneElement` TEXT NOT NULL, `order` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `proSceneData` TEXT)");
        // Room keeps the schema identity hash in the single row with id 42. On later opens
        // RoomOpenHelper compares the stored value with the hash passed to it below and refuses a
        // file whose hash differs.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1d3e0a52c84b7d9e2a41c7b08d5f36')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // RoomOpenHelper calls this when it recreates the database instead of migrating. All four
        // tables are dropped before any callback hears of it, and room_master_table is left for
        // createAllTables to overwrite.
        db.execSQL("DROP TABLE IF EXISTS `accessories`");
        db.execSQL("DROP TABLE IF EXISTS `lights`");
        db.execSQL("DROP TABLE IF EXISTS `power_on_settings`");
        db.execSQL("DROP TABLE IF EXISTS `scenes`");
        // The callback list is copied into a local and iterated; a null list means no callbacks
        // were registered, so the loop is skipped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only for a newly created file, after createAllTables, so callbacks find the tables
        // already present.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is stored and change tracking is set up before user callbacks run, so a
        // callback that queries or writes here uses an open, tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes the triggers Room keeps for FTS tables before the migrations run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks the four tables in a fixed order and returns at the first mismatch. A false result
      // stops the open with an error carrying this message, which names the table, its entity
      // class and both the expected and found layouts. Each Column takes a name, SQL type, NOT
      // NULL flag, primary-key position (0 for none, 1 for the only key column), default value and
      // the origin of its definition.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsAccessories = new HashMap<String, TableInfo.Column>(12);
        _columnsAccessories.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessories.put("product_name", new TableInfo.Column("product_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessories.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessories.put("hardware_board_type", new TableInfo.Column("hardware_board_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessories.put("firmware_build_number", new TableInfo.Column("firmware_build_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessories.put("firmware_version", new TableInfo.Column("firmware_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1 marks serial_number as the only primary-key column, matching PRIMARY
        // KEY(`serial_number`) in createAllTables.
        _columnsAccessories.put("serial_number", new TableInfo.Column("serial_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessories.put("hide", new TableInfo.Column("hide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessories.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessories.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessories.put("local_name", new TableInfo.Column("local_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessories.put("features", new TableInfo.Column("features", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, and TableInfo equality compares foreign keys, so an
        // accessories table that has gained one fails this check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccessories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccessories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccessories = new TableInfo("accessories", _columnsAccessories, _foreignKeysAccessories, _indicesAccessories);
        final TableInfo _existingAccessories = TableInfo.read(db, "accessories");
        if (!_infoAccessories.equals(_existingAccessories)) {
          return new RoomOpenHelper.ValidationResult(false, "accessories(com.valtenia.android.controlcenter.core.database.entity.AccessoryModel).\n"
                  + " Expected:\n" + _infoAccessories + "\n"
                  + " Found:\n" + _existingAccessories);
        }
        final HashMap<String, TableInfo.Column> _columnsLights = new HashMap<String, TableInfo.Column>(13);
        // The key here is accessory_serial_number rather than an id, which allows at most one
        // lights row per accessory.
        _columnsLights.put("accessory_serial_number", new TableInfo.Column("accessory_serial_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLights.put("on", new TableInfo.Column("on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLights.put("brightness", new TableInfo.Column("brightness", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLights.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLights.put("temperature", new TableInfo.Column("temperature", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLights.put("hue", new TableInfo.Column("hue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLights.put("saturation", new TableInfo.Column("saturation", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLights.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLights.put("scene_id", new TableInfo.Column("scene_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLights.put("scene_name", new TableInfo.Column("scene_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLights.put("scene_numberOfSceneElements", new TableInfo.Column("scene_numberOfSceneElements", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLights.put("scene_sceneElement", new TableInfo.Column("scene_sceneElement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLights.put("scene_proSceneData", new TableInfo.Column("scene_proSceneData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLights = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLights = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLights = new TableInfo("lights", _columnsLights, _foreignKeysLights, _indicesLights);
        final TableInfo _existingLights = TableInfo.read(db, "lights");
        if (!_infoLights.equals(_existingLights)) {
          return new RoomOpenHelper.ValidationResult(false, "lights(com.valtenia.android.controlcenter.core.database.entity.Light).\n"
                  + " Expected:\n" + _infoLights + "\n"
                  + " Found:\n" + _existingLights);
        }
        final HashMap<String, TableInfo.Column> _columnsPowerOnSettings = new HashMap<String, TableInfo.Column>(10);
        // uid holds key position 1 and accessory_serial_number holds 0. Like the CREATE TABLE, the
        // checked layout therefore allows repeated serial numbers.
        _columnsPowerOnSettings.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPowerOnSettings.put("accessory_serial_number", new TableInfo.Column("accessory_serial_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPowerOnSettings.put("power_on_behavior", new TableInfo.Column("power_on_behavior", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPowerOnSettings.put("power_on_hue", new TableInfo.Column("power_on_hue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPowerOnSettings.put("power_on_saturation", new TableInfo.Column("power_on_saturation", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // power_on_temperature must be non-null, while the other power-on light values may be
        // NULL.
        _columnsPowerOnSettings.put("power_on_temperature", new TableInfo.Column("power_on_temperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPowerOnSettings.put("power_on_brightness", new TableInfo.Column("power_on_brightness", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPowerOnSettings.put("power_on_duration_ms", new TableInfo.Column("power_on_duration_ms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPowerOnSettings.put("power_off_duration_ms", new TableInfo.Column("power_off_duration_ms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPowerOnSettings.put("color_change_duration_ms", new TableInfo.Column("color_change_duration_ms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPowerOnSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPowerOnSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPowerOnSettings = new TableInfo("power_on_settings", _columnsPowerOnSettings, _foreignKeysPowerOnSettings, _indicesPowerOnSettings);
        final TableInfo _existingPowerOnSettings = TableInfo.read(db, "power_on_settings");
        if (!_infoPowerOnSettings.equals(_existingPowerOnSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "power_on_settings(com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel).\n"
                  + " Expected:\n" + _infoPowerOnSettings + "\n"
                  + " Found:\n" + _existingPowerOnSettings);
        }
        final HashMap<String, TableInfo.Column> _columnsScenes = new HashMap<String, TableInfo.Column>(9);
        // serialNumber and sceneId both carry key position 0, so repeats pass validation; id,
        // below, is the only key.
        _columnsScenes.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScenes.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScenes.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScenes.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScenes.put("numberOfSceneElements", new TableInfo.Column("numberOfSceneElements", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScenes.put("sceneElement", new TableInfo.Column("sceneElement", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScenes.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScenes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // proSceneData is the only nullable scenes column, so rows from before the 4→5 step stay
        // valid.
        _columnsScenes.put("proSceneData", new TableInfo.Column("proSceneData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScenes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScenes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScenes = new TableInfo("scenes", _columnsScenes, _foreignKeysScenes, _indicesScenes);
        final TableInfo _existingScenes = TableInfo.read(db, "scenes");
        if (!_infoScenes.equals(_existingScenes)) {
          return new RoomOpenHelper.ValidationResult(false, "scenes(com.valtenia.android.controlcenter.core.database.entity.SceneEntity).\n"
                  + " Expected:\n" + _infoScenes + "\n"
                  + " Found:\n" + _existingScenes);
        }
        // All four tables matched, so the open goes on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1d3e0a52c84b7d9e2a41c7b08d5f36", "6f1d3e0a52c84b7d9e2a41c7b08d5f36");
    // The factory in the configuration builds the helper around this callback. config.name picks
    // the database file, and with the platform helper a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty. The four names listed are
    // the tables whose inserts, updates and deletes are recorded, so observing queries re-run.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "accessories","lights","power_on_settings","scenes");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, since the deletes and the
    // VACUUM block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes commit together. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls them all back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `accessories`");
      _db.execSQL("DELETE FROM `lights`");
      _db.execSQL("DELETE FROM `power_on_settings`");
      _db.execSQL("DELETE FROM `scenes`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint writes pending write-ahead-log pages into the main file before VACUUM
      // rebuilds it. The returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it runs only when no outer transaction is still
      // open. When the caller already held one, endTransaction above closed only the inner level
      // and the file is not vacuumed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation asks for, and
    // RoomDatabase matches them with the converter instances supplied when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AccessoryDao.class, AccessoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ControlDao.class, ControlDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LightDao.class, LightDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PowerSettingsDao.class, PowerSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScenesDao.class, ScenesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because no automatic migration in this database declares a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The four steps chain by version (1→2, 2→3, 3→4, 4→5), so a file at any version from 1 to 4
    // can reach 5; for example, a version 3 file runs 3→4 and then 4→5.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new AppDatabase_AutoMigration_1_2_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_3_4_Impl());
    _autoMigrations.add(new AppDatabase_AutoMigration_4_5_Impl());
    return _autoMigrations;
  }

  @Override
  public AccessoryDao accessoryDao() {
    // Double-checked creation: the unlocked read returns an existing instance at once. The second
    // null check under the lock stops two threads that both saw null from each building an
    // instance.
    if (_accessoryDao != null) {
      return _accessoryDao;
    } else {
      synchronized(this) {
        if(_accessoryDao == null) {
          _accessoryDao = new AccessoryDao_Impl(this);
        }
        return _accessoryDao;
      }
    }
  }

  @Override
  public ControlDao controlDao() {
    // Same double-checked creation as accessoryDao, cached in _controlDao.
    if (_controlDao != null) {
      return _controlDao;
    } else {
      synchronized(this) {
        if(_controlDao == null) {
          _controlDao = new ControlDao_Impl(this);
        }
        return _controlDao;
      }
    }
  }

  @Override
  public LightDao lightDao() {
    // Same double-checked creation, cached in _lightDao.
    if (_lightDao != null) {
      return _lightDao;
    } else {
      synchronized(this) {
        if(_lightDao == null) {
          _lightDao = new LightDao_Impl(this);
        }
        return _lightDao;
      }
    }
  }

  @Override
  public PowerSettingsDao lightsSettingsDao() {
    // Builds and caches the PowerSettingsDao in _powerSettingsDao in the same double-checked way.
    if (_powerSettingsDao != null) {
      return _powerSettingsDao;
    } else {
      synchronized(this) {
        if(_powerSettingsDao == null) {
          _powerSettingsDao = new PowerSettingsDao_Impl(this);
        }
        return _powerSettingsDao;
      }
    }
  }

  @Override
  public ScenesDao sceneDao() {
    // Same double-checked creation, cached in _scenesDao.
    if (_scenesDao != null) {
      return _scenesDao;
    } else {
      synchronized(this) {
        if(_scenesDao == null) {
          _scenesDao = new ScenesDao_Impl(this);
        }
        return _scenesDao;
      }
    }
  }
}
