/*
 * Retrofit service for the golden-egg endpoints. Each method POSTs the args map as form-encoded
 * fields, sends packetName in the HEADER header, and returns a Call whose body is wrapped in
 * QdResponse. Nothing is sent until the caller executes or enqueues the Call.
 */
package unnamed

import com.brivalio.v.net.bean.GoldenEggShowBean
import com.brivalio.v.net.bean.GoldenEggShowRewardBean
import com.zzxy.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface GoldenEggApi {

    // 获得金蛋奖励信息
    @FormUrlEncoded
    @POST("/wzdj/goldenEggShow")
    fun fetchGoldenEggShow(
        @Header("HEADER") packetName: String,
        @FieldMap args: Map<String, String>
    ): Call<QdResponse<GoldenEggShowBean>>

    // 领取金蛋奖励
    @FormUrlEncoded
    @POST("/wzdj/goldenEggReward")
    fun fetchGoldenEggReward(
        @Header("HEADER") packetName: String,
        @FieldMap args: Map<String, String>
    ): Call<QdResponse<GoldenEggShowRewardBean>>

}
