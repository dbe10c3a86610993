/*
 * Keeps per-key integer counts that reset each calendar day, stored in KeyValueStore under two
 * entries: "_today_<key>" holds the yyyy-MM-dd date last stamped and "_today_value_<key>" the
 * count. Reads return 0 unless the stored date equals today. A save on a new day stamps today's
 * date first, so the counter restarts cleanly.
 */
package unnamed

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date

class TodayDataSaveUtil {
    companion object TodayDataHelper {
        private const val TAG = "TodayDataSaveUtil"

        val tag: String
            get() = TAG

        /**
         * 获取当天的的数据
         * @param key 数据key
         */
        fun getTodayValue2(key: String): Int {
            // A missing or older date gives 0 without reading the stored count, so yesterday's
            // value is ignored.
            if (isToday(key)) {
                val i = KeyValueStore.getInt("_today_value_$key", 0)
                Log.d(tag, "getTodayValue() called with:  $key = $i")
                return i
            }
            return 0
        }

        /**
         * 获取当日的日期yyyy-MM-dd的string
         */
        val todayDate: String
            get() {
                // Formats in the device's default time zone, so the day changes at local midnight.
                val format = SimpleDateFormat("yyyy-MM-dd")
                return format.format(Date())
            }

        /**
         * 保存获取当天数据
         * @param key 数据的key
         */
        fun saveTodayValue2(key: String, value: Int) {
            val isToday = isToday(key)
            Log.d(tag, "saveTodayValue() called with: key = $key, value = $value")
            if (isToday) {
                KeyValueStore.putInt("_today_value_$key", value)
            }else {
                // Stamping before writing makes the next read see today and return this value.
                markToday(key)
                KeyValueStore.putInt("_today_value_$key", value)
            }
        }


        /**
         * 增加当日的数据
         *
         * @param key 数据key
         */
        fun incrementTodayValue(key: String) {
            // E.g. stored date yesterday with count 7: the read gives 0, the save stamps today and
            // writes 1.
            val todayValue = getTodayValue2(key)
            saveTodayValue2(key, todayValue + 1)
        }

        /**
         * 判断是否当日
         *
         * @param key 判断是否当日的key
         */
        fun isToday(key: String): Boolean {
            val last = KeyValueStore.getString("_today_$key", "")
            val today = todayDate
            return today == last
        }

        /**
         * 设置当日
         */
        fun markToday(key: String) {
            KeyValueStore.putString("_today_$key", todayDate)
        }
    }
}
