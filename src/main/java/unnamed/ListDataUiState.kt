/*
 * An immutable snapshot of one list load: whether it succeeded, whether it was a refresh, the
 * items, and the paging flags.
 */
package unnamed

data class ListDataUiState<T>(
    //网络访问是否成功
    val isSuccess: Boolean,
    //是否刷新
    val isRefresh: Boolean = false,
    //第一页数据是否为空
    val isFirstEmpty: Boolean = false,
    //是否还有更多数据
    val hasMore: Boolean = true,
    //展示的列表内容
    val listData: List<T> = mutableListOf(),
)
