/*
 * Room database holding DramaEntity2 rows; getDramaSdkDao hands out one DramaDao, built on first
 * use from the generated createDramaSdkDao and reused afterwards.
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.DramaDao
import unnamed.DramaEntity2

@Database(entities = [DramaEntity2::class], version = 1, exportSchema = false)
abstract class DramaSDKDatabase : RoomDatabase() {

    private val sdkDaoLazy = lazy {
        createDramaSdkDao()
    }

    /**
     * 实例化[DramaDao]
     */
    abstract fun createDramaSdkDao() : DramaDao

    /**
     * 获取[DramaDao]
     */
    fun getDramaSdkDao() : DramaDao {
        return sdkDaoLazy.value
    }
}
