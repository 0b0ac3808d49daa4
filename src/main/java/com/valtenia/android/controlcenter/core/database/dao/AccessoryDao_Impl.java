/*
 * Stores, updates and reads accessory records in the SQLite table accessories through Room,
 * mapping each row to and from an AccessoryModel with twelve columns. Writes go through an
 * insertion adapter, a deletion adapter keyed on serial_number, and four reusable update
 * statements. These are all built once in the constructor and shared by every call on this
 * instance. Suspending methods hand their work to CoroutinesRoom or withTransaction, blocking ones
 * run on the caller's thread, and Rx methods return Maybe or Flowable sources that do nothing
 * until subscribed. Every write runs inside a database transaction, and every read decodes state,
 * hide and features with the same AccessoryConverters instance used when writing.
 */
package com.valtenia.android.controlcenter.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtenia.android.controlcenter.converters.AccessoryConverters;
import com.valtenia.android.controlcenter.core.database.InsertResult;
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel;
import com.valtenia.android.controlcenter.core.database.entity.AccessoryState;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Unchecked and deprecation warnings are suppressed for the whole class, so new warnings of those
 * two kinds anywhere inside it will not be reported either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccessoryDao_Impl implements AccessoryDao {
  // The one database that every adapter and statement below is bound to; all transactions in this
  // class begin and end on it.
  private final RoomDatabase __db;

  // Inserts one full row per call and is reused for every insert made through this instance.
  private final EntityInsertionAdapter<AccessoryModel> __insertionAdapterOfAccessoryModel;

  // One converter instance serves both the write path (stateToInt, fromStringList) and the read
  // path (toState, toStringList), so a value written and later read back passes through matching
  // methods of the same object.
  private final AccessoryConverters __accessoryConverters = new AccessoryConverters();

  // Removes rows by the model's serial_number alone; every other field of the passed model is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<AccessoryModel> __deletionAdapterOfAccessoryModel;

  // Each of the four SharedSQLiteStatement fields holds one statement that callers take with
  // acquire and must hand back with release, so it can be reused by the next call.
  private final SharedSQLiteStatement __preparedStmtOfHideAccessoryKt;

  // Sets local_name on the rows that have a given serial number.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalProductName;

  // Clears the hide flag on every row, since this statement has no WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfShowAllAccessories;

  // Rewrites five device fields on the rows that have a given serial number.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAccessory;

  // Builds the insertion and deletion adapters and the four update statements around the single
  // database passed in; every method below works only through these fields.
  public AccessoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccessoryModel = new EntityInsertionAdapter<AccessoryModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate key, abort this statement and
        // surface as an exception instead of replacing or skipping the existing row. The twelve
        // placeholders match bind positions 1 to 12 below, in order.
        return "INSERT OR ABORT INTO `accessories` (`address`,`product_name`,`display_name`,`hardware_board_type`,`firmware_build_number`,`firmware_version`,`serial_number`,`hide`,`state`,`last_updated`,`local_name`,`features`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessoryModel value) {
        // Positions follow the column list in createQuery. Nullable fields bind NULL when absent,
        // so a missing address is stored as SQL NULL, not as an empty string.
        if (value.getAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddress());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductName());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        if (value.getHardwareBoardType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getHardwareBoardType());
        }
        // Bound with no null check, so this column always receives the getter's number.
        stmt.bindLong(5, value.getFirmwareBuildNumber());
        if (value.getFirmwareVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFirmwareVersion());
        }
        if (value.getSerialNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSerialNumber());
        }
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0, which is what the hide =
        // 1 filter and the read path's != 0 test expect.
        _tmp = value.getHide() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // state is persisted as the integer stateToInt returns, and reads turn it back with
        // toState, so the two conversions must stay inverse to each other.
        stmt.bindLong(9, __accessoryConverters.stateToInt(value.getState()));
        stmt.bindLong(10, value.getLastUpdated());
        if (value.getLocalName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocalName());
        }
        final String _tmp_1;
        // The feature list is stored as one string built by fromStringList; a null result is
        // written as NULL and later handed back to toStringList on read.
        _tmp_1 = __accessoryConverters.fromStringList(value.getFeatures());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfAccessoryModel = new EntityDeletionOrUpdateAdapter<AccessoryModel>(__db) {
      @Override
      public String createQuery() {
        // Every row with the model's serial number is removed. A model whose serial is null binds
        // NULL, and NULL equals nothing in SQL, so no row is deleted.
        return "DELETE FROM `accessories` WHERE `serial_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessoryModel value) {
        if (value.getSerialNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSerialNumber());
        }
      }
    };
    this.__preparedStmtOfHideAccessoryKt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder takes the hide flag as 1 or 0, the second the serial number.
        final String _query = "UPDATE accessories SET hide = ? WHERE serial_number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocalProductName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE accessories SET local_name = ? WHERE serial_number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfShowAllAccessories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No placeholders, so nothing is bound before this statement runs.
        final String _query = "UPDATE accessories SET hide = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAccessory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order is address, hardware_board_type, firmware_build_number,
        // display_name, firmware_version, then serial_number in the WHERE clause, and callers must
        // bind in exactly that order. Columns not named here keep their stored values.
        final String _query = "UPDATE accessories SET address = ?, hardware_board_type = ?, firmware_build_number = ?, display_name = ?, firmware_version = ? WHERE serial_number = ?";
        return _query;
      }
    };
  }

  // Suspending insert. The true flag makes CoroutinesRoom run the callable as a transaction, and
  // the coroutine resumes with the row id that insertAndReturnId returns.
  @Override
  public Object insertAccessoryInRealTime(final AccessoryModel accessoryModel,
      Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful is reached only if the insert returned normally. On an
        // exception, endTransaction in finally rolls the write back and the exception passes on to
        // the caller.
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfAccessoryModel.insertAndReturnId(accessoryModel);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Nothing runs until the Maybe is subscribed. It then emits the number of deleted rows, which is
  // 0 when no row has the model's serial.
  @Override
  public Maybe<Integer> delete(final AccessoryModel accessoryModel) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __deletionAdapterOfAccessoryModel.handle(accessoryModel);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // The interface's default upsert body is handed this instance and the transaction's
  // continuation, so whatever it does runs inside the one transaction that withTransaction opens
  // and commits.
  @Override
  public Object upsert(final AccessoryModel accessoryModel,
      Continuation<? super InsertResult> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> AccessoryDao.DefaultImpls.upsert(AccessoryDao_Impl.this, accessoryModel, __cont), $completion);
  }

  // Suspending update of the hide flag for one serial. It resumes with the number of changed rows,
  // 0 when no row has that serial or the serial is null.
  @Override
  public Object hideAccessoryKt(final boolean hide, final String serialNumber,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired before binding and released in the outer finally, after
        // the transaction has ended, so the next caller gets it back even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfHideAccessoryKt.acquire();
        int _argIndex = 1;
        final int _tmp;
        // true binds 1 and false binds 0, matching how the insertion adapter stores hide.
        _tmp = hide ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (serialNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serialNumber);
        }
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete gives the number of rows the UPDATE changed, boxed to Integer
            // for the Callable.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfHideAccessoryKt.release(_stmt);
        }
      }
    }, $completion);
  }

  // Blocking: runs on the calling thread and returns how many rows got the new local_name. A null
  // localName clears the column to NULL.
  @Override
  public int updateLocalProductName(final String localName, final String serialNumber) {
    // Room's check on the calling context for a blocking call made around a suspending
    // transaction; when that check fails it throws, and nothing is bound or written.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalProductName.acquire();
    int _argIndex = 1;
    if (localName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localName);
    }
    _argIndex = 2;
    if (serialNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serialNumber);
    }
    // The outer try releases the statement and the inner try ends the transaction, so the
    // statement stays held until the transaction has committed or rolled back.
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateLocalProductName.release(_stmt);
    }
  }

  // Unhides every accessory with one statement and returns how many rows the UPDATE matched. That
  // count includes rows that were already visible, and an empty table gives 0.
  @Override
  public int showAllAccessories() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfShowAllAccessories.acquire();
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfShowAllAccessories.release(_stmt);
    }
  }

  // Every argument overwrites its column, even when null. For example, updateAccessory("a", null,
  // 7, "X", "1.2", "S1") writes NULL to hardware_board_type and 7 to firmware_build_number on rows
  // with serial S1, then resumes with the number of those rows.
  @Override
  public Object updateAccessory(final String address, final Integer hardwareBoardType,
      final Integer firmwareBuildNumber, final String displayName, final String firmwareVersion,
      final String serialNumber, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Arguments are bound by position before the transaction starts, so swapping two
        // parameters of the same type would write them into each other's columns with no error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAccessory.acquire();
        int _argIndex = 1;
        if (address == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, address);
        }
        _argIndex = 2;
        if (hardwareBoardType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, hardwareBoardType);
        }
        _argIndex = 3;
        if (firmwareBuildNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, firmwareBuildNumber);
        }
        _argIndex = 4;
        if (displayName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, displayName);
        }
        _argIndex = 5;
        if (firmwareVersion == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, firmwareVersion);
        }
        _argIndex = 6;
        if (serialNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serialNumber);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateAccessory.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits the whole table on subscription and again after each change that Room reports for the
  // accessories table. The false flag means each query runs without a transaction.
  @Override
  public Flowable<List<AccessoryModel>> getAllAccessories() {
    final String _sql = "SELECT `accessories`.`address` AS `address`, `accessories`.`product_name` AS `product_name`, `accessories`.`display_name` AS `display_name`, `accessories`.`hardware_board_type` AS `hardware_board_type`, `accessories`.`firmware_build_number` AS `firmware_build_number`, `accessories`.`firmware_version` AS `firmware_version`, `accessories`.`serial_number` AS `serial_number`, `accessories`.`hide` AS `hide`, `accessories`.`state` AS `state`, `accessories`.`last_updated` AS `last_updated`, `accessories`.`local_name` AS `local_name`, `accessories`.`features` AS `features` FROM accessories";
    // Zero arguments. This query object must outlive a single run, because every emission runs the
    // same callable again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"accessories"}, new Callable<List<AccessoryModel>>() {
      @Override
      public List<AccessoryModel> call() throws Exception {
        // Columns are read by fixed position 0 to 11. This works because the SELECT names them in
        // the same order as the AccessoryModel constructor arguments, and reordering the SQL would
        // shift every field.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count up front. An empty table gives an empty list, not
          // null.
          final List<AccessoryModel> _result = new ArrayList<AccessoryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpAddress;
            if (_cursor.isNull(0)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(0);
            }
            final String _tmpProductName;
            if (_cursor.isNull(1)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(1);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(2)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(2);
            }
            final Integer _tmpHardwareBoardType;
            if (_cursor.isNull(3)) {
              _tmpHardwareBoardType = null;
            } else {
              _tmpHardwareBoardType = _cursor.getInt(3);
            }
            final int _tmpFirmwareBuildNumber;
            // Read with no null check, matching the primitive int the model receives.
            _tmpFirmwareBuildNumber = _cursor.getInt(4);
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(5)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(5);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(6)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(6);
            }
            final boolean _tmpHide;
            final int _tmp;
            _tmp = _cursor.getInt(7);
            // Any nonzero value reads as true, so only 0 means visible.
            _tmpHide = _tmp != 0;
            final AccessoryState _tmpState;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(8);
            // The stored integer goes back through toState, the inverse of what the insertion
            // adapter wrote.
            _tmpState = __accessoryConverters.toState(_tmp_1);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(9);
            final String _tmpLocalName;
            if (_cursor.isNull(10)) {
              _tmpLocalName = null;
            } else {
              _tmpLocalName = _cursor.getString(10);
            }
            final List<String> _tmpFeatures;
            final String _tmp_2;
            if (_cursor.isNull(11)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(11);
            }
            // A NULL features column is passed on as null, so toStringList decides what an absent
            // feature list becomes.
            _tmpFeatures = __accessoryConverters.toStringList(_tmp_2);
            _result.add(new AccessoryModel(_tmpAddress,_tmpProductName,_tmpDisplayName,_tmpHardwareBoardType,_tmpFirmwareBuildNumber,_tmpFirmwareVersion,_tmpSerialNumber,_tmpHide,_tmpState,_tmpLastUpdated,_tmpLocalName,_tmpFeatures));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when the callable is finalized, because it has to stay valid
        // for every re-emission of the Flowable.
        _statement.release();
      }
    });
  }

  // One-shot suspending form of getAllAccessories. It reads the table once and resumes with the
  // list, and the cancellation signal lets a cancelled coroutine stop the query.
  @Override
  public Object getAllAccessoriesKt(Continuation<? super List<AccessoryModel>> $completion) {
    final String _sql = "SELECT `accessories`.`address` AS `address`, `accessories`.`product_name` AS `product_name`, `accessories`.`display_name` AS `display_name`, `accessories`.`hardware_board_type` AS `hardware_board_type`, `accessories`.`firmware_build_number` AS `firmware_build_number`, `accessories`.`firmware_version` AS `firmware_version`, `accessories`.`serial_number` AS `serial_number`, `accessories`.`hide` AS `hide`, `accessories`.`state` AS `state`, `accessories`.`last_updated` AS `last_updated`, `accessories`.`local_name` AS `local_name`, `accessories`.`features` AS `features` FROM accessories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction; the same fixed-position mapping as the Flowable version follows.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AccessoryModel>>() {
      @Override
      public List<AccessoryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AccessoryModel> _result = new ArrayList<AccessoryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpAddress;
            if (_cursor.isNull(0)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(0);
            }
            final String _tmpProductName;
            if (_cursor.isNull(1)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(1);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(2)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(2);
            }
            final Integer _tmpHardwareBoardType;
            if (_cursor.isNull(3)) {
              _tmpHardwareBoardType = null;
            } else {
              _tmpHardwareBoardType = _cursor.getInt(3);
            }
            final int _tmpFirmwareBuildNumber;
            _tmpFirmwareBuildNumber = _cursor.getInt(4);
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(5)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(5);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(6)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(6);
            }
            final boolean _tmpHide;
            final int _tmp;
            _tmp = _cursor.getInt(7);
            _tmpHide = _tmp != 0;
            final AccessoryState _tmpState;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(8);
            _tmpState = __accessoryConverters.toState(_tmp_1);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(9);
            final String _tmpLocalName;
            if (_cursor.isNull(10)) {
              _tmpLocalName = null;
            } else {
              _tmpLocalName = _cursor.getString(10);
            }
            final List<String> _tmpFeatures;
            final String _tmp_2;
            if (_cursor.isNull(11)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(11);
            }
            _tmpFeatures = __accessoryConverters.toStringList(_tmp_2);
            _result.add(new AccessoryModel(_tmpAddress,_tmpProductName,_tmpDisplayName,_tmpHardwareBoardType,_tmpFirmwareBuildNumber,_tmpFirmwareVersion,_tmpSerialNumber,_tmpHide,_tmpState,_tmpLastUpdated,_tmpLocalName,_tmpFeatures));
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the cursor closes, because this callable runs only once. It is
          // released even when reading throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same live stream and mapping as getAllAccessories, limited to rows whose hide column is 1.
  // Rows cleared by showAllAccessories or hideAccessoryKt(false, ...) drop out on the next
  // emission.
  @Override
  public Flowable<List<AccessoryModel>> getHiddenAccessories() {
    final String _sql = "SELECT `accessories`.`address` AS `address`, `accessories`.`product_name` AS `product_name`, `accessories`.`display_name` AS `display_name`, `accessories`.`hardware_board_type` AS `hardware_board_type`, `accessories`.`firmware_build_number` AS `firmware_build_number`, `accessories`.`firmware_version` AS `firmware_version`, `accessories`.`serial_number` AS `serial_number`, `accessories`.`hide` AS `hide`, `accessories`.`state` AS `state`, `accessories`.`last_updated` AS `last_updated`, `accessories`.`local_name` AS `local_name`, `accessories`.`features` AS `features` FROM accessories WHERE hide = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"accessories"}, new Callable<List<AccessoryModel>>() {
      @Override
      public List<AccessoryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AccessoryModel> _result = new ArrayList<AccessoryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpAddress;
            if (_cursor.isNull(0)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(0);
            }
            final String _tmpProductName;
            if (_cursor.isNull(1)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(1);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(2)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(2);
            }
            final Integer _tmpHardwareBoardType;
            if (_cursor.isNull(3)) {
              _tmpHardwareBoardType = null;
            } else {
              _tmpHardwareBoardType = _cursor.getInt(3);
            }
            final int _tmpFirmwareBuildNumber;
            _tmpFirmwareBuildNumber = _cursor.getInt(4);
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(5)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(5);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(6)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(6);
            }
            final boolean _tmpHide;
            final int _tmp;
            _tmp = _cursor.getInt(7);
            _tmpHide = _tmp != 0;
            final AccessoryState _tmpState;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(8);
            _tmpState = __accessoryConverters.toState(_tmp_1);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(9);
            final String _tmpLocalName;
            if (_cursor.isNull(10)) {
              _tmpLocalName = null;
            } else {
              _tmpLocalName = _cursor.getString(10);
            }
            final List<String> _tmpFeatures;
            final String _tmp_2;
            if (_cursor.isNull(11)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(11);
            }
            _tmpFeatures = __accessoryConverters.toStringList(_tmp_2);
            _result.add(new AccessoryModel(_tmpAddress,_tmpProductName,_tmpDisplayName,_tmpHardwareBoardType,_tmpFirmwareBuildNumber,_tmpFirmwareVersion,_tmpSerialNumber,_tmpHide,_tmpState,_tmpLastUpdated,_tmpLocalName,_tmpFeatures));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a list even for one serial. It is empty when nothing matches, and also for a null
  // serial, since serial_number = NULL matches no row.
  @Override
  public Object getAccessoryBySerialNumber(final String serialNumber,
      Continuation<? super List<AccessoryModel>> $completion) {
    // SELECT * does not fix the column order, so the columns below are looked up by name instead
    // of by position.
    final String _sql = "SELECT * FROM accessories WHERE serial_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is bound once, before the coroutine starts; the query is released in the
    // callable's finally once the rows are read.
    int _argIndex = 1;
    if (serialNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNumber);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AccessoryModel>>() {
      @Override
      public List<AccessoryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws when its column is missing from the result, so a renamed column
          // fails here before any row is read.
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfHardwareBoardType = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_board_type");
          final int _cursorIndexOfFirmwareBuildNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_build_number");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware_version");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
          final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
          final int _cursorIndexOfLocalName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_name");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          final List<AccessoryModel> _result = new ArrayList<AccessoryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final Integer _tmpHardwareBoardType;
            if (_cursor.isNull(_cursorIndexOfHardwareBoardType)) {
              _tmpHardwareBoardType = null;
            } else {
              _tmpHardwareBoardType = _cursor.getInt(_cursorIndexOfHardwareBoardType);
            }
            final int _tmpFirmwareBuildNumber;
            _tmpFirmwareBuildNumber = _cursor.getInt(_cursorIndexOfFirmwareBuildNumber);
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final boolean _tmpHide;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHide);
            _tmpHide = _tmp != 0;
            final AccessoryState _tmpState;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfState);
            _tmpState = __accessoryConverters.toState(_tmp_1);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final String _tmpLocalName;
            if (_cursor.isNull(_cursorIndexOfLocalName)) {
              _tmpLocalName = null;
            } else {
              _tmpLocalName = _cursor.getString(_cursorIndexOfLocalName);
            }
            final List<String> _tmpFeatures;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFeatures);
            }
            _tmpFeatures = __accessoryConverters.toStringList(_tmp_2);
            _result.add(new AccessoryModel(_tmpAddress,_tmpProductName,_tmpDisplayName,_tmpHardwareBoardType,_tmpFirmwareBuildNumber,_tmpFirmwareVersion,_tmpSerialNumber,_tmpHide,_tmpState,_tmpLastUpdated,_tmpLocalName,_tmpFeatures));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports no converters that must be provided from outside; AccessoryConverters is created
  // directly in a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
