/*
 * Room database holding DramaEntity rows; getDramaDao returns the DAO from Room's generated
 * createDramaDao, held in a lazy so every call reuses one instance.
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.DramaClearDao
import unnamed.DramaEntity

@Database(entities = [DramaEntity::class], version = 1, exportSchema = false)
abstract class DramaDatabase : RoomDatabase() {

    /**
     * The default Kotlin lazy is synchronized, so concurrent first calls still create only one
     * DAO.
     */
    private val dramaDaoLazy = lazy {
        createDramaDao()
    }

    /**
     * 实例化[DramaClearDao]
     */
    abstract fun createDramaDao() : DramaClearDao

    /**
     * 获取[DramaClearDao]
     */
    fun getDramaDao() : DramaClearDao {
        return dramaDaoLazy.value
    }
}
