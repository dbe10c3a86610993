/*
 * Keeps one Room database of watched dramas per Application object and hands out its DAO. The
 * companion's instance getter reuses the last manager while AppConfig.instance is the same object,
 * and builds a new manager and database when it changes.
 */
package com.garrilix.mvvm.room.manager

import android.app.Application
import androidx.room.Room
import com.garrilix.common.app.AppConfig
import com.garrilix.mvvm.room.database.DramaSDKDatabase
import unnamed.DramaDao

/**
 * The app's one drama database (table dramaSDK): the dramas the user has watched.
 */
class DatabaseManager private constructor(private val app: Application) {

    /**
     * Room is built without allowMainThreadQueries, so DAO calls on the main thread throw.
     */
    private val database = Room.databaseBuilder(app, DramaSDKDatabase::class.java, "drama_sdk.db").build()

    fun historyDao(): DramaDao = database.getDramaSdkDao()

    companion object {
        private var current: DatabaseManager? = null

        /** the database of the running Application (Robolectric makes a new one for each test) */
        val instance: DatabaseManager
            // @Synchronized makes the check and the replacement atomic, so two threads cannot
            // build two managers for one Application. The === comparison means only a different
            // Application object triggers a rebuild.
            @Synchronized get() = current?.takeIf { it.app === AppConfig.instance }
                ?: DatabaseManager(AppConfig.instance).also { current = it }
    }
}
