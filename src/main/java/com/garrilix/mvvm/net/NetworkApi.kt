/*
 * Declares WeChat's OAuth sign-in calls as a Retrofit interface with suspend functions.
 * getAccessToken exchanges an authorization code, with the app id and secret, for a token model.
 * getUserInfo then fetches the profile using that token and the openid. apiService builds a client
 * for the base URL taken from a system property, parsing the JSON bodies with Gson.
 */
package com.garrilix.mvvm.net

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.WechatAccessTokenModel
import unnamed.WechatUserInfo

/** WeChat sign-in (OAuth) calls, on WeChat's host. */
interface WechatApiService {

    /**
     * The paths have no leading slash, so Retrofit resolves them against the base URL.
     */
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

/**
 * Setting this property, for example to a local test server, redirects both calls. Its value must
 * end in "/", or Retrofit's baseUrl throws IllegalArgumentException.
 */
const val WECHAT_URL_PROPERTY = "wechat.url"

/** WeChat's address: the setting wechat.url, by default WeChat's own. */
val wechatUrl: String get() = System.getProperty(WECHAT_URL_PROPERTY, "https://api.weixin.qq.com/")

/**
 * This is a getter, so every read builds a new Retrofit and a new service object.
 */
val apiService: WechatApiService get() = Retrofit.Builder().baseUrl(wechatUrl)
    .addConverterFactory(GsonConverterFactory.create()).build().create(WechatApiService::class.java)
