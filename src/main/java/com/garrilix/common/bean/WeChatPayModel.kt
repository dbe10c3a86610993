package com.garrilix.common.bean

import androidx.annotation.Keep

/** The WeChat prepay order (HlkkVersionThree/wxprepay) is its Result, handed to PayPresenter. */
@Keep
class WeChatPayModel {
    @Keep
    class Result
}
