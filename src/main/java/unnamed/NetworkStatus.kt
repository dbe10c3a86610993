/*
 * Reports whether any network has VPN transport. isVpnActive caches the answer for five minutes so
 * that repeated calls skip querying ConnectivityManager.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlin.jvm.JvmStatic

object NetworkStatus {

    private var cachedVpnActive: Boolean = false
    private var lastCheckTime: Long = 0L

    private fun updateCache(vpnActive: Boolean) {
        lastCheckTime = System.currentTimeMillis()
        cachedVpnActive = vpnActive
    }

    @JvmStatic
    fun isVpnActive(context: Context): Boolean {
        // lastCheckTime starts at 0, so the first call queries. After that, a check at time t
        // serves cached answers up to t + 300000 ms.
        if (System.currentTimeMillis() - lastCheckTime <= 300_000L) { // 缓存5分钟
            return cachedVpnActive
        }
        val vpnActive = hasVpnTransport(context)
        updateCache(vpnActive)
        return vpnActive
    }

    /**
     * Not cached. It checks every network, not only the active one, and a network without
     * capabilities counts as having no VPN.
     */
    fun hasVpnTransport(context: Context) = run {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networks = connectivityManager.allNetworks
        networks.any { network ->
            connectivityManager.getNetworkCapabilities(network)?.hasTransport(
                NetworkCapabilities.TRANSPORT_VPN
            ) == true
        }
    }
}
