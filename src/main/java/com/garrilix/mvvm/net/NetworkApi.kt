package com.garrilix.mvvm.net

import com.zzxy.httplibrary.HttpClient
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.WechatAccessTokenModel
import unnamed.WechatUserInfo

/** WeChat sign-in (OAuth) calls, on the backend's host. */
interface WechatApiService {

    @GET("sns/oauth2/access_token")
    suspend fun getAccessToken(
        @Query("appid") appid: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grantType: String
    ): WechatAccessTokenModel

    @GET("sns/userinfo")
    suspend fun getUserInfo(
        @Query("access_token") accessToken: String,
        @Query("openid") openid: String
    ): WechatUserInfo
}

val apiService: WechatApiService get() = HttpClient.instance().create(WechatApiService::class.java)
