/*
 * Reads every visible accessory together with its light in one joined query and turns each result
 * row into a ControlModel that pairs an AccessoryModel with a Light. getControls builds the SQL
 * statement up front and gives RxRoom a Callable that runs the query only when the returned Single
 * is subscribed. The Callable looks up column positions once, then walks the cursor row by row,
 * building the accessory first and then the light. The two converter fields serve every row: they
 * turn stored integer codes into enum values and the stored features text into a string array.
 */
package com.valtenia.android.controlcenter.core.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.valtenia.android.controlcenter.converters.AccessoryConverters;
import com.valtenia.android.controlcenter.converters.LightConverters;
import com.valtenia.android.controlcenter.models.AccessoryModel;
import com.valtenia.android.controlcenter.models.ControlModel;
import com.valtenia.android.controlcenter.models.Light;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ControlDao_Impl implements ControlDao {
  /**
   * The database the query runs against; the Callable captures it, so the query runs when the
   * Single is subscribed, not when getControls is called.
   */
  private final RoomDatabase db;

  /**
   * Turns the stored state integer into AccessoryModel.AccessoryState and the stored features text
   * into a String array; one instance serves every row.
   */
  private final AccessoryConverters accessoryConverters = new AccessoryConverters();

  /**
   * Turns the stored type integer into Light.LightType for the light half of each row.
   */
  private final LightConverters lightConverters = new LightConverters();

  public ControlDao_Impl(RoomDatabase db) {
    this.db = db;
  }

  @Override
  public Single<List<ControlModel>> getControls() {
    // The INNER JOIN keeps only accessories with a lights row whose accessory_serial_number equals
    // their serial_number, and hide = 0 drops hidden accessories, so an accessory with no light
    // never appears. SQL equality is never true for NULL, so serial_number and
    // accessory_serial_number are non-null in every result row.
    final String _sql = "SELECT accessories.*, lights.* FROM accessories INNER JOIN lights ON accessories.serial_number = lights.accessory_serial_number WHERE accessories.hide = 0";
    // The query has no bind arguments, hence 0; finalize below returns this pooled statement to
    // its pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle emits the whole list once per subscription and does not re-query when the
    // tables change afterwards.
    return RxRoom.createSingle(new Callable<List<ControlModel>>() {
      @Override
      public List<ControlModel> call() throws Exception {
        // The query runs at call time, so each subscription sees the current contents of both
        // tables.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up once per query, not per row. Each lookup throws if the
          // name is missing from the result, so renaming a column in either table breaks this
          // query at run time.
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
          final int _cursorIndexOfAccessorySerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accessory_serial_number");
          final int _cursorIndexOfOn = CursorUtil.getColumnIndexOrThrow(_cursor, "on");
          final int _cursorIndexOfBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "brightness");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
          final int _cursorIndexOfHue = CursorUtil.getColumnIndexOrThrow(_cursor, "hue");
          final int _cursorIndexOfSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "saturation");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The list is sized to the row count, so adding rows never grows it; an empty result
          // yields an empty list, not an error.
          final List<ControlModel> _result = new ArrayList<ControlModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccessoryModel _tmpAccessoryModel;
            // The accessory is built unless all twelve of its columns are NULL. The join leaves
            // serial_number non-null, so this branch is always taken and _tmpAccessoryModel is
            // never null here.
            if (! (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfHardwareBoardType) && _cursor.isNull(_cursorIndexOfFirmwareBuildNumber) && _cursor.isNull(_cursorIndexOfFirmwareVersion) && _cursor.isNull(_cursorIndexOfSerialNumber) && _cursor.isNull(_cursorIndexOfHide) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfLastUpdated) && _cursor.isNull(_cursorIndexOfLocalName) && _cursor.isNull(_cursorIndexOfFeatures))) {
              final String _tmpAddress;
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              final String _tmpProductName;
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
              final String _tmpDisplayName;
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
              final Integer _tmpHardwareBoardType;
              // hardware_board_type is the accessory's one nullable number; a NULL stays null
              // instead of becoming 0.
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
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfHide);
              // Stored as an integer flag where any nonzero value means hidden, e.g. 1 gives true.
              // Because of the WHERE clause, rows that reach this line read 0, which gives false.
              _tmpHide = _tmp != 0;
              final AccessoryModel.AccessoryState _tmpState;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfState);
              // The state is stored as an integer code and converted on every row.
              _tmpState = accessoryConverters.toState(_tmp_1);
              final long _tmpLastUpdated;
              _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
              final String _tmpFeatures;
              _tmpFeatures = _cursor.getString(_cursorIndexOfFeatures);
              final String[] _tmpFeatures_1;
              // features is stored in a single text column and turned into a String array by the
              // converter.
              _tmpFeatures_1 = accessoryConverters.fromJson(_tmpFeatures);
              _tmpAccessoryModel = new AccessoryModel(_tmpAddress,_tmpProductName,_tmpDisplayName,_tmpHardwareBoardType,_tmpFirmwareBuildNumber,_tmpFirmwareVersion,_tmpSerialNumber,_tmpHide,_tmpState,_tmpLastUpdated,_tmpFeatures_1);
              final String _tmpLocalName;
              _tmpLocalName = _cursor.getString(_cursorIndexOfLocalName);
              // local_name is not a constructor argument, so it is set through the setter after
              // construction.
              _tmpAccessoryModel.setLocalName(_tmpLocalName);
            }  else  {
              _tmpAccessoryModel = null;
            }
            final Light _tmpLight;
            // The same all-NULL rule applies to the eight light columns. accessory_serial_number
            // is non-null after the join, so a Light is always built.
            if (! (_cursor.isNull(_cursorIndexOfAccessorySerialNumber) && _cursor.isNull(_cursorIndexOfOn) && _cursor.isNull(_cursorIndexOfBrightness) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfTemperature) && _cursor.isNull(_cursorIndexOfHue) && _cursor.isNull(_cursorIndexOfSaturation) && _cursor.isNull(_cursorIndexOfType))) {
              final String _tmpAccessorySN;
              _tmpAccessorySN = _cursor.getString(_cursorIndexOfAccessorySerialNumber);
              final boolean _tmpOn;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfOn);
              // on is stored as 0 or 1, and any nonzero value reads as true.
              _tmpOn = _tmp_2 != 0;
              final float _tmpBrightness;
              _tmpBrightness = _cursor.getFloat(_cursorIndexOfBrightness);
              final int _tmpDurationMs;
              _tmpDurationMs = _cursor.getInt(_cursorIndexOfDuration);
              final Integer _tmpTemperature;
              // temperature, hue and saturation are optional: NULL maps to null, anything else to
              // the boxed number.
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
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfType);
              // The stored integer type code becomes a Light.LightType through the shared
              // converter.
              _tmpType = lightConverters.fromCode(_tmp_3);
              _tmpLight = new Light(_tmpAccessorySN,_tmpOn,_tmpBrightness,_tmpDurationMs,_tmpTemperature,_tmpHue,_tmpSaturation,_tmpType);
            }  else  {
              _tmpLight = null;
            }
            ControlModel _item;
            // Each row yields one ControlModel, so an accessory joined to two lights rows would
            // appear twice in the list.
            _item = new ControlModel(_tmpAccessoryModel,_tmpLight);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a converter exception or a missing column still
          // releases it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement must live as long as the Single can still be subscribed, so it goes back
        // to its pool only when the Callable is garbage-collected.
        _statement.release();
      }
    });
  }

  /**
   * Reports no converters to be supplied from outside; both converter fields are created here
   * directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
