/*
 * Lists the reportable ad events, each with the numeric flag sent to the server.
 */
package com.garrilix.adnew.report

enum class AdEvent(title:String,val flag:String) {

    SHOW("广告展示","1"),
    CLICK("广告点击","2"),
    FINISH("广告完成","3")
}
