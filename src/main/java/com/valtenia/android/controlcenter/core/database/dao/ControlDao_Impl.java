/*
 * Reads accessories joined with their light rows from a Room database and turns each joined row
 * into a ControlModel that pairs an AccessoryModel with its Light, and sometimes with a
 * SceneLight. Each of the three query methods does the same steps in the same order. It acquires a
 * RoomSQLiteQuery and binds any arguments. It hands a Callable to CoroutinesRoom.execute so the
 * caller can suspend, and the work can be cancelled. Inside the Callable it reads the cursor
 * column by column into entity objects, turning stored ints and strings into richer types through
 * the converter fields that all three methods share. Each Callable closes its cursor and releases
 * its statement in a finally block, so a statement serves exactly one execution.
 */
package com.valtenia.android.controlcenter.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.valtenia.android.controlcenter.converters.AccessoryConverters;
import com.valtenia.android.controlcenter.converters.LightConverters;
import com.valtenia.android.controlcenter.core.database.converters.SceneElementConverters;
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel;
import com.valtenia.android.controlcenter.core.database.entity.AccessoryState;
import com.valtenia.android.controlcenter.core.database.entity.ControlModel;
import com.valtenia.android.controlcenter.core.database.entity.Light;
import com.valtenia.android.controlcenter.core.database.entity.LightType;
import com.valtenia.android.controlcenter.core.database.entity.SceneElementEntity;
import com.valtenia.android.controlcenter.core.database.entity.SceneLight;
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataElementConverters;
import com.valtenia.android.controlcenter.core.database.entity.pro.ProSceneDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements ControlDao against one RoomDatabase. Apart from that reference and four converter
 * instances built once per DAO, it keeps no state, so each call builds its own statement, cursor
 * and result objects.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ControlDao_Impl implements ControlDao {
  // Every query in this class runs against this database through DBUtil.query, and
  // CoroutinesRoom.execute also uses it to decide where the Callable runs.
  private final RoomDatabase __db;

  // Turns the integer state column into an AccessoryState, and the features text column into a
  // List of String, for every accessory row read here.
  private final AccessoryConverters __accessoryConverters = new AccessoryConverters();

  // Maps the lights type text column to a LightType through fromCode; it is called even when that
  // column is NULL, receiving null.
  private final LightConverters __lightConverters = new LightConverters();

  // Parses the scene_sceneElement text into a list of SceneElementEntity. Only its
  // toSceneElementNotNull method is used, and it is also handed null when the column is NULL.
  private final SceneElementConverters __sceneElementConverters = new SceneElementConverters();

  // Parses the scene_proSceneData text into a ProSceneDataEntity. It is called only when a scene
  // object is being built, possibly with a null string.
  private final MetaDataElementConverters __metaDataElementConverters = new MetaDataElementConverters();

  // Stores the database only; no query runs until one of the methods below is invoked.
  public ControlDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns, through the continuation, one ControlModel per joined row whose accessory is not
  // hidden. Because of the INNER JOIN, an accessory with no matching light row is left out, and
  // one with two matching light rows appears twice. The return type is Object because a Kotlin
  // suspend function seen from Java returns either its value or a suspension marker.
  @Override
  public Object getControls(Continuation<? super List<ControlModel>> $completion) {
    // Every column is listed with an explicit alias in a fixed order, which is what lets the
    // Callable below use hard-coded indices 0 to 24 instead of looking names up. Adding, removing
    // or reordering a column here means changing those indices as well. The hide = 0 condition
    // drops hidden accessories.
    final String _sql = "SELECT `accessories`.`address` AS `address`, `accessories`.`product_name` AS `product_name`, `accessories`.`display_name` AS `display_name`, `accessories`.`hardware_board_type` AS `hardware_board_type`, `accessories`.`firmware_build_number` AS `firmware_build_number`, `accessories`.`firmware_version` AS `firmware_version`, `accessories`.`serial_number` AS `serial_number`, `accessories`.`hide` AS `hide`, `accessories`.`state` AS `state`, `accessories`.`last_updated` AS `last_updated`, `accessories`.`local_name` AS `local_name`, `accessories`.`features` AS `features`, `lights`.`accessory_serial_number` AS `accessory_serial_number`, `lights`.`on` AS `on`, `lights`.`brightness` AS `brightness`, `lights`.`duration` AS `duration`, `lights`.`temperature` AS `temperature`, `lights`.`hue` AS `hue`, `lights`.`saturation` AS `saturation`, `lights`.`type` AS `type`, `lights`.`scene_id` AS `scene_id`, `lights`.`scene_name` AS `scene_name`, `lights`.`scene_numberOfSceneElements` AS `scene_numberOfSceneElements`, `lights`.`scene_sceneElement` AS `scene_sceneElement`, `lights`.`scene_proSceneData` AS `scene_proSceneData` FROM accessories INNER JOIN lights ON accessories.serial_number = lights.accessory_serial_number WHERE accessories.hide = 0";
    // The SQL has no placeholders, so the statement is acquired with zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled, so an
    // abandoned call can stop the query instead of running it to the end.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means the Callable is not wrapped in a transaction. The list it returns is
    // delivered to the caller through $completion.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ControlModel>>() {
      @Override
      @NonNull
      public List<ControlModel> call() throws Exception {
        // False asks DBUtil not to copy the cursor first, and the null means no cancellation
        // signal is attached to the query call itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The indices mirror the SELECT order above: 0 to 11 are accessory columns, 12 to 19 are
          // light columns, and 20 to 24 are the five scene columns stored on the lights row.
          final int _cursorIndexOfAddress = 0;
          final int _cursorIndexOfProductName = 1;
          final int _cursorIndexOfDisplayName = 2;
          final int _cursorIndexOfHardwareBoardType = 3;
          final int _cursorIndexOfFirmwareBuildNumber = 4;
          final int _cursorIndexOfFirmwareVersion = 5;
          final int _cursorIndexOfSerialNumber = 6;
          final int _cursorIndexOfHide = 7;
          final int _cursorIndexOfState = 8;
          final int _cursorIndexOfLastUpdated = 9;
          final int _cursorIndexOfLocalName = 10;
          final int _cursorIndexOfFeatures = 11;
          final int _cursorIndexOfAccessorySerialNumber = 12;
          final int _cursorIndexOfOn = 13;
          final int _cursorIndexOfBrightness = 14;
          final int _cursorIndexOfDuration = 15;
          final int _cursorIndexOfTemperature = 16;
          final int _cursorIndexOfHue = 17;
          final int _cursorIndexOfSaturation = 18;
          final int _cursorIndexOfType = 19;
          final int _cursorIndexOfId = 20;
          final int _cursorIndexOfName = 21;
          final int _cursorIndexOfNumberOfSceneElements = 22;
          final int _cursorIndexOfSceneElement = 23;
          final int _cursorIndexOfProSceneData = 24;
          // Sizes the list from the row count, so a query that matches nothing returns an empty
          // list rather than null.
          final List<ControlModel> _result = new ArrayList<ControlModel>(_cursor.getCount());
          // Each step of the cursor is one accessory and light pair, mapped into exactly one
          // ControlModel.
          while (_cursor.moveToNext()) {
            final ControlModel _item;
            final String _tmpAddress;
            // Nullable text columns are checked with isNull before getString, so SQL NULL becomes
            // Java null. The same pattern repeats for every nullable column below.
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
            // Boxed Integer so a NULL board type stays null instead of collapsing to 0.
            final Integer _tmpHardwareBoardType;
            if (_cursor.isNull(_cursorIndexOfHardwareBoardType)) {
              _tmpHardwareBoardType = null;
            } else {
              _tmpHardwareBoardType = _cursor.getInt(_cursorIndexOfHardwareBoardType);
            }
            final int _tmpFirmwareBuildNumber;
            // Read as a primitive without a null check, so a NULL build number would arrive as 0.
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
            // The flag is stored as an integer, and any nonzero value means true. Because the
            // WHERE clause keeps only hide = 0, every row in this method yields false here.
            _tmp = _cursor.getInt(_cursorIndexOfHide);
            _tmpHide = _tmp != 0;
            final AccessoryState _tmpState;
            final int _tmp_1;
            // The state is stored as an int and cannot be null here; the converter decides which
            // AccessoryState each number maps to.
            _tmp_1 = _cursor.getInt(_cursorIndexOfState);
            _tmpState = __accessoryConverters.toState(_tmp_1);
            final long _tmpLastUpdated;
            // Read as a primitive long, so a NULL timestamp would read as 0.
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
            // The converter receives null when the features column is NULL, so how an absent list
            // is represented is decided by AccessoryConverters.
            _tmpFeatures = __accessoryConverters.toStringList(_tmp_2);
            // The accessory object is finished from columns 0 to 11 before any light column is
            // read, and it is reused when the ControlModel is built.
            final AccessoryModel _tmpAccessoryModel = new AccessoryModel(_tmpAddress,_tmpProductName,_tmpDisplayName,_tmpHardwareBoardType,_tmpFirmwareBuildNumber,_tmpFirmwareVersion,_tmpSerialNumber,_tmpHide,_tmpState,_tmpLastUpdated,_tmpLocalName,_tmpFeatures);
            final String _tmpAccessorySerialNumber;
            if (_cursor.isNull(_cursorIndexOfAccessorySerialNumber)) {
              _tmpAccessorySerialNumber = null;
            } else {
              // By the join condition, this value equals the accessory serial_number read above on
              // every returned row.
              _tmpAccessorySerialNumber = _cursor.getString(_cursorIndexOfAccessorySerialNumber);
            }
            final boolean _tmpOn;
            final int _tmp_3;
            // Same integer-to-boolean rule as hide, for example 1 gives true and 0 gives false.
            _tmp_3 = _cursor.getInt(_cursorIndexOfOn);
            _tmpOn = _tmp_3 != 0;
            final float _tmpBrightness;
            // Brightness is a primitive float, so a NULL reads as 0.0.
            _tmpBrightness = _cursor.getFloat(_cursorIndexOfBrightness);
            final Integer _tmpDuration;
            // Duration and temperature are boxed, so a NULL keeps them null instead of turning
            // into 0.
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            }
            final Integer _tmpTemperature;
            if (_cursor.isNull(_cursorIndexOfTemperature)) {
              _tmpTemperature = null;
            } else {
              _tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
            }
            final Float _tmpHue;
            // Hue and saturation are boxed Floats, so a missing color value stays null.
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final LightType _tmpLight_type;
            // The converter is called even when type is NULL, so the light type for that case
            // depends on LightConverters.fromCode.
            _tmpLight_type = __lightConverters.fromCode(_tmpType);
            final SceneLight _tmpScene;
            final boolean _tmp_4;
            // The checks form a chain in which each next column is tested only while every earlier
            // one was NULL. For example, a non-null scene_id makes _tmp_5 through _tmp_8 false at
            // once. A row where only scene_proSceneData is set gives _tmp_4 to _tmp_7 true and
            // _tmp_8 false.
            _tmp_4 = _cursor.isNull(_cursorIndexOfId);
            final boolean _tmp_5;
            if (_tmp_4) {
              _tmp_5 = _cursor.isNull(_cursorIndexOfName);
            } else {
              _tmp_5 = false;
            }
            final boolean _tmp_6;
            if (_tmp_5) {
              _tmp_6 = _cursor.isNull(_cursorIndexOfNumberOfSceneElements);
            } else {
              _tmp_6 = false;
            }
            final boolean _tmp_7;
            if (_tmp_6) {
              _tmp_7 = _cursor.isNull(_cursorIndexOfSceneElement);
            } else {
              _tmp_7 = false;
            }
            final boolean _tmp_8;
            if (_tmp_7) {
              _tmp_8 = _cursor.isNull(_cursorIndexOfProSceneData);
            } else {
              _tmp_8 = false;
            }
            // The scene is absent only when all of its columns are null
            final boolean _tmp_9 = !_tmp_8;
            if (_tmp_9) {
              // Once a scene is being built, any single scene column may still be NULL, so id and
              // name can end up null inside a non-null SceneLight.
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final int _tmpNumberOfSceneElements;
              // The element count is read as a primitive int, so a scene kept alive only by
              // another column gets 0 here.
              _tmpNumberOfSceneElements = _cursor.getInt(_cursorIndexOfNumberOfSceneElements);
              final List<SceneElementEntity> _tmpSceneElement;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfSceneElement)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfSceneElement);
              }
              // The NotNull converter variant is called with null when scene_sceneElement is NULL,
              // so the element list for that case is whatever the converter returns for null.
              _tmpSceneElement = __sceneElementConverters.toSceneElementNotNull(_tmp_10);
              final ProSceneDataEntity _tmpProSceneData;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfProSceneData)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfProSceneData);
              }
              // The pro scene data converter is handed null when scene_proSceneData is NULL.
              _tmpProSceneData = __metaDataElementConverters.toMetaProSceneDataEntity(_tmp_11);
              _tmpScene = new SceneLight(_tmpId,_tmpName,_tmpNumberOfSceneElements,_tmpSceneElement,_tmpProSceneData);
            } else  {
              // Reached only when all five scene columns were NULL, giving a Light with no scene.
              _tmpScene = null;
            }
            // Light takes the scene and then the type as its last two arguments, after the color
            // fields, and the order must match its constructor.
            final Light _tmpLight = new Light(_tmpAccessorySerialNumber,_tmpOn,_tmpBrightness,_tmpDuration,_tmpTemperature,_tmpHue,_tmpSaturation,_tmpScene,_tmpLight_type);
            // Pairs the accessory read from columns 0 to 11 with the light read from columns 12 to
            // 24.
            _item = new ControlModel(_tmpAccessoryModel,_tmpLight);
            _result.add(_item);
          }
          // Returned from inside the try, so the finally block still closes the cursor before the
          // list reaches the caller.
          return _result;
        } finally {
          // Closing the cursor and releasing the statement run whether mapping succeeds or throws.
          // After release, the RoomSQLiteQuery goes back to Room's pool and must not be touched
          // again.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up one accessory and its light by serial number, with no hide filter, so hidden
  // accessories are returned too. It gives null when nothing matches.
  @Override
  public Object getControlModel(String serialNumber,
      Continuation<? super ControlModel> $completion) {
    // With accessories.* and lights.*, the column order is left to the table definitions, which is
    // why the Callable below finds each index by name.
    final String _sql = "SELECT accessories.*, lights.* FROM accessories INNER JOIN lights ON accessories.serial_number = lights.accessory_serial_number WHERE accessories.serial_number = ?";
    // One placeholder, so one bind argument is reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions start at 1, matching the single question mark in the SQL.
    int _argIndex = 1;
    if (serialNumber == null) {
      // In SQL, comparing serial_number to NULL never matches, so a null serialNumber always makes
      // this method return null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNumber);
    }
    // Cancellation works as in getControls; the signal is tied to the calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ControlModel>() {
      @Override
      @Nullable
      public ControlModel call() throws Exception {
        // Runs the query with the bound serial number; it is not copied and has no signal of its
        // own, as in getControls.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is found by column name, and getColumnIndexOrThrow throws if a name is
          // absent, so a renamed table column fails loudly instead of reading the wrong slot.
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
          // The scene fields live on the lights table under scene_ prefixed names, so these
          // lookups use the prefixed column names.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_name");
          final int _cursorIndexOfNumberOfSceneElements = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_numberOfSceneElements");
          final int _cursorIndexOfSceneElement = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_sceneElement");
          final int _cursorIndexOfProSceneData = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_proSceneData");
          final ControlModel _result;
          // Only the first row is mapped. If an accessory has several light rows, the rest are
          // ignored, and which row comes first is not fixed by the SQL.
          if (_cursor.moveToFirst()) {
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
            // Unlike getControls, no filter applies here, so a stored 1 yields true and a hidden
            // accessory is still returned.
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
            final AccessoryModel _tmpAccessoryModel = new AccessoryModel(_tmpAddress,_tmpProductName,_tmpDisplayName,_tmpHardwareBoardType,_tmpFirmwareBuildNumber,_tmpFirmwareVersion,_tmpSerialNumber,_tmpHide,_tmpState,_tmpLastUpdated,_tmpLocalName,_tmpFeatures);
            final String _tmpAccessorySerialNumber;
            if (_cursor.isNull(_cursorIndexOfAccessorySerialNumber)) {
              _tmpAccessorySerialNumber = null;
            } else {
              _tmpAccessorySerialNumber = _cursor.getString(_cursorIndexOfAccessorySerialNumber);
            }
            final boolean _tmpOn;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfOn);
            _tmpOn = _tmp_3 != 0;
            final float _tmpBrightness;
            _tmpBrightness = _cursor.getFloat(_cursorIndexOfBrightness);
            final Integer _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            }
            final Integer _tmpTemperature;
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final LightType _tmpLight_type;
            _tmpLight_type = __lightConverters.fromCode(_tmpType);
            final SceneLight _tmpScene;
            final boolean _tmp_4;
            // Same all-NULL chain as in getControls decides whether the light carries a
            // SceneLight.
            _tmp_4 = _cursor.isNull(_cursorIndexOfId);
            final boolean _tmp_5;
            if (_tmp_4) {
              _tmp_5 = _cursor.isNull(_cursorIndexOfName);
            } else {
              _tmp_5 = false;
            }
            final boolean _tmp_6;
            if (_tmp_5) {
              _tmp_6 = _cursor.isNull(_cursorIndexOfNumberOfSceneElements);
            } else {
              _tmp_6 = false;
            }
            final boolean _tmp_7;
            if (_tmp_6) {
              _tmp_7 = _cursor.isNull(_cursorIndexOfSceneElement);
            } else {
              _tmp_7 = false;
            }
            final boolean _tmp_8;
            if (_tmp_7) {
              _tmp_8 = _cursor.isNull(_cursorIndexOfProSceneData);
            } else {
              _tmp_8 = false;
            }
            // The scene is absent only when all of its columns are null
            final boolean _tmp_9 = !_tmp_8;
            if (_tmp_9) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final int _tmpNumberOfSceneElements;
              // As above, a NULL element count becomes 0 when the scene exists because of another
              // column.
              _tmpNumberOfSceneElements = _cursor.getInt(_cursorIndexOfNumberOfSceneElements);
              final List<SceneElementEntity> _tmpSceneElement;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfSceneElement)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfSceneElement);
              }
              // Parsed the same way as in getControls, including the call with null for a NULL
              // column.
              _tmpSceneElement = __sceneElementConverters.toSceneElementNotNull(_tmp_10);
              final ProSceneDataEntity _tmpProSceneData;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfProSceneData)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfProSceneData);
              }
              _tmpProSceneData = __metaDataElementConverters.toMetaProSceneDataEntity(_tmp_11);
              _tmpScene = new SceneLight(_tmpId,_tmpName,_tmpNumberOfSceneElements,_tmpSceneElement,_tmpProSceneData);
            } else  {
              _tmpScene = null;
            }
            // Built from the same columns and in the same argument order as in getControls, so
            // both paths give equal objects for the same row.
            final Light _tmpLight = new Light(_tmpAccessorySerialNumber,_tmpOn,_tmpBrightness,_tmpDuration,_tmpTemperature,_tmpHue,_tmpSaturation,_tmpScene,_tmpLight_type);
            _result = new ControlModel(_tmpAccessoryModel,_tmpLight);
          } else {
            // No matching row, or a null serial number, leaves the result null, matching the
            // @Nullable on call.
            _result = null;
          }
          return _result;
        } finally {
          // Cleanup is the same as in getControls and runs even when no row matched.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every joined accessory and light pair, hidden or not. Apart from the missing hide
  // filter, the mapping is the same as in getControls.
  @Override
  public Object getControlsWithHidden(Continuation<? super List<ControlModel>> $completion) {
    // SELECT ALL keeps duplicate rows, which is already SQL's default, so this behaves like a
    // plain SELECT. There is no WHERE clause, and the column order matches getControls, so the
    // same fixed indices apply.
    final String _sql = "SELECT ALL `accessories`.`address` AS `address`, `accessories`.`product_name` AS `product_name`, `accessories`.`display_name` AS `display_name`, `accessories`.`hardware_board_type` AS `hardware_board_type`, `accessories`.`firmware_build_number` AS `firmware_build_number`, `accessories`.`firmware_version` AS `firmware_version`, `accessories`.`serial_number` AS `serial_number`, `accessories`.`hide` AS `hide`, `accessories`.`state` AS `state`, `accessories`.`last_updated` AS `last_updated`, `accessories`.`local_name` AS `local_name`, `accessories`.`features` AS `features`, `lights`.`accessory_serial_number` AS `accessory_serial_number`, `lights`.`on` AS `on`, `lights`.`brightness` AS `brightness`, `lights`.`duration` AS `duration`, `lights`.`temperature` AS `temperature`, `lights`.`hue` AS `hue`, `lights`.`saturation` AS `saturation`, `lights`.`type` AS `type`, `lights`.`scene_id` AS `scene_id`, `lights`.`scene_name` AS `scene_name`, `lights`.`scene_numberOfSceneElements` AS `scene_numberOfSceneElements`, `lights`.`scene_sceneElement` AS `scene_sceneElement`, `lights`.`scene_proSceneData` AS `scene_proSceneData` FROM accessories INNER JOIN lights ON accessories.serial_number = lights.accessory_serial_number ";
    // No placeholders, so zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Like the other two methods, it runs outside a transaction and reports the list through
    // $completion.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ControlModel>>() {
      @Override
      @NonNull
      public List<ControlModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These hard-coded positions must stay in step with the aliased column list in the SQL
          // above, exactly as in getControls.
          final int _cursorIndexOfAddress = 0;
          final int _cursorIndexOfProductName = 1;
          final int _cursorIndexOfDisplayName = 2;
          final int _cursorIndexOfHardwareBoardType = 3;
          final int _cursorIndexOfFirmwareBuildNumber = 4;
          final int _cursorIndexOfFirmwareVersion = 5;
          final int _cursorIndexOfSerialNumber = 6;
          final int _cursorIndexOfHide = 7;
          final int _cursorIndexOfState = 8;
          final int _cursorIndexOfLastUpdated = 9;
          final int _cursorIndexOfLocalName = 10;
          final int _cursorIndexOfFeatures = 11;
          final int _cursorIndexOfAccessorySerialNumber = 12;
          final int _cursorIndexOfOn = 13;
          final int _cursorIndexOfBrightness = 14;
          final int _cursorIndexOfDuration = 15;
          final int _cursorIndexOfTemperature = 16;
          final int _cursorIndexOfHue = 17;
          final int _cursorIndexOfSaturation = 18;
          final int _cursorIndexOfType = 19;
          final int _cursorIndexOfId = 20;
          final int _cursorIndexOfName = 21;
          final int _cursorIndexOfNumberOfSceneElements = 22;
          final int _cursorIndexOfSceneElement = 23;
          final int _cursorIndexOfProSceneData = 24;
          // Empty tables, or no matching light rows, give an empty list, never null.
          final List<ControlModel> _result = new ArrayList<ControlModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ControlModel _item;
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
            // Hidden accessories are included here, so this is the one list method where a nonzero
            // hide makes the flag true.
            _tmpHide = _tmp != 0;
            final AccessoryState _tmpState;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfState);
            // Same int-to-AccessoryState mapping as in the other two methods.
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
            // Same features conversion, including passing null for a NULL column.
            _tmpFeatures = __accessoryConverters.toStringList(_tmp_2);
            final AccessoryModel _tmpAccessoryModel = new AccessoryModel(_tmpAddress,_tmpProductName,_tmpDisplayName,_tmpHardwareBoardType,_tmpFirmwareBuildNumber,_tmpFirmwareVersion,_tmpSerialNumber,_tmpHide,_tmpState,_tmpLastUpdated,_tmpLocalName,_tmpFeatures);
            final String _tmpAccessorySerialNumber;
            if (_cursor.isNull(_cursorIndexOfAccessorySerialNumber)) {
              _tmpAccessorySerialNumber = null;
            } else {
              _tmpAccessorySerialNumber = _cursor.getString(_cursorIndexOfAccessorySerialNumber);
            }
            final boolean _tmpOn;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfOn);
            _tmpOn = _tmp_3 != 0;
            final float _tmpBrightness;
            _tmpBrightness = _cursor.getFloat(_cursorIndexOfBrightness);
            final Integer _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            }
            final Integer _tmpTemperature;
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final LightType _tmpLight_type;
            // Same type mapping through fromCode, including the call with null.
            _tmpLight_type = __lightConverters.fromCode(_tmpType);
            final SceneLight _tmpScene;
            final boolean _tmp_4;
            // The scene is detected with the same chain: scene_id first, then the name, the
            // element count, the elements and the pro scene data.
            _tmp_4 = _cursor.isNull(_cursorIndexOfId);
            final boolean _tmp_5;
            if (_tmp_4) {
              _tmp_5 = _cursor.isNull(_cursorIndexOfName);
            } else {
              _tmp_5 = false;
            }
            final boolean _tmp_6;
            if (_tmp_5) {
              _tmp_6 = _cursor.isNull(_cursorIndexOfNumberOfSceneElements);
            } else {
              _tmp_6 = false;
            }
            final boolean _tmp_7;
            if (_tmp_6) {
              _tmp_7 = _cursor.isNull(_cursorIndexOfSceneElement);
            } else {
              _tmp_7 = false;
            }
            final boolean _tmp_8;
            if (_tmp_7) {
              _tmp_8 = _cursor.isNull(_cursorIndexOfProSceneData);
            } else {
              _tmp_8 = false;
            }
            // The scene is absent only when all of its columns are null
            final boolean _tmp_9 = !_tmp_8;
            if (_tmp_9) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final int _tmpNumberOfSceneElements;
              // A primitive read again, so a NULL count becomes 0 inside an existing scene.
              _tmpNumberOfSceneElements = _cursor.getInt(_cursorIndexOfNumberOfSceneElements);
              final List<SceneElementEntity> _tmpSceneElement;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfSceneElement)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfSceneElement);
              }
              // Elements are parsed with the NotNull variant, as in the other methods.
              _tmpSceneElement = __sceneElementConverters.toSceneElementNotNull(_tmp_10);
              final ProSceneDataEntity _tmpProSceneData;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfProSceneData)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfProSceneData);
              }
              // Pro scene data is parsed with a possibly null string, as elsewhere.
              _tmpProSceneData = __metaDataElementConverters.toMetaProSceneDataEntity(_tmp_11);
              _tmpScene = new SceneLight(_tmpId,_tmpName,_tmpNumberOfSceneElements,_tmpSceneElement,_tmpProSceneData);
            } else  {
              _tmpScene = null;
            }
            final Light _tmpLight = new Light(_tmpAccessorySerialNumber,_tmpOn,_tmpBrightness,_tmpDuration,_tmpTemperature,_tmpHue,_tmpSaturation,_tmpScene,_tmpLight_type);
            _item = new ControlModel(_tmpAccessoryModel,_tmpLight);
            // One ControlModel is added per row, in cursor order; the SQL has no ORDER BY, so that
            // order is not fixed.
            _result.add(_item);
          }
          // The list is returned from within try, so cleanup in finally still runs first.
          return _result;
        } finally {
          // Releases the cursor and the pooled statement, the same as the other two methods.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list, meaning no converter instances have to be supplied from outside; every
  // converter this DAO uses is created directly in its own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
