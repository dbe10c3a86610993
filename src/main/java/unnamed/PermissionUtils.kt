package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/** Whether the app holds what the permission list shows: notifications, storage, location, running in the background. */
object PermissionUtils {
    @JvmStatic
    fun isNotificationGranted(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun isStorageGranted(context: Context): Boolean = granted(context, Manifest.permission.READ_EXTERNAL_STORAGE)

    @JvmStatic
    fun isLocationGranted(context: Context): Boolean =
        granted(context, Manifest.permission.ACCESS_FINE_LOCATION) || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** Auto-start has no system query: the nearest is being let off battery optimisation. */
    @JvmStatic
    fun isAutoStartGranted(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
