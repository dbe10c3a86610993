/*
 * Room entity for table drama, keyed by dramaId, one row per id.
 */
package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "drama")
class DramaEntity {
    @PrimaryKey
    var dramaId = ""
    var name = ""
    var timestamp: Long = 0 //最近播放的时间戳
}
