/*
 * Declares the Room database over five entity tables and exposes one DAO for each. The schema is
 * at version 5 and reaches it from version 1 through four automatic migrations. Only the step from
 * 3 to 4 has a spec: it drops a column from SceneEntity, then reports the finished migration
 * through OnPostMigrationListener so other code can react once the new schema is in place.
 */
package com.valtenia.android.controlcenter.core.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteColumn
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import com.valtenia.android.controlcenter.core.database.dao.AccessoryDao
import com.valtenia.android.controlcenter.core.database.dao.ControlDao
import com.valtenia.android.controlcenter.core.database.dao.LightDao
import com.valtenia.android.controlcenter.core.database.dao.PowerSettingsDao
import com.valtenia.android.controlcenter.core.database.dao.ScenesDao
import com.valtenia.android.controlcenter.core.database.entity.AccessoryModel
import com.valtenia.android.controlcenter.core.database.entity.ControlModel
import com.valtenia.android.controlcenter.core.database.entity.Light
import com.valtenia.android.controlcenter.core.database.entity.PowerSettingsModel
import com.valtenia.android.controlcenter.core.database.entity.SceneEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Database(entities = [AccessoryModel::class, ControlModel::class, Light::class, PowerSettingsModel::class, SceneEntity::class], version = 5, autoMigrations = [
    AutoMigration(
        from = 1,
        to = 2
    ),
    AutoMigration(
        from = 2,
        to = 3
    ),
    AutoMigration(
        from = 3,
        to = 4,
        spec = AppDatabase.AutoMigrationFrom3To4::class,
    ),
    AutoMigration(
        from = 4,
        to = 5
    )
]
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun accessoryDao(): AccessoryDao
    abstract fun controlDao(): ControlDao
    abstract fun lightDao(): LightDao
    abstract fun lightsSettingsDao(): PowerSettingsDao
    abstract fun sceneDao(): ScenesDao

    /**
     * Room applies this spec during the 3-to-4 step, so data held in controlsSettingsJson is not
     * carried into version 4.
     */
    @DeleteColumn(tableName = "SceneEntity", columnName = "controlsSettingsJson")
    class AutoMigrationFrom3To4 : AutoMigrationSpec {

        /**
         * A SupervisorJob on the IO dispatcher keeps a failing emission from cancelling the scope.
         */
        private val dbScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
            // onPostMigrate is not a suspend function, so the emission is launched rather than
            // awaited and may finish after the migration returns.
            dbScope.launch {
                OnPostMigrationListener.emit(OnPostMigrationListener.Version.FROM_3_TO_4)
            }
        }
    }
}
