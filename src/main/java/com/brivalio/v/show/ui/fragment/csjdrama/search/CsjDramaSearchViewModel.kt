/*
 * Keeps the search history as up to three most recent strings in one LinkedList, persisted as JSON
 * under a single KeyValueStore key and published through tagListLiveData. Each emission passes the
 * same list instance, so observers always see the current contents.
 */
package com.brivalio.v.show.ui.fragment.csjdrama.search

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.KeyValueStore
import unnamed.ListDataUiState
import java.util.LinkedList

class CsjDramaSearchViewModel : BaseViewModel() {
    /**
     * The fragment's tag adapter holds this exact instance, so it must be mutated in place and
     * never reassigned.
     */
    val tagList = LinkedList<String>()
    val tagListLiveData = MutableLiveData<LinkedList<String>>()
    val dramaSearchData = MutableLiveData<ListDataUiState<Any>>()


    /**
     * 清空历史
     */
    fun clearHistory() {
        KeyValueStore.putParcelable("KEY_CSJ_SEARCH_HISTORY_TAGS", null)

        tagList.clear()
        tagListLiveData.value = tagList
    }

    /**
     * 初始化历史标签
     */
    fun loadHistory(): LinkedList<String> {
        // If parsing yields null, the in-memory list is kept as it is but is still emitted below.
        GsonUtils.fromJson<List<String>>(
            KeyValueStore.getString("KEY_CSJ_SEARCH_HISTORY_TAGS"),
            object : TypeToken<List<String>>() {}.type
        )?.let {
            // Stored tags replace whatever the list already holds.
            tagList.clear()
            tagList.addAll(it)
        }

        tagListLiveData.value = tagList

        return tagList
    }

    /**
     * 保存标签，始终将最新搜索置顶
     */
    fun saveTag(tag: String) {
        // A repeated tag moves to the front, so [b, a, c] plus "a" becomes [a, b, c]. A new tag on
        // a full list drops the oldest, so [a, b, c] plus "d" becomes [d, a, b].
        if (tag in tagList) {
            tagList.remove(tag)
            tagList.addFirst(tag)
        } else {
            if (tagList.size >= 3) {
                tagList.removeLast()
            }
            tagList.addFirst(tag)
        }

        // The whole list is serialized after every change so that the stored copy matches memory.
        val gson = GsonUtils.toJson(tagList)
        KeyValueStore.putString("KEY_CSJ_SEARCH_HISTORY_TAGS", gson)

        tagListLiveData.value = tagList
    }

    /**
     * 记录搜索
     */
    fun recordSearch(searchText: String) {
        saveTag(searchText)
    }

}
