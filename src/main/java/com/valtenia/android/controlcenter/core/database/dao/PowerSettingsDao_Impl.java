/*
 * Reads and writes power-on and power-off settings in the `power_on_settings` table, exposing each
 * operation as an RxJava type. The constructor builds two statement adapters: an insertion adapter
 * that binds all ten columns, and a deletion adapter that binds only the uid. insertPowerSettings
 * and delete wrap these adapters in a transaction inside a lazy Completable or Maybe, so no SQL
 * runs until a subscriber subscribes. getPowerSettings returns a Flowable that re-reads the whole
 * table whenever Room reports a change to it. Each time it maps every cursor row into a
 * PowerSettingsModel by fixed column position.
 */
package com.valtenia.android.controlcenter.core.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PowerSettingsDao_Impl implements PowerSettingsDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<PowerSettingsModel> __deletionAdapterOfPowerSettingsModel;
    private final EntityInsertionAdapter<PowerSettingsModel> __insertionAdapterOfPowerSettingsModel;

    public PowerSettingsDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Placeholder numbers in bind follow the column order of the INSERT list, from uid at 1 to
        // color_change_duration_ms at 10.
        this.__insertionAdapterOfPowerSettingsModel = new EntityInsertionAdapter<PowerSettingsModel>(__db) {
            @Override
            protected String createQuery() {
                // nullif turns a uid of 0 into NULL, so a new model with uid 0 lets SQLite assign
                // a key when uid is the integer primary key. A uid of 5 is written as 5, and OR
                // REPLACE then overwrites row 5.
                return "INSERT OR REPLACE INTO `power_on_settings` (`uid`,`accessory_serial_number`,`power_on_behavior`,`power_on_hue`,`power_on_saturation`,`power_on_temperature`,`power_on_brightness`,`power_on_duration_ms`,`power_off_duration_ms`,`color_change_duration_ms`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PowerSettingsModel entity) {
                // The uid is always bound; the nullif in the SQL, not this code, decides whether
                // it becomes NULL.
                statement.bindLong(1, entity.getUid());
                if (entity.getAccessorySN() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAccessorySN());
                }
                // The behavior field is a primitive int and is always stored, even when the hue
                // and brightness values are null.
                statement.bindLong(3, entity.getPowerOnBehavior());
                if (entity.getPowerOnHue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, entity.getPowerOnHue().floatValue());
                }
                if (entity.getPowerOnSaturation() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, entity.getPowerOnSaturation().floatValue());
                }
                // The temperature is a primitive and is always bound, so a row never holds NULL
                // here even if no temperature applies.
                statement.bindLong(6, entity.getPowerOnTemperature());
                if (entity.getPowerOnBrightness() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, entity.getPowerOnBrightness().floatValue());
                }
                // Each duration in milliseconds is a nullable Integer; null stays NULL so it can
                // be told apart from an explicit 0 ms.
                if (entity.getSwitchOnDurationMs() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getSwitchOnDurationMs().intValue());
                }
                if (entity.getSwitchOffDurationMs() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getSwitchOffDurationMs().intValue());
                }
                if (entity.getColorChangeDurationMs() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getColorChangeDurationMs().intValue());
                }
            }
        };
        // The delete matches on uid alone, so two models with the same uid delete the same row
        // whatever their other fields hold.
        this.__deletionAdapterOfPowerSettingsModel = new EntityDeletionOrUpdateAdapter<PowerSettingsModel>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `power_on_settings` WHERE `uid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PowerSettingsModel entity) {
                // A model that has never been stored usually has uid 0, so deleting it matches no
                // row unless a row with uid 0 exists.
                statement.bindLong(1, entity.getUid());
            }
        };
    }

    @Override
    public Completable insertPowerSettings(final PowerSettingsModel... settings) {
        // Completable.fromCallable defers the work until subscription and runs it on the
        // subscriber's thread, so the caller must choose a background scheduler.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                PowerSettingsDao_Impl.this.__db.beginTransaction();
                try {
                    // All models are written in one transaction, so a failure partway through
                    // rolls back the whole call.
                    PowerSettingsDao_Impl.this.__insertionAdapterOfPowerSettingsModel.insert(settings);
                    PowerSettingsDao_Impl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    PowerSettingsDao_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public Maybe<Integer> delete(final PowerSettingsModel light) {
        // The callable always returns a non-null count, so this Maybe completes with a value,
        // including 0, unless the delete throws.
        return Maybe.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                PowerSettingsDao_Impl.this.__db.beginTransaction();
                try {
                    // handle returns the number of rows removed, for example 1 when the uid
                    // existed and 0 when it did not.
                    int _total = PowerSettingsDao_Impl.this.__deletionAdapterOfPowerSettingsModel.handle(light);
                    PowerSettingsDao_Impl.this.__db.setTransactionSuccessful();
                    return Integer.valueOf(_total);
                } finally {
                    PowerSettingsDao_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public Flowable<List<PowerSettingsModel>> getPowerSettings() {
        // The query has no arguments, so the same acquired statement is reused for every re-run of
        // the Flowable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `power_on_settings`.`uid` AS `uid`, `power_on_settings`.`accessory_serial_number` AS `accessory_serial_number`, `power_on_settings`.`power_on_behavior` AS `power_on_behavior`, `power_on_settings`.`power_on_hue` AS `power_on_hue`, `power_on_settings`.`power_on_saturation` AS `power_on_saturation`, `power_on_settings`.`power_on_temperature` AS `power_on_temperature`, `power_on_settings`.`power_on_brightness` AS `power_on_brightness`, `power_on_settings`.`power_on_duration_ms` AS `power_on_duration_ms`, `power_on_settings`.`power_off_duration_ms` AS `power_off_duration_ms`, `power_on_settings`.`color_change_duration_ms` AS `color_change_duration_ms` FROM power_on_settings", 0);
        // Room re-runs the callable whenever `power_on_settings` changes and emits the whole list
        // again; the false flag means the read is not wrapped in a transaction.
        return RxRoom.createFlowable(this.__db, false, new String[]{"power_on_settings"}, new Callable<List<PowerSettingsModel>>() {
            @Override
            public List<PowerSettingsModel> call() throws Exception {
                Cursor _cursor = DBUtil.query(PowerSettingsDao_Impl.this.__db, _statement, false, null);
                try {
                    // The indices are fixed positions that follow the aliased SELECT column order,
                    // so changing that column list means changing these numbers too.
                    int _cursorIndexOfUid = 0;
                    int _cursorIndexOfAccessorySN = 1;
                    int _cursorIndexOfPowerOnBehavior = 2;
                    int _cursorIndexOfPowerOnHue = 3;
                    int _cursorIndexOfPowerOnSaturation = 4;
                    int _cursorIndexOfPowerOnTemperature = 5;
                    int _cursorIndexOfPowerOnBrightness = 6;
                    int _cursorIndexOfPowerOnDurationMs = 7;
                    int _cursorIndexOfPowerOffDurationMs = 8;
                    int _cursorIndexOfColorChangeDurationMs = 9;
                    // The list is sized to the row count up front; an empty table emits an empty
                    // list, not null.
                    List<PowerSettingsModel> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        // Each nullable column is checked with isNull first, because getFloat or
                        // getInt on NULL would return 0 and lose the absence.
                        String _tmpAccessorySN = _cursor.isNull(_cursorIndexOfAccessorySN) ? null : _cursor.getString(_cursorIndexOfAccessorySN);
                        int _tmpPowerOnBehavior = _cursor.getInt(_cursorIndexOfPowerOnBehavior);
                        Float _tmpPowerOnHue = _cursor.isNull(_cursorIndexOfPowerOnHue) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfPowerOnHue));
                        Float _tmpPowerOnSaturation = _cursor.isNull(_cursorIndexOfPowerOnSaturation) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfPowerOnSaturation));
                        // The temperature is read without a null check, so a NULL in this column
                        // would become 0.
                        int _tmpPowerOnTemperature = _cursor.getInt(_cursorIndexOfPowerOnTemperature);
                        Float _tmpPowerOnBrightness = _cursor.isNull(_cursorIndexOfPowerOnBrightness) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfPowerOnBrightness));
                        Integer _tmpSwitchOnDurationMs = _cursor.isNull(_cursorIndexOfPowerOnDurationMs) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPowerOnDurationMs));
                        Integer _tmpSwitchOffDurationMs = _cursor.isNull(_cursorIndexOfPowerOffDurationMs) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPowerOffDurationMs));
                        Integer _tmpColorChangeDurationMs = _cursor.isNull(_cursorIndexOfColorChangeDurationMs) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfColorChangeDurationMs));
                        PowerSettingsModel _item = new PowerSettingsModel(_tmpUid, _tmpAccessorySN, _tmpPowerOnBehavior, _tmpPowerOnHue, _tmpPowerOnSaturation, _tmpPowerOnTemperature, _tmpPowerOnBrightness, _tmpSwitchOnDurationMs, _tmpSwitchOffDurationMs, _tmpColorChangeDurationMs);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if mapping throws, so a failed emission does not
                    // leak it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is returned to Room only when this callable is collected,
                // because each table change needs it again.
                _statement.release();
            }
        });
    }

    /**
     * No converters are used here, so this list of required converters is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
