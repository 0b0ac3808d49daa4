/*
 * Persists and observes the power_on_settings table as PowerSettingsModel rows. Two statement
 * adapters prepared in the constructor hold the SQL: an insert that turns a zero uid into NULL and
 * replaces on conflict, and a delete that matches on uid alone. insertPowerSettings and delete run
 * these adapters inside a transaction once their Completable or Maybe is subscribed.
 * getPowerSettings returns a Flowable that re-reads the whole table whenever Room reports a change
 * to it, building each model empty and filling it through setters and one public field.
 */
package com.valtenia.android.controlcenter.core.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtenia.android.controlcenter.models.PowerSettingsModel;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PowerSettingsDao_Impl implements PowerSettingsDao {
  private final RoomDatabase db;

  /**
   * An insert statement whose ten parameters follow the column list of its SQL; nullable fields
   * bind NULL.
   */
  private final EntityInsertionAdapter<PowerSettingsModel> __insertionAdapterOfPowerSettingsModel;

  /**
   * The delete statement is keyed on uid alone.
   */
  private final EntityDeletionOrUpdateAdapter<PowerSettingsModel> __deletionAdapterOfPowerSettingsModel;

  public PowerSettingsDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfPowerSettingsModel = new EntityInsertionAdapter<PowerSettingsModel>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, so a model whose uid was never set is not
        // inserted with a literal 0, while any other uid is written as given. OR REPLACE makes a
        // row that conflicts on a unique or primary key replace the old row instead of failing.
        return "INSERT OR REPLACE INTO `power_on_settings` (`uid`,`accessory_serial_number`,`power_on_behavior`,`power_on_hue`,`power_on_saturation`,`power_on_temperature`,`power_on_brightness`,`power_on_duration_ms`,`power_off_duration_ms`,`color_change_duration_ms`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PowerSettingsModel value) {
        // uid is always bound; the SQL, not this code, handles the 0 case.
        stmt.bindLong(1, value.getUid());
        // accessorySN is read as a public field rather than through a getter, and null binds SQL
        // NULL.
        if (value.accessorySN == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.accessorySN);
        }
        // Bound without a null check, unlike the optional columns; getPowerSettings likewise
        // restores it with getInt and no isNull test.
        stmt.bindLong(3, value.getPowerOnBehavior());
        // Hue, saturation and brightness are optional floats bound as doubles, or as NULL when
        // unset.
        if (value.getPowerOnHue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getPowerOnHue());
        }
        if (value.getPowerOnSaturation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getPowerOnSaturation());
        }
        stmt.bindLong(6, value.getPowerOnTemperature());
        if (value.getPowerOnBrightness() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getPowerOnBrightness());
        }
        // The three millisecond durations are optional. The model's switch-on and switch-off
        // values go to the power_on_duration_ms and power_off_duration_ms columns.
        if (value.getSwitchOnDurationMs() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSwitchOnDurationMs());
        }
        if (value.getSwitchOffDurationMs() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSwitchOffDurationMs());
        }
        if (value.getColorChangeDurationMs() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getColorChangeDurationMs());
        }
      }
    };
    this.__deletionAdapterOfPowerSettingsModel = new EntityDeletionOrUpdateAdapter<PowerSettingsModel>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `power_on_settings` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PowerSettingsModel value) {
        // Only uid identifies the row. A model whose uid is still 0 matches only a stored uid of
        // 0, which this insert never writes.
        stmt.bindLong(1, value.getUid());
      }
    };
  }

  @Override
  public Completable insertPowerSettings(final PowerSettingsModel... settings) {
    // Deferred until subscription; all models passed in one call are written in one transaction.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If any row fails, setTransactionSuccessful is skipped and endTransaction rolls the whole
        // batch back, so a partly written batch never remains.
        db.beginTransaction();
        try {
          __insertionAdapterOfPowerSettingsModel.insert(settings);
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Maybe<Integer> delete(final PowerSettingsModel settings) {
    // Emits the deleted-row count, which is 0 when no row had this uid. The count is never null,
    // so the Maybe always emits a value rather than completing empty.
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        db.beginTransaction();
        try {
          _total +=__deletionAdapterOfPowerSettingsModel.handle(settings);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<List<PowerSettingsModel>> getPowerSettings() {
    final String _sql = "SELECT * FROM power_on_settings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits once on subscription and again whenever power_on_settings is reported changed; false
    // means the read is not wrapped in a transaction.
    return RxRoom.createFlowable(db, false, new String[]{"power_on_settings"}, new Callable<List<PowerSettingsModel>>() {
      @Override
      public List<PowerSettingsModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Each lookup throws if the column is missing, so renaming any of these ten columns
          // fails at run time rather than reading the wrong data.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfAccessorySN = CursorUtil.getColumnIndexOrThrow(_cursor, "accessory_serial_number");
          final int _cursorIndexOfPowerOnBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "power_on_behavior");
          final int _cursorIndexOfPowerOnHue = CursorUtil.getColumnIndexOrThrow(_cursor, "power_on_hue");
          final int _cursorIndexOfPowerOnSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "power_on_saturation");
          final int _cursorIndexOfPowerOnTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "power_on_temperature");
          final int _cursorIndexOfPowerOnBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "power_on_brightness");
          final int _cursorIndexOfSwitchOnDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "power_on_duration_ms");
          final int _cursorIndexOfSwitchOffDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "power_off_duration_ms");
          final int _cursorIndexOfColorChangeDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "color_change_duration_ms");
          final List<PowerSettingsModel> _result = new ArrayList<PowerSettingsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PowerSettingsModel _item;
            // Built with the no-argument constructor and filled through setters in column order;
            // accessorySN is assigned directly as a field.
            _item = new PowerSettingsModel();
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final String _tmpAccessorySN;
            _tmpAccessorySN = _cursor.getString(_cursorIndexOfAccessorySN);
            _item.accessorySN = _tmpAccessorySN;
            final int _tmpPowerOnBehavior;
            _tmpPowerOnBehavior = _cursor.getInt(_cursorIndexOfPowerOnBehavior);
            _item.setPowerOnBehavior(_tmpPowerOnBehavior);
            final Float _tmpPowerOnHue;
            // Nullable columns are checked with isNull first, so NULL becomes null rather than 0.
            if (_cursor.isNull(_cursorIndexOfPowerOnHue)) {
              _tmpPowerOnHue = null;
            } else {
              _tmpPowerOnHue = _cursor.getFloat(_cursorIndexOfPowerOnHue);
            }
            _item.setPowerOnHue(_tmpPowerOnHue);
            final Float _tmpPowerOnSaturation;
            if (_cursor.isNull(_cursorIndexOfPowerOnSaturation)) {
              _tmpPowerOnSaturation = null;
            } else {
              _tmpPowerOnSaturation = _cursor.getFloat(_cursorIndexOfPowerOnSaturation);
            }
            _item.setPowerOnSaturation(_tmpPowerOnSaturation);
            final int _tmpPowerOnTemperature;
            // Temperature is read without a null check, matching how the insert always binds it.
            _tmpPowerOnTemperature = _cursor.getInt(_cursorIndexOfPowerOnTemperature);
            _item.setPowerOnTemperature(_tmpPowerOnTemperature);
            final Float _tmpPowerOnBrightness;
            if (_cursor.isNull(_cursorIndexOfPowerOnBrightness)) {
              _tmpPowerOnBrightness = null;
            } else {
              _tmpPowerOnBrightness = _cursor.getFloat(_cursorIndexOfPowerOnBrightness);
            }
            _item.setPowerOnBrightness(_tmpPowerOnBrightness);
            final Integer _tmpSwitchOnDurationMs;
            if (_cursor.isNull(_cursorIndexOfSwitchOnDurationMs)) {
              _tmpSwitchOnDurationMs = null;
            } else {
              _tmpSwitchOnDurationMs = _cursor.getInt(_cursorIndexOfSwitchOnDurationMs);
            }
            // The power_on_duration_ms column fills the model's switch-on duration, mirroring the
            // name mapping used on insert.
            _item.setSwitchOnDurationMs(_tmpSwitchOnDurationMs);
            final Integer _tmpSwitchOffDurationMs;
            if (_cursor.isNull(_cursorIndexOfSwitchOffDurationMs)) {
              _tmpSwitchOffDurationMs = null;
            } else {
              _tmpSwitchOffDurationMs = _cursor.getInt(_cursorIndexOfSwitchOffDurationMs);
            }
            _item.setSwitchOffDurationMs(_tmpSwitchOffDurationMs);
            final Integer _tmpColorChangeDurationMs;
            if (_cursor.isNull(_cursorIndexOfColorChangeDurationMs)) {
              _tmpColorChangeDurationMs = null;
            } else {
              _tmpColorChangeDurationMs = _cursor.getInt(_cursorIndexOfColorChangeDurationMs);
            }
            _item.setColorChangeDurationMs(_tmpColorChangeDurationMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally for every emission, even when a read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every re-query shares this statement, so it goes back to its pool only once the Callable
        // is garbage-collected.
        _statement.release();
      }
    });
  }

  /**
   * No converters need to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
