/*
 * Stores light state rows in the `lights` table through Room, with the insert running as a
 * coroutine. The constructor builds one insertion adapter that maps each Light, including its
 * embedded SceneLight, onto the 13 placeholders of an INSERT OR REPLACE statement. The adapter
 * uses the three converter fields to turn the light type, the scene element list and the pro scene
 * data into strings. insertLights then runs that adapter for a whole array inside one transaction,
 * on Room's coroutine executor.
 */
package com.valtenia.android.controlcenter.core.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtenia.android.controlcenter.converters.LightConverters;
import com.valtenia.android.controlcenter.core.database.converters.SceneElementConverters;
import com.valtenia.android.controlcenter.core.database.entity.Light;
import com.valtenia.android.controlcenter.core.database.entity.SceneLight;
import com.valtenia.android.controlcenter.core.database.entity.pro.MetaDataElementConverters;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LightDao_Impl implements LightDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Light> __insertionAdapterOfLight;
    /**
     * The converters are created once per DAO and shared by every bind call, so binding a batch
     * does not create new converter objects.
     */
    private final SceneElementConverters __sceneElementConverters = new SceneElementConverters();
    private final MetaDataElementConverters __metaDataElementConverters = new MetaDataElementConverters();
    private final LightConverters __lightConverters = new LightConverters();

    public LightDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // The adapter holds the compiled statement and calls bind once per Light, so placeholder
        // numbers here must follow the column order in createQuery.
        this.__insertionAdapterOfLight = new EntityInsertionAdapter<Light>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes a Light whose key already exists overwrite the stored row
                // instead of failing the batch with a constraint error.
                return "INSERT OR REPLACE INTO `lights` (`accessory_serial_number`,`on`,`brightness`,`duration`,`temperature`,`hue`,`saturation`,`type`,`scene_id`,`scene_name`,`scene_numberOfSceneElements`,`scene_sceneElement`,`scene_proSceneData`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Light value) {
                if (value.getAccessorySN() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAccessorySN());
                }
                // SQLite has no boolean type, so `on` is stored as 1 for true and 0 for false.
                stmt.bindLong(2, value.getOn() ? 1L : 0L);
                stmt.bindDouble(3, value.getBrightness());
                if (value.getDuration() == null) {
                    stmt.bindNull(4);
                } else {
                    // Nullable Integer fields bind NULL when absent; otherwise the int is widened
                    // to a long, as bindLong needs.
                    stmt.bindLong(4, value.getDuration().intValue());
                }
                if (value.getTemperature() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getTemperature().intValue());
                }
                if (value.getHue() == null) {
                    stmt.bindNull(6);
                } else {
                    // Hue and saturation are Float values widened to double for bindDouble; a null
                    // hue stays NULL rather than becoming 0.0.
                    stmt.bindDouble(6, value.getHue().floatValue());
                }
                if (value.getSaturation() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindDouble(7, value.getSaturation().floatValue());
                }
                // The light type is stored as the converter's code string; a null code becomes
                // NULL in column 8.
                String tmp = LightDao_Impl.this.__lightConverters.toCode(value.getType());
                if (tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, tmp);
                }
                // The SceneLight fields are flattened into the scene_ columns 9 to 13 of the same
                // row rather than stored in a separate table.
                SceneLight _sceneLight = value.getSceneLight();
                if (_sceneLight != null) {
                    if (_sceneLight.getId() == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, _sceneLight.getId());
                    }
                    if (_sceneLight.getName() == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _sceneLight.getName());
                    }
                    // The element count is a primitive and is always bound, even when the element
                    // list converts to null.
                    stmt.bindLong(11, _sceneLight.getNumberOfSceneElements());
                    String _tmp = LightDao_Impl.this.__sceneElementConverters.fromSceneElementNotNull(_sceneLight.getSceneElementList());
                    if (_tmp == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, _tmp);
                    }
                    String _tmp_1 = LightDao_Impl.this.__metaDataElementConverters.fromProSceneDataEntity(_sceneLight.getProSceneData());
                    if (_tmp_1 == null) {
                        stmt.bindNull(13);
                        // Returning here skips the null bindings below, which apply only when the
                        // light has no scene.
                        return;
                    } else {
                        stmt.bindString(13, _tmp_1);
                        return;
                    }
                }
                // Without a scene all five scene columns are set to NULL, so a reused statement
                // keeps no scene values from the previous light.
                stmt.bindNull(9);
                stmt.bindNull(10);
                stmt.bindNull(11);
                stmt.bindNull(12);
                stmt.bindNull(13);
            }
        };
    }

    @Override
    public Object insertLights(final Light[] lights, Continuation<? super Unit> $completion) {
        // The true flag asks Room to run the callable on its transaction executor and suspend the
        // caller until it finishes.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                LightDao_Impl.this.__db.beginTransaction();
                try {
                    // Each light in the array runs the same statement; an empty array inserts
                    // nothing and still commits.
                    LightDao_Impl.this.__insertionAdapterOfLight.insert(lights);
                    LightDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // If insert throws, setTransactionSuccessful was never reached, so
                    // endTransaction rolls back every row of the batch.
                    LightDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * The converters are created inside this class, so the database builder need not supply any
     * converter instances.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
