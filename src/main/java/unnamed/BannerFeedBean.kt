/*
 * Display options for a banner or feed ad, each nullable with a default.
 */
package unnamed

data class BannerFeedBean(
     val smallAdType: Int? = 1,
     var moduleType: String? = "",
     val isDarkStyle: Boolean? = false       //是否黑色风格
)
