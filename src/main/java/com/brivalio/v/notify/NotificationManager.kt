/*
 * Shows one notification that opens the app's own click receiver, but only when the server allows
 * it and an image has been fetched. show asks ApiTask for the notify settings, loads the returned
 * image URL with Glide, and stores the result in iconBitmap. Only after that does it call
 * createNotification, which builds the notification and posts it under id 23. The enabled flag
 * turns later show calls into no-ops once one image has loaded. notificationManager is set only
 * inside createNotification, so cancelNotification does nothing before the first post.
 */
package com.brivalio.v.notify

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.garrilix.common.bean.NotifyIcon
import com.garrilix.common.network.mvvm.ApiTask
import com.garrilix.common.network.mvvm.ToastOnFailObserver
import com.brivalio.v.show.R

object NotificationManager {

    //通知栏
    private var notificationManager: android.app.NotificationManager? = null
    /**
     * Both are written by show and createNotification and kept for the object's lifetime;
     * iconBitmap is what NotificationHelper.show receives.
     */
    private var notification: NotificationHelper? = null
    private var iconBitmap: Bitmap? = null
    /**
     * Starts true and is cleared only after an image load succeeds, so a disabled server flag or a
     * failed fetch lets the next show call try again.
     */
    private var enabled = true

    @JvmStatic
    fun cancelNotification(id: Int) {
        // Does nothing until createNotification has stored the system service; pass 23 to remove
        // the notification posted there.
        notificationManager?.cancel(id)
    }

    // 查找继承自BaseClickReceiver的广播接收器（最多向上查找20层父类）
    private fun findReceiverClassName(context: Context): String? {
        // Scans the receivers declared in the app's manifest and returns the first one whose
        // superclass chain reaches BaseClickReceiver. An app with no receivers yields null. So
        // does any exception, including a receiver class that Class.forName cannot load, because
        // it ends the whole scan rather than just that receiver.
        try {
            val packageManager = context.packageManager
            val packageInfo =
                packageManager.getPackageInfo(context.packageName, PackageManager.GET_RECEIVERS)
            packageInfo.receivers?.let {
                if (it.isNotEmpty()) {
                    for (i in it.indices) {
                        val receiverInfo = it[i]
                        val name = receiverInfo.name
                        // The walk starts at the direct superclass, so a receiver declared as
                        // BaseClickReceiver itself is not matched.
                        var superclass = Class.forName(name).superclass
                        var count = 1
                        while (superclass != null && superclass.name != Any::class.java.name) {
                            if (superclass.name == BaseClickReceiver::class.java.name) {
                                return name
                            }
                            // count is checked after the comparison, so up to 21 ancestors are
                            // compared before the scan moves on to the next receiver.
                            if (count > 20) {
                                break
                            }
                            superclass = superclass.superclass
                            count++
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Synchronized on the object, so overlapping image callbacks build and post one at a time.
     */
    @Synchronized
    private fun createNotification(context: Context) {
        // Stored first so that cancelNotification works from this point on.
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        val receiverClassName = findReceiverClassName(context)
        // Default tap action: a broadcast with an empty Intent under request code 233, used when
        // no matching receiver is found.
        var pendingIntent = PendingIntent.getBroadcast(
            context,
            233,
            Intent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        if (!TextUtils.isEmpty(receiverClassName)) {
            try {
                val forName = Class.forName(receiverClassName!!)
                val intent = Intent(context, forName)
                // Replaces the default with an explicit broadcast to the found receiver, using the
                // same request code and flags; if the class cannot be loaded, the empty-Intent
                // broadcast is rebuilt.
                pendingIntent = PendingIntent.getBroadcast(context, 233, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } catch (e: Exception) {
                e.printStackTrace()
                pendingIntent = PendingIntent.getBroadcast(context, 233, Intent(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
        }
        val builder = NotificationHelper.Builder(context, notificationManager, "stepChannelId", "喜看多多", R.mipmap.ic_launcher)
        builder.setContentIntent(pendingIntent)
        builder.setTicker("喜看多多")
        builder.setOngoing(false)
        builder.setPriority(-2)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
        builder.setOnlyAlertOnce(true)
        builder.setAutoCancel(true)
        builder.setVisibility(1)
        notification = builder.build()
        // Posts through NotificationHelper under id 23, using the bitmap that show fetched.
        notification?.show(23, iconBitmap)
    }

    fun show(context: Context) {
        // After one successful image load, calls return here without any network request.
        if (!enabled) return
        ApiTask().getNotifyIcon(ToastOnFailObserver { localNotifyBean: NotifyIcon? ->
            localNotifyBean?.let {
                // A server value of 0 stops here; a null response skips this check and goes on to
                // the image load.
                if (it.isTongZhiLanOn == 0) return@ToastOnFailObserver
            }
            Glide.with(context)
                .asBitmap()
                .load(localNotifyBean?.isTongZhiImg)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Order matters: the bitmap must be stored before createNotification reads
                        // it, and enabled is cleared only after the notification is built.
                        iconBitmap = resource
                        createNotification(context)
                        enabled = false
                    }

                    // Nothing is released here; iconBitmap keeps its reference after Glide clears
                    // the target.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        })
    }

}
