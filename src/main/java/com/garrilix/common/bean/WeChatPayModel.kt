package com.garrilix.common.bean

/** Holds the data of HlkkVersionThree/wxprepay; its fields come with the screens that read them. */
class WeChatPayModel {
    class Result
}
