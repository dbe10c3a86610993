package unnamed

import android.widget.Toast
import com.blankj.utilcode.util.Utils

object ToastUtil {

    /** A short toast of msg; call on the main thread. */
    @JvmStatic
    fun showToast(msg: String?) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show()
    }
}
