/*
 * Extends HongBaoBean with one nullable flag, loadedAD, defaulting to false.
 */
package com.garrilix.common.bean.redenvelope

data class HongBaoMessageADBean(
    //是否加载成功广告
    var loadedAD:Boolean? =false
) : HongBaoBean()
