/*
 * Downloads an APK from a set URL into the app's download folder, checks it against an expected
 * MD5 and then hands it to the package installer. The one process-wide instance keeps the file
 * name, URL, MD5 and icon given through its setters, so they have to be set before start() and
 * they stay in place for later calls. start() streams the file, deletes it when the download fails
 * or the hash differs, and otherwise posts a completion notification and opens the installer with
 * a FileProvider content URI.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import java.io.File
import java.net.URL
import java.security.MessageDigest

/**
 * Downloads the app's new version (an APK) into the app's download folder; a file whose MD5 is not
 * the one given is deleted. When it is complete, a notification with the app's icon offers to
 * install it and the installer opens.
 */
class ApkDownloader private constructor(private val context: Context) {
    private var fileName = "update.apk"
    private var url = ""
    private var md5 = ""
    private var iconRes = 0

    fun setFileName(fileName: String) { this.fileName = fileName }

    fun setUrl(url: String) { this.url = url }

    fun setMd5(md5: String) { this.md5 = md5 }

    fun setIconRes(iconRes: Int) { this.iconRes = iconRes }

    /** Downloads on the calling thread; the caller runs it off the main thread. */
    fun start() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the file falls
        // back to internal storage; in both places the name is fileName, so a later download
        // overwrites the earlier file.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir, fileName)
        try {
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            e.printStackTrace()
            // The partly written file is removed so that no truncated APK is left to be installed
            // later.
            file.delete()
            return
        }
        // The check runs only when an md5 was set; it ignores case because md5Of always gives
        // lowercase hex.
        if (md5.isNotEmpty() && !md5.equals(md5Of(file), ignoreCase = true)) {
            file.delete()
            return
        }
        val install = Intent(Intent.ACTION_VIEW)
            .setDataAndType(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The notification goes up before the installer opens, so the user can open the installer
        // again from it after leaving the install screen.
        notifyDone(install)
        context.startActivity(install)
    }

    @SuppressLint("MissingPermission")
    private fun notifyDone(install: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on; creating a channel whose id already exists
            // adds no second one.
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "应用更新", NotificationManager.IMPORTANCE_DEFAULT))
        }
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(iconRes)
            .setContentTitle(fileName)
            .setContentText("下载完成，点击安装")
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, install, PendingIntent.FLAG_IMMUTABLE))
            .build()
        // The fixed id means each finished download replaces the notification of the one before.
        manager.notify(NOTIFY_ID, notification)
    }

    /**
     * Reads the whole file into memory; each byte becomes two lowercase hex digits, so the byte -1
     * gives "ff" and 10 gives "0a".
     */
    private fun md5Of(file: File): String =
        MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }

    companion object {
        private const val CHANNEL = "app_update"
        private const val NOTIFY_ID = 1001

        @SuppressLint("StaticFieldLeak")
        private var instance: ApkDownloader? = null

        /**
         * Only the application context is kept, so holding the instance statically keeps no
         * activity alive.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ApkDownloader =
            instance ?: ApkDownloader(context.applicationContext).also { instance = it }
    }
}
