/*
 * Room access to the dramaSDK table: it writes watch entries and reads them back newest first.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

// 接口方法（CRUD）
@Dao
interface DramaDao {
    /**
     * On a key clash the old row is replaced rather than rejected. One row id comes back per
     * entity passed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg dramas: DramaEntity2) : List<Long> //可以是单个，也可以是多个

    /**
     * Newest first by createTime.
     */
    @Query(value = "select * from dramaSDK order by createTime desc")
    fun queryHistory(): List<DramaEntity2>

    /**
     * Same order as queryHistory, cut to the 10 newest rows; it returns fewer if the table holds
     * fewer.
     */
    @Query(value = "select * from dramaSDK order by createTime desc limit 10")
    fun queryLastWatchLimit10(): List<DramaEntity2>
}
