/*
 * Shows toasts: plain text through the application context, or a caller's custom view.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.Utils

object ToastUtil {

    /** A short toast of msg; call on the main thread. */
    @JvmStatic
    fun showToast(msg: String?) {
        // Uses the application from Utils.getApp(), so no activity is needed.
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show()
    }

    /** A long toast showing view (draw video: the reward tips). */
    @JvmStatic
    fun showCustomView(context: Context, view: View) {
        // Builds the toast on the given context; the view supplies all the content and no text is
        // set.
        Toast(context).apply {
            duration = Toast.LENGTH_LONG
            this.view = view
        }.show()
    }
}
