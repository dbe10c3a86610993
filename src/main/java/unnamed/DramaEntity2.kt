/*
 * Room row in the dramaSDK table that stores one drama's data string under its id, with a
 * corrected creation time.
 */
package unnamed

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "dramaSDK")
class DramaEntity2  {

    @PrimaryKey
    var dramaId: Long = 0L

    var createTime: Long = 0L

    var dramaData: String = ""

    constructor()  {}

    @Ignore
    constructor(dramaId: Long, dramaData: String) : this() {
        this.createTime = TimeUtils.getCorrectedTimeMillis()
        this.dramaId = dramaId
        this.dramaData = dramaData
    }

}
