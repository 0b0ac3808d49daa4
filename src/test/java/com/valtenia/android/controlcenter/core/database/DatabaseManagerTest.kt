/*
 * Checks the Room database that DatabaseManager opens, under a plain Application so that no app
 * graph is involved. One test stores an accessory, its light and its scenes through the DAOs and
 * reads them back. The other writes a version-1 database file by hand, then opens it so the
 * migrations run. Each test opens its own manager through openDatabase, which records it so that
 * closeDatabase can close the database after the test.
 */
package com.valtenia.android.controlcenter.core.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.valtenia.android.controlcenter.core.PrefManager
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.AccessoryState
import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.LightType
import com.valtenia.android.controlcenter.core.database.entity.SceneElementEntity
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import com.valtenia.android.controlcenter.core.database.entity.SceneLight
import com.valtenia.android.controlcenter.core.database.entity.SceneType
import com.valtenia.android.controlcenter.core.database.entity.pro.ProSceneDataEntity
import com.valtenia.android.controlcenter.utils.DatabaseConstants
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseManagerTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Null until a test opens the database; closeDatabase uses ?. so that a test which never
     * opened one has nothing to close.
     */
    private var databaseManager: DatabaseManager? = null

    private fun openDatabase(): AppDatabase =
        DatabaseManager(context, PrefManager(context)).also { databaseManager = it }.appDatabase

    @After
    fun closeDatabase() {
        databaseManager?.appDatabase?.close()
    }

    /**
     * One scene element shared by the light's scene and the plain scene.
     */
    private val element = SceneElementEntity(hue = 210f, saturation = 87f, brightness = 100f, duration = 3000, transition = 1000)

    /**
     * Only the serial varies between calls. features is a list that the read-back must return as
     * the same list.
     */
    private fun accessory(serial: String) = AccessoryModel(
        address = "http://127.0.0.1:9123",
        productName = "Strip",
        displayName = "Desk",
        hardwareBoardType = 70,
        firmwareBuildNumber = 200,
        firmwareVersion = "1.0.3",
        serialNumber = serial,
        state = AccessoryState.ACTIVE,
        features = listOf("lights", "scenes"),
        wifiInfo = null,
        powerInfo = null,
        btInfo = null
    )

    @Test
    fun accessoryWithLightAndScenesIsStoredAndReadBack() = runBlocking {
        val db = openDatabase()
        val serial = "SN-1"

        // upsert reports INSERTED for a new serial and UPDATED for a serial it already holds, and
        // the update also replaces the display name.
        assertEquals(InsertResult.INSERTED, db.accessoryDao().upsert(accessory(serial)))
        assertEquals(InsertResult.UPDATED, db.accessoryDao().upsert(accessory(serial).copy(displayName = "Shelf")))

        val sceneLight = SceneLight(
            id = "s1", name = "Sunrise", numberOfSceneElements = 1, sceneElementList = listOf(element),
            proSceneData = ProSceneDataEntity(metaData = "{}", proScene = "{\"id\":\"t\"}")
        )
        // A SceneType light that carries a pro scene. The control read back later must equal it
        // field for field, scene included.
        val light = Light(serial, on = true, brightness = 40f, duration = null, sceneLight = sceneLight, type = LightType.SceneType)
        db.lightDao().insertLights(arrayOf(light))

        // Scenes are inserted with id 0 and get generated ids, so the read-backs are compared
        // after resetting their id to 0.
        val plain = SceneEntity(serial, "s1", "Sunrise", SceneType.Scene, 1, listOf(element), order = 1)
        val pro = SceneEntity(serial, "p1", "Fire", SceneType.ProScene, proSceneData = ProSceneDataEntity(proScene = "{}"), order = 2)
        db.sceneDao().insert(plain)
        db.sceneDao().insert(pro)

        // getControls joins each visible accessory with its light, so one accessory gives one
        // control.
        val controls = db.controlDao().getControls()
        assertEquals(1, controls.size)
        assertEquals("Shelf", controls[0].accessoryModel.displayName)
        assertEquals(listOf("lights", "scenes"), controls[0].accessoryModel.features)
        assertEquals(AccessoryState.ACTIVE, controls[0].accessoryModel.state)
        assertEquals(light, controls[0].light)
        assertEquals(controls[0], db.controlDao().getControlModel(serial))

        val scenes = db.sceneDao().getScenesBySerial(serial).sortedBy { it.order }
        assertEquals(2, scenes.size)
        assertNotEquals("each new scene gets its own id", scenes[0].id, scenes[1].id)
        assertEquals(plain, scenes[0].copy(id = 0))
        assertEquals(pro, scenes[1].copy(id = 0))

        // storing a scene again under its id replaces it instead of adding a row
        db.sceneDao().insert(scenes[0].copy(name = "Dawn"))
        assertEquals("Dawn", db.sceneDao().getScene(serial, "s1")?.name)
        assertEquals(2, db.sceneDao().getScenesBySerial(serial).size)

        db.sceneDao().remove(serial, "p1")
        assertNull(db.sceneDao().getScene(serial, "p1"))

        // Hiding the accessory drops it from getControls but keeps it in getControlsWithHidden.
        db.accessoryDao().hideAccessoryKt(true, serial)
        assertTrue(db.controlDao().getControls().isEmpty())
        assertEquals(1, db.controlDao().getControlsWithHidden().size)
    }

    @Test
    fun migrationsTakeVersionOneDatabaseToCurrentSchema() = runBlocking {
        // The file goes to the path DatabaseManager uses, so DatabaseManager opens this file
        // instead of creating a new one.
        val file = context.getDatabasePath(DatabaseConstants.DATABASE_NAME)
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // The version-1 accessories table has no features column, so after the migrations
            // features reads as null.
            execSQL("CREATE TABLE `accessories` (`address` TEXT NOT NULL, `product_name` TEXT NOT NULL, `display_name` TEXT NOT NULL, `hardware_board_type` INTEGER, `firmware_build_number` INTEGER NOT NULL, `firmware_version` TEXT NOT NULL, `serial_number` TEXT NOT NULL, `hide` INTEGER NOT NULL, `state` INTEGER NOT NULL, `last_updated` INTEGER NOT NULL, `local_name` TEXT, PRIMARY KEY(`serial_number`))")
            execSQL("CREATE TABLE `lights` (`accessory_serial_number` TEXT NOT NULL, `on` INTEGER NOT NULL, `brightness` REAL NOT NULL, `duration` INTEGER NOT NULL, `temperature` INTEGER, `hue` REAL, `saturation` REAL, `type` INTEGER NOT NULL, PRIMARY KEY(`accessory_serial_number`))")
            execSQL("CREATE TABLE `power_on_settings` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accessory_serial_number` TEXT NOT NULL, `power_on_behavior` INTEGER NOT NULL, `power_on_hue` REAL, `power_on_saturation` REAL, `power_on_temperature` INTEGER NOT NULL, `power_on_brightness` REAL, `power_on_duration_ms` INTEGER, `power_off_duration_ms` INTEGER, `color_change_duration_ms` INTEGER)")
            // Values follow the column order: address, product name, display name, board 53, build
            // 150, version, serial, hide 0, state 1, last_updated 5 and no local name.
            execSQL(
                "INSERT INTO `accessories` VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                arrayOf<Any?>("http://127.0.0.1:9123", "Key", "Old", 53, 150, "1.0.2", "SN-OLD", 0, 1, 5L, null)
            )
            execSQL(
                "INSERT INTO `lights` VALUES (?,?,?,?,?,?,?,?)",
                arrayOf<Any?>("SN-OLD", 1, 25.0, 100, 200, null, null, LightType.TBType.type)
            )
            // Marking the file as version 1 makes the next open run every migration up to
            // DATABASE_VERSION.
            version = 1
            close()
        }

        val db = openDatabase()
        val control = db.controlDao().getControls().single()
        assertEquals("Old", control.accessoryModel.displayName)
        assertNull(control.accessoryModel.features)
        // The light keeps all its version-1 values, and its type is read back from the stored
        // code.
        assertEquals(Light("SN-OLD", on = true, brightness = 25f, duration = 100, temperature = 200, type = LightType.TBType), control.light)

        // the columns the current DAOs use exist after the last step
        val sceneLight = SceneLight("p1", "Fire", proSceneData = ProSceneDataEntity(proScene = "{}"))
        // Writing a pro-scene light and a pro scene shows that the columns added by later
        // migrations exist. The last check reads the file's version.
        db.lightDao().insertLights(arrayOf(control.light.copy(sceneLight = sceneLight, type = LightType.ProSceneType)))
        db.sceneDao().insert(SceneEntity("SN-OLD", "p1", "Fire", SceneType.ProScene, proSceneData = sceneLight.proSceneData))
        assertEquals(sceneLight, db.controlDao().getControls().single().light.sceneLight)
        assertEquals(sceneLight.proSceneData, db.sceneDao().getScene("SN-OLD", "p1")?.proSceneData)
        assertEquals(DatabaseConstants.DATABASE_VERSION, db.openHelper.readableDatabase.version)
    }
}
