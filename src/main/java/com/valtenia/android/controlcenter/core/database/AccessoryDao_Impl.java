/*
 * Stores and loads AccessoryModel rows in the SQLite table accessories through Room, converting
 * the state and features fields with the one AccessoryConverters instance that every read and
 * write shares. Writes go through two insertion adapters that differ only in conflict handling, a
 * delete adapter keyed on serial_number, and four reusable UPDATE statements. Reads run SELECT
 * queries and rebuild each model column by column from a cursor. Methods that return Single, Maybe
 * or Flowable do no database work until subscribed. The plain methods run on the calling thread.
 * Every write is wrapped in its own begin/mark-successful/end transaction, so an exception
 * part-way through leaves no partial change.
 */
package com.valtenia.android.controlcenter.core.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtenia.android.controlcenter.converters.AccessoryConverters;
import com.valtenia.android.controlcenter.models.AccessoryModel;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccessoryDao_Impl implements AccessoryDao {
  // Database that every statement here is compiled against and whose transaction calls bracket
  // each write.
  private final RoomDatabase __db;

  // Adapter used by insertAccessories; with OR REPLACE, a row that breaks a uniqueness constraint
  // is deleted and the new row is written in its place instead of raising an error.
  private final EntityInsertionAdapter<AccessoryModel> __insertionAdapterOfAccessoryModel;

  // Adapter used by insertAccessoryInRealTime; with OR ABORT, a constraint conflict throws, and
  // the enclosing transaction is then ended without being marked successful, so it rolls back.
  private final EntityInsertionAdapter<AccessoryModel> __insertionAdapterOfAccessoryModel_1;

  // Deletes by serial_number alone; every other field of the model passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<AccessoryModel> __deletionAdapterOfAccessoryModel;

  // The four statements below are compiled once and reused; each caller must pair acquire with
  // release, which the methods below do in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfHideAccessory;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalProductName;

  private final SharedSQLiteStatement __preparedStmtOfShowAllAccessories;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAccessory;

  // Turns AccessoryState into an integer and the features array into a JSON string on write, and
  // reverses both on read.
  private final AccessoryConverters __accessoryConverters = new AccessoryConverters();

  public AccessoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccessoryModel = new EntityInsertionAdapter<AccessoryModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The order of this column list fixes bind indexes 1 to 12 in bind below; the list and the
        // bind calls must change together.
        return "INSERT OR REPLACE INTO `accessories` (`address`,`product_name`,`display_name`,`hardware_board_type`,`firmware_build_number`,`firmware_version`,`serial_number`,`hide`,`state`,`last_updated`,`local_name`,`features`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccessoryModel entity) {
        // Each nullable reference field is bound as SQL NULL when absent, so the stored row keeps
        // the gap rather than an empty string or zero.
        if (entity.getAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAddress());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProductName());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDisplayName());
        }
        if (entity.getHardwareBoardType() == null) {
          statement.bindNull(4);
        } else {
          // The board type is a nullable Integer and is stored as an SQLite integer through
          // bindLong.
          statement.bindLong(4, entity.getHardwareBoardType());
        }
        // Bound without a null check; on read it comes back through getInt, so only values in int
        // range round-trip unchanged.
        statement.bindLong(5, entity.getFirmwareBuildNumber());
        if (entity.getFirmwareVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFirmwareVersion());
        }
        if (entity.getSerialNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSerialNumber());
        }
        // The flag is stored as 1 or 0, which matches the hide = 1 filter in getHiddenAccessories;
        // reads treat any non-zero value as hidden.
        final int _tmp = entity.getHide() ? 1 : 0;
        statement.bindLong(8, _tmp);
        // State is stored as the integer from stateToInt and is read back with toState, so the two
        // conversions must stay inverse.
        statement.bindLong(9, __accessoryConverters.stateToInt(entity.getState()));
        statement.bindLong(10, entity.getLastUpdated());
        if (entity.getLocalName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getLocalName());
        }
        // Features are stored as one JSON text column; if the converter yields null, the column
        // gets NULL.
        final String _tmp_1 = __accessoryConverters.toJson(entity.getFeatures());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfAccessoryModel_1 = new EntityInsertionAdapter<AccessoryModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `accessories` (`address`,`product_name`,`display_name`,`hardware_board_type`,`firmware_build_number`,`firmware_version`,`serial_number`,`hide`,`state`,`last_updated`,`local_name`,`features`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding is identical to the REPLACE adapter above; keep the two in step whenever a column
      // is added or reordered.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccessoryModel entity) {
        if (entity.getAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAddress());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProductName());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDisplayName());
        }
        if (entity.getHardwareBoardType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getHardwareBoardType());
        }
        statement.bindLong(5, entity.getFirmwareBuildNumber());
        if (entity.getFirmwareVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFirmwareVersion());
        }
        if (entity.getSerialNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSerialNumber());
        }
        final int _tmp = entity.getHide() ? 1 : 0;
        statement.bindLong(8, _tmp);
        statement.bindLong(9, __accessoryConverters.stateToInt(entity.getState()));
        statement.bindLong(10, entity.getLastUpdated());
        if (entity.getLocalName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getLocalName());
        }
        final String _tmp_1 = __accessoryConverters.toJson(entity.getFeatures());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfAccessoryModel = new EntityDeletionOrUpdateAdapter<AccessoryModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // If the model's serial number is null, NULL is bound, and because `serial_number = NULL`
        // is never true in SQL, nothing is deleted and the count is 0.
        return "DELETE FROM `accessories` WHERE `serial_number` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AccessoryModel entity) {
        if (entity.getSerialNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSerialNumber());
        }
      }
    };
    this.__preparedStmtOfHideAccessory = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Index 1 takes the flag as 1 or 0 and index 2 takes the serial number.
        final String _query = "UPDATE accessories SET hide = ? WHERE serial_number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocalProductName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE accessories SET local_name = ? WHERE serial_number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfShowAllAccessories = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no parameters and clears the flag on every row of the table.
        final String _query = "UPDATE accessories SET hide = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAccessory = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changes only these five columns and leaves product_name, hide, state, last_updated,
        // local_name and features as they were; a null argument writes NULL rather than keeping
        // the old value.
        final String _query = "UPDATE accessories SET address = ?, hardware_board_type = ?, firmware_build_number = ?, display_name = ?, firmware_version = ? WHERE serial_number = ?";
        return _query;
      }
    };
  }

  // Inserts all models in one transaction, so either every row is written or none is. Nothing
  // happens until subscription. The emitted list holds one row id per model, in argument order; an
  // empty argument yields an empty list.
  @Override
  public Single<List<Long>> insertAccessories(final AccessoryModel... models) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfAccessoryModel.insertAndReturnIdsList(models);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Runs the interface's default upsert inside a single transaction, so whatever DAO calls it
  // makes commit or roll back together.
  @Override
  public void upsert(final AccessoryModel model) {
    __db.beginTransaction();
    try {
      AccessoryDao.DefaultImpls.upsert(this, model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocks the caller and returns the new row id. The assert rejects a call made from inside a
  // suspending transaction. A constraint conflict throws from the ABORT adapter before
  // setTransactionSuccessful, so endTransaction rolls the insert back.
  @Override
  public long insertAccessoryInRealTime(final AccessoryModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAccessoryModel_1.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Emits the number of rows deleted, 0 when no row has the model's serial number. Because the
  // callable never returns null, the Maybe always emits a value or an error and never completes
  // empty.
  @Override
  public Maybe<Integer> delete(final AccessoryModel accessoryModel) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        // Starts at zero and adds the adapter's count, so the emitted value is exactly the rows
        // removed for this one model.
        Integer _total = 0;
        __db.beginTransaction();
        try {
          final int _tmp = __deletionAdapterOfAccessoryModel.handle(accessoryModel);
          _total += _tmp;
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Emits the full table as a list and, because the Flowable watches the accessories table, runs
  // the query again and emits a new list after each write to that table made through this
  // database.
  @Override
  public Flowable<List<AccessoryModel>> getAllAccessories() {
    final String _sql = "SELECT * FROM accessories";
    // Acquired once and reused for every re-run of the query; it is released only in finalize
    // below, not after each emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"accessories"}, new Callable<List<AccessoryModel>>() {
      @Override
      @NonNull
      public List<AccessoryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order of columns in SELECT * does not matter; a
          // missing column throws instead of reading the wrong field.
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
          // Sized to the row count so the list does not grow while rows are added.
          final List<AccessoryModel> _result = new ArrayList<AccessoryModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccessoryModel _item;
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final Integer _tmpHardwareBoardType;
            // getInt cannot report NULL, so this check keeps an absent board type as null instead
            // of turning it into a number.
            if (_cursor.isNull(_cursorIndexOfHardwareBoardType)) {
              _tmpHardwareBoardType = null;
            } else {
              _tmpHardwareBoardType = _cursor.getInt(_cursorIndexOfHardwareBoardType);
            }
            final int _tmpFirmwareBuildNumber;
            _tmpFirmwareBuildNumber = _cursor.getInt(_cursorIndexOfFirmwareBuildNumber);
            final String _tmpFirmwareVersion;
            _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            final String _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final boolean _tmpHide;
            // Any non-zero stored value is read as hidden.
            _tmpHide = _cursor.getInt(_cursorIndexOfHide) != 0;
            final AccessoryModel.AccessoryState _tmpState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfState);
            _tmpState = __accessoryConverters.toState(_tmp);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final String[] _tmpFeatures;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFeatures);
            _tmpFeatures = __accessoryConverters.fromJson(_tmp_1);
            // local_name is not a constructor argument, so it is set on the built model in a
            // separate step.
            _item = new AccessoryModel(_tmpAddress,_tmpProductName,_tmpDisplayName,_tmpHardwareBoardType,_tmpFirmwareBuildNumber,_tmpFirmwareVersion,_tmpSerialNumber,_tmpHide,_tmpState,_tmpLastUpdated,_tmpFeatures);
            final String _tmpLocalName;
            _tmpLocalName = _cursor.getString(_cursorIndexOfLocalName);
            _item.setLocalName(_tmpLocalName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, even when mapping throws, while the statement
          // stays open for the next re-run.
          _cursor.close();
        }
      }

      // Returns the pooled statement once the callable is garbage-collected, that is, after the
      // Flowable is gone.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same mapping as getAllAccessories but limited to rows whose flag is stored as 1. The Flowable
  // watches the whole accessories table, so a write that leaves the hidden set unchanged still
  // triggers a new emission.
  @Override
  public Flowable<List<AccessoryModel>> getHiddenAccessories() {
    final String _sql = "SELECT * FROM accessories WHERE hide = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"accessories"}, new Callable<List<AccessoryModel>>() {
      @Override
      @NonNull
      public List<AccessoryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          while(_cursor.moveToNext()) {
            final AccessoryModel _item;
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final Integer _tmpHardwareBoardType;
            if (_cursor.isNull(_cursorIndexOfHardwareBoardType)) {
              _tmpHardwareBoardType = null;
            } else {
              _tmpHardwareBoardType = _cursor.getInt(_cursorIndexOfHardwareBoardType);
            }
            final int _tmpFirmwareBuildNumber;
            _tmpFirmwareBuildNumber = _cursor.getInt(_cursorIndexOfFirmwareBuildNumber);
            final String _tmpFirmwareVersion;
            _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            final String _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final boolean _tmpHide;
            _tmpHide = _cursor.getInt(_cursorIndexOfHide) != 0;
            final AccessoryModel.AccessoryState _tmpState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfState);
            _tmpState = __accessoryConverters.toState(_tmp);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final String[] _tmpFeatures;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFeatures);
            _tmpFeatures = __accessoryConverters.fromJson(_tmp_1);
            _item = new AccessoryModel(_tmpAddress,_tmpProductName,_tmpDisplayName,_tmpHardwareBoardType,_tmpFirmwareBuildNumber,_tmpFirmwareVersion,_tmpSerialNumber,_tmpHide,_tmpState,_tmpLastUpdated,_tmpFeatures);
            final String _tmpLocalName;
            _tmpLocalName = _cursor.getString(_cursorIndexOfLocalName);
            _item.setLocalName(_tmpLocalName);
            _result.add(_item);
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

  @Override
  public Single<AccessoryModel> getAccessoryBySerialNumber(final String serialNumber) {
    // Binds the serial number once, when this method is called, so later subscriptions all look up
    // the same value.
    final String _sql = "SELECT * FROM accessories WHERE serial_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serial number binds NULL, which matches no row, so the Single fails with
    // EmptyResultSetException.
    if (serialNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNumber);
    }
    return RxRoom.createSingle(new Callable<AccessoryModel>() {
      @Override
      @Nullable
      public AccessoryModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final AccessoryModel _result;
          // Only the first matching row is mapped; any further rows with the same serial number
          // are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpProductName;
            _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final Integer _tmpHardwareBoardType;
            if (_cursor.isNull(_cursorIndexOfHardwareBoardType)) {
              _tmpHardwareBoardType = null;
            } else {
              _tmpHardwareBoardType = _cursor.getInt(_cursorIndexOfHardwareBoardType);
            }
            final int _tmpFirmwareBuildNumber;
            _tmpFirmwareBuildNumber = _cursor.getInt(_cursorIndexOfFirmwareBuildNumber);
            final String _tmpFirmwareVersion;
            _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            final String _tmpSerialNumber;
            _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            final boolean _tmpHide;
            _tmpHide = _cursor.getInt(_cursorIndexOfHide) != 0;
            final AccessoryModel.AccessoryState _tmpState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfState);
            _tmpState = __accessoryConverters.toState(_tmp);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final String[] _tmpFeatures;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfFeatures);
            _tmpFeatures = __accessoryConverters.fromJson(_tmp_1);
            _result = new AccessoryModel(_tmpAddress,_tmpProductName,_tmpDisplayName,_tmpHardwareBoardType,_tmpFirmwareBuildNumber,_tmpFirmwareVersion,_tmpSerialNumber,_tmpHide,_tmpState,_tmpLastUpdated,_tmpFeatures);
            final String _tmpLocalName;
            _tmpLocalName = _cursor.getString(_cursorIndexOfLocalName);
            _result.setLocalName(_tmpLocalName);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result is reported as an
          // EmptyResultSetException error that includes the SQL text.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  // Runs on the calling thread and returns the number of rows changed; for example, it returns 0
  // when no row has the given serial number.
  @Override
  public int hideAccessory(final boolean hide, final String serialNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfHideAccessory.acquire();
    int _argIndex = 1;
    final int _tmp = hide ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (serialNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serialNumber);
    }
    // Parameters are bound before the transaction opens; only the execution is inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, and it is released on failure too,
      // so the shared statement is always returned for reuse.
      __preparedStmtOfHideAccessory.release(_stmt);
    }
  }

  // Writes the local_name column, not product_name; passing null clears the stored local name.
  // Returns the number of rows matched by the serial number.
  @Override
  public int updateLocalProductName(final String productName, final String serialNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalProductName.acquire();
    int _argIndex = 1;
    if (productName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productName);
    }
    _argIndex = 2;
    if (serialNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serialNumber);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLocalProductName.release(_stmt);
    }
  }

  // Every row matches an UPDATE with no WHERE clause, so the count returned equals the number of
  // rows in the table, including rows that were already visible.
  @Override
  public int showAllAccessories() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfShowAllAccessories.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfShowAllAccessories.release(_stmt);
    }
  }

  // Overwrites five fields of the row with the given serial number and returns how many rows
  // matched. For example, ("AA", null, 7, "Name", "1.2", "SN1") stores NULL as the board type, 7
  // as the build number and "1.2" as the version on row SN1.
  @Override
  public int updateAccessory(final String address, final Integer hardwareBoardType,
      final Integer firmwareBuildNumber, final String displayName, final String firmwareVersion,
      final String serialNumber) {
    __db.assertNotSuspendingTransaction();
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
      // The Integer is unboxed and widened to long for binding; null is handled just above.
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
    __db.beginTransaction();
    try {
      // Returns the SQLite change count for this UPDATE, 0 when the serial number matches nothing.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAccessory.release(_stmt);
    }
  }

  // The list is empty because AccessoryConverters is created directly in a field here and is not
  // supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
