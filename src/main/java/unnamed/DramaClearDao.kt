/*
 * Removes every row from the drama table in a single statement. This is a different table from
 * dramaSDK, which DramaDao reads.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Query

@Dao
interface DramaClearDao {
    @Query(value = "Delete from drama")
    fun deleteAll()
}
