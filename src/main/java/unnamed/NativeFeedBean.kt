package unnamed

/**
 * 内部广告实体
 */
data class NativeFeedBean(
    val isDialog: Boolean = true,
    val moduleType: String,
    val did: String = ""
)
