/*
 * An AlertDialog whose back-button cancelling comes from cancelable; a null context throws at
 * construction.
 */
package com.garrilix.common.dialog

import android.app.AlertDialog
import android.content.Context

/** A plain dialog around a content view the caller sets (setView). */
open class CommonDialog(context: Context?, cancelable: Boolean) : AlertDialog(context!!) {
    init {
        setCancelable(cancelable)
    }
}
