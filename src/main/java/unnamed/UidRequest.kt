/*
 * Sends uid parameters from RequestUtil to two GoldenEggApi calls through ApiTask.execute, which
 * receives the built call and the caller's callback.
 */
package unnamed

import com.garrilix.common.network.RequestUtil
import com.garrilix.common.network.mvvm.ApiTask
import com.zzxy.httplibrary.HttpClient
import retrofit2.Call

class UidRequest : ApiTask() {

    /**
     * Builds a fetchGoldenEggReward call with headers from makeHeader(false, false).
     */
    fun loadUidPost(callback: ApiTask.ApiCallback<*>) {

        val map = RequestUtil.makeUid()
        execute(
            HttpClient.instance().create(GoldenEggApi::class.java).fetchGoldenEggReward(
                RequestUtil.makeHeader(false, false),
                map,
            ) as Call<*>, callback
        )

    }

    /**
     * Same steps as loadUidPost, but uses fetchGoldenEggShow.
     */
    fun loadUidGet(callback: ApiTask.ApiCallback<*>) {

        val map = RequestUtil.makeUid()
        execute(
            HttpClient.instance().create(GoldenEggApi::class.java).fetchGoldenEggShow(
                RequestUtil.makeHeader(false, false),
                map,
            ) as Call<*>, callback
        )

    }

}
