/*
 * Asks for calendar write access and, once it is held, either writes a week of daily reminders or
 * clears them, and reports the result as a CalendarReminderEvent on EventBus. If access is already
 * granted, requestCalendarPermission stores the pending flag and runs checkCalendarWritable. That
 * flag then picks scheduleReminders to add or checkReminders to clear. Each stage is its own
 * Observable that runs on Schedulers.io and is handled on the main thread. A false result at any
 * stage opens the app settings through PermissionSettings.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garrilix.common.event.CalendarReminderEvent
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

/**
 * 日历提醒辅助类
 */
class CalendarReminderHelper {
    /**
     * Set on each requestCalendarPermission call and read later on the io thread: true takes the
     * add path, false the clear path.
     */
    private var pendingPermission: Boolean = false

    @SuppressLint("CheckResult")
    fun requestCalendarPermission(
        requestCode: Int,
        activity: Activity,
        fragment: Fragment?,
        pending: Boolean
    ) {
        this.pendingPermission = pending
        // If checkSelfPermission throws a RuntimeException, the trace is printed and nothing is
        // requested or scheduled.
        val permission = try {
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_CALENDAR
            )
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }
        // Requests both write and read access. The result goes to the fragment's permission
        // callback when a fragment is given, otherwise to the activity's.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (fragment != null) {
                fragment.requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR
                    ),
                    requestCode
                )
            } else {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR
                    ),
                    requestCode
                )
            }
        } else {
            Observable
                .create<Boolean> { emitter -> checkCalendarWritable(activity, emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { allow -> openSettingsIfDenied(activity, allow) }
        }
    }

    private fun openSettingsIfDenied(activity: Activity, allow: Boolean) {
        if (!allow) {
            PermissionSettings.openSettings(activity)
        }
    }

    private fun checkCalendarWritable(activity: Activity, emitter: ObservableEmitter<Boolean>) {
        // Both branches emit false when the calendar is blocked. Otherwise they start the nested
        // add or clear chain and emit true at once, before that chain finishes.
        if (pendingPermission) {
            if (!CalendarUtils.isCalendarBlocked(activity)) {
                scheduleReminders(activity)
                emitter.onNext(true)
            } else {
                emitter.onNext(false)
            }
        } else {
            if (!CalendarUtils.isCalendarBlocked(activity)) {
                checkReminders(activity)
                emitter.onNext(true)
            } else {
                emitter.onNext(false)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun scheduleReminders(context: Context) {
        Observable
            .create<Boolean> { emitter -> addReminders(context, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { success -> onRemindersSet(context, success) }
    }

    private fun onRemindersSet(context: Context, success: Boolean) {
        if (success) {
            EventBus.getDefault().post(CalendarReminderEvent(true))
        } else {
            PermissionSettings.openSettings(context)
        }
    }

    private fun addReminders(context: Context, emitter: ObservableEmitter<Boolean>) {
        // clearEvents runs for both titles before any insert, so it cannot remove the events this
        // call adds.
        CalendarUtils.clearEvents(context, withdrawMessage)
        CalendarUtils.clearEvents(context, expiryMessage)
        val timeFormat = "yyyyMMdd"
        val date = DateFormatter.format(System.currentTimeMillis(), timeFormat)
        val dateArr = Array(7) { null as String? }
        // Adds 0 to 6 to the yyyyMMdd value as an integer, so near a month's end the day part can
        // pass the month's length, e.g. day 31 plus 2 gives day 33.
        for (i in 0 until 7) {
            dateArr[i] = (date.toInt() + i).toString()
        }
        for (i in 0 until 7) {
            val day = dateArr[i]
            // Month becomes zero-based. toMillis uses the lenient default Calendar, so day 33 in a
            // 31-day month rolls over to the 2nd of the next month.
            val year = day!!.substring(0, 4).toInt()
            val month = day!!.substring(4, 6).toInt() - 1
            val dayInt = day!!.substring(6, 8).toInt()
            val morningTime = toMillis(year, month, dayInt, 9, 30)
            val year2 = day!!.substring(0, 4).toInt()
            val month2 = day!!.substring(4, 6).toInt() - 1
            val day2 = day!!.substring(6, 8).toInt()
            val nightTime = toMillis(year2, month2, day2, 20, 30)
            // Adds two events per day, 14 over the loop: the withdraw title at 9:30 and the expiry
            // title at 20:30, both with the same description.
            CalendarUtils.insertEvent(
                context,
                withdrawMessage,
                "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://reminder.example/huodong/index.html?prefix=myapp&host=app.example",
                morningTime,
                0
            )
            CalendarUtils.insertEvent(
                context,
                expiryMessage,
                "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://reminder.example/huodong/index.html?prefix=myapp&host=app.example",
                nightTime,
                0
            )
        }
        // True when both events were found after the insert.
        val exist = CalendarUtils.hasEvent(
            context.applicationContext,
            withdrawMessage,
            "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://reminder.example/huodong/index.html?prefix=myapp&host=app.example"
        ) &&
                CalendarUtils.hasEvent(
                    context.applicationContext,
                    expiryMessage,
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://reminder.example/huodong/index.html?prefix=myapp&host=app.example"
                )
        emitter.onNext(exist)
    }

    @SuppressLint("CheckResult")
    private fun checkReminders(context: Context?) {
        if (context == null) return
        Observable
            .create<Boolean> { emitter -> checkRemindersExist(context, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { allIgnored -> onRemindersCleared(context, allIgnored) }
    }

    private fun onRemindersCleared(context: Context, allIgnored: Boolean) {
        // allIgnored is true only when the calendar is not blocked and no withdraw reminder
        // remains after clearing.
        if (allIgnored) {
            EventBus.getDefault().post(CalendarReminderEvent(false))
        } else {
            PermissionSettings.openSettings(context)
        }
    }

    private fun checkRemindersExist(context: Context, emitter: ObservableEmitter<Boolean>) {
        val event = withdrawMessage
        // Only the withdraw title is cleared and checked here; events under expiryMessage stay.
        CalendarUtils.clearEvents(context, event)
        val configAllIgnored = !CalendarUtils.isCalendarBlocked(context.applicationContext) &&
                !CalendarUtils.hasReminder(context.applicationContext, event)
        emitter.onNext(configAllIgnored)
    }

    companion object {
        private val withdrawMessage = "【喜看多多】🧧可以登录提现啦~最高5元，看你能提多少"
        private val expiryMessage = "【喜看多多】⚠️紧急提醒，您有金额未提现，将在24时失效！"

        fun getWithdrawMessage(): String = withdrawMessage
        fun getExpiryMessage(): String = expiryMessage

        private fun addRemindersIfMissing(
            activity: Activity?,
            fragment: Fragment?,
            emitter: ObservableEmitter<Boolean>
        ) {
            // Runs on an io thread after a grant. A new helper with pending set finds access
            // granted and takes the add path. If the calendar is blocked, false opens settings
            // instead.
            if (!CalendarUtils.isCalendarBlocked(activity)) {
                val helper = CalendarReminderHelper()
                helper.requestCalendarPermission(39321, activity!!, fragment, true)
                emitter.onNext(true)
            } else {
                emitter.onNext(false)
            }
        }

        private fun openSettingsIfDenied(activity: Activity?, allow: Boolean) {
            if (!allow) {
                PermissionSettings.openSettings(activity)
            }
        }

        /**
         * True only when neither title has a reminder; either one present makes it false.
         */
        fun needsReminders(context: Context): Boolean {
            return !CalendarUtils.hasReminder(context.applicationContext, getWithdrawMessage()) &&
                    !CalendarUtils.hasReminder(context.applicationContext, getExpiryMessage())
        }

        @SuppressLint("CheckResult")
        fun onPermissionResult(activity: Activity?, fragment: Fragment?, grantResults: IntArray) {
            // Checks only the first result, which is WRITE_CALENDAR for requests made by
            // requestCalendarPermission. An empty array counts as denied: the flag in
            // KeyValueStore is set false and settings open.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Observable
                    .create<Boolean> { emitter -> addRemindersIfMissing(activity, fragment, emitter) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { allow -> openSettingsIfDenied(activity, allow) }
            } else {
                KeyValueStore.putBool("添加提醒", false)
                PermissionSettings.openSettings(activity)
            }
        }

        /**
         * Returns epoch millis in the default time zone with seconds and millis zeroed; month is
         * zero-based, so 0 means January.
         */
        fun toMillis(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }
    }
}
