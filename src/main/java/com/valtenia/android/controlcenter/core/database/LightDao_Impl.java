/*
 * Stores, deletes and watches rows of the lights table as Light objects. The constructor prepares
 * two statement adapters on the same database: one writes every Light field into an INSERT OR
 * REPLACE, and the other deletes by accessory_serial_number. insertLights and delete wrap these
 * adapters in a transaction inside lazy Completable and Maybe callables. getAllLights returns a
 * Flowable that re-reads the whole table whenever Room reports a change to lights, and the
 * converter field maps Light.LightType to and from its stored integer.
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

import com.valtenia.android.controlcenter.converters.LightConverters;
import com.valtenia.android.controlcenter.models.Light;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class LightDao_Impl implements LightDao {
  private final RoomDatabase db;

  /**
   * A reusable insert statement; bind fills parameters 1 to 8 in the column order of its SQL.
   */
  private final EntityInsertionAdapter<Light> __insertionAdapterOfLight;

  /**
   * The delete statement is keyed only on accessory_serial_number, so any Light with the same
   * serial number deletes the same row, whatever its other fields.
   */
  private final EntityDeletionOrUpdateAdapter<Light> __deletionAdapterOfLight;

  private final LightConverters lightConverters = new LightConverters();

  public LightDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfLight = new EntityInsertionAdapter<Light>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that conflicts with an existing row on a unique or primary
        // key replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `lights` (`accessory_serial_number`,`on`,`brightness`,`duration`,`temperature`,`hue`,`saturation`,`type`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Light value) {
        // A null serial number is bound as SQL NULL rather than passed to bindString.
        if (value.getAccessorySN() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccessorySN());
        }
        final int _tmp;
        // on is stored as 1 or 0.
        _tmp = value.getOn() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Brightness is widened from float to double for binding.
        stmt.bindDouble(3, value.getBrightness());
        stmt.bindLong(4, value.getDuration());
        // temperature, hue and saturation are nullable and bind NULL when absent, which matches
        // the isNull checks in getAllLights.
        if (value.getTemperature() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTemperature());
        }
        if (value.getHue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getHue());
        }
        if (value.getSaturation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getSaturation());
        }
        final int _tmp_1;
        // The type enum is stored as the integer the converter assigns; fromCode in getAllLights
        // reverses it.
        _tmp_1 = lightConverters.toCode(value.getType());
        stmt.bindLong(8, _tmp_1);
      }
    };
    this.__deletionAdapterOfLight = new EntityDeletionOrUpdateAdapter<Light>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `lights` WHERE `accessory_serial_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Light value) {
        // With a null serial number the WHERE clause compares against NULL, which is never true,
        // so nothing is deleted.
        if (value.getAccessorySN() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccessorySN());
        }
      }
    };
  }

  @Override
  public Completable insertLights(final Light... lights) {
    // Nothing runs until the Completable is subscribed, and each subscription inserts again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // All lights from one call go in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back: with three lights and
        // a failure on the second, none is stored.
        db.beginTransaction();
        try {
          __insertionAdapterOfLight.insert(lights);
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Maybe<Integer> delete(final Light light) {
    // The Maybe emits the number of rows removed, 0 when no row had this serial number. The count
    // is never null, so the Maybe never completes empty.
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        db.beginTransaction();
        try {
          _total +=__deletionAdapterOfLight.handle(light);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<List<Light>> getAllLights() {
    final String _sql = "SELECT * FROM lights";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the list on subscription and again each time the lights table is reported changed;
    // false means the read is not run inside a transaction.
    return RxRoom.createFlowable(db, false, new String[]{"lights"}, new Callable<List<Light>>() {
      @Override
      public List<Light> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfAccessorySN = CursorUtil.getColumnIndexOrThrow(_cursor, "accessory_serial_number");
          final int _cursorIndexOfOn = CursorUtil.getColumnIndexOrThrow(_cursor, "on");
          final int _cursorIndexOfBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "brightness");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
          final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<Light> _result = new ArrayList<Light>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Light _item;
            final String _tmpAccessorySN;
            _tmpAccessorySN = _cursor.getString(_cursorIndexOfAccessorySN);
            final boolean _tmpOn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOn);
            // Any nonzero value in on reads as true.
            _tmpOn = _tmp != 0;
            final float _tmpBrightness;
            _tmpBrightness = _cursor.getFloat(_cursorIndexOfBrightness);
            final int _tmpDurationMs;
            _tmpDurationMs = _cursor.getInt(_cursorIndexOfDuration);
            final Integer _tmpTemperature;
            // Optional columns keep NULL as null instead of 0.
            if (_cursor.isNull(_cursorIndexOfTemperature)) {
              _tmpTemperature = null;
            } else {
              _tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
            }
            final Float _tmpHue;
            if (_cursor.isNull(_cursorIndexOfHue)) {
              _tmpHue = null;
            } else {
              _tmpHue = _cursor.getFloat(_cursorIndexOfHue);
            }
            final Float _tmpSaturation;
            if (_cursor.isNull(_cursorIndexOfSaturation)) {
              _tmpSaturation = null;
            } else {
              _tmpSaturation = _cursor.getFloat(_cursorIndexOfSaturation);
            }
            final Light.LightType _tmpType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfType);
            _tmpType = lightConverters.fromCode(_tmp_1);
            _item = new Light(_tmpAccessorySN,_tmpOn,_tmpBrightness,_tmpDurationMs,_tmpTemperature,_tmpHue,_tmpSaturation,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so every emission releases its cursor even when reading fails.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every re-query reuses this one statement, so it goes back to its pool only when the
        // Callable itself is garbage-collected.
        _statement.release();
      }
    });
  }

  /**
   * No converters need to be supplied from outside; the converter field is created here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
