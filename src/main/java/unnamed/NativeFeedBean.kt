package unnamed

/**
 * 内部广告实体
 */
data class NativeFeedBean(
    val isDialog: Boolean = true,
    val module_type: String,
    val did: String = ""
)
