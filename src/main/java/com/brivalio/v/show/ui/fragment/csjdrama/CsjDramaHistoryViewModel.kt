/*
 * Reads every watch-history row from the local database on a background thread, turns each row's
 * stored JSON into a DJXDrama, and publishes the list through historyList on the main thread.
 * loadHistory is the only public entry. readHistoryFromDb runs the query and the parsing off the
 * main thread, then hands the list to publishHistory, which sets the LiveData value.
 * DPDramaHistoryBean pairs a row's time and id with the parsed drama, and it compares and hashes
 * by all three.
 */
package com.brivalio.v.show.ui.fragment.csjdrama

import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.djx.model.DJXDrama
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.garrilix.mvvm.room.manager.DatabaseManager
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.runInBackground
import unnamed.runOnMainThread

class CsjDramaHistoryViewModel : BaseViewModel() {
    /**
     * Holds the latest full history; each load replaces it.
     */
    val historyList = MutableLiveData<List<DPDramaHistoryBean>>()

    fun loadHistory() {
        val gson = GsonBuilder()
            .create()
        runInBackground {
            readHistoryFromDb(
                gson,
                this@CsjDramaHistoryViewModel
            )
        }

    }

    private fun readHistoryFromDb(
        gson: Gson,
        viewModel: CsjDramaHistoryViewModel
    ) {
        // An empty table still yields an empty list, which is published so the screen clears and
        // its refresh spinner stops.
        val list = mutableListOf<DPDramaHistoryBean>()
        DatabaseManager.instance.historyDao()
            .queryHistory()
            .forEach {
                list.add(
                    DPDramaHistoryBean(
                        it.createTime,
                        it.dramaId,
                        gson.fromJson(it.dramaData, DJXDrama::class.java)
                    )
                )
            }
        // Switches back because setting LiveData.value off the main thread throws.
        runOnMainThread {
            publishHistory(viewModel, list)
        }
    }

    private fun publishHistory(
        viewModel: CsjDramaHistoryViewModel,
        list: MutableList<DPDramaHistoryBean>
    ) {
        viewModel.historyList.value = list
    }

    class DPDramaHistoryBean(
        val time: Long,
        val dramaId: Long,
        val dramaData: DJXDrama
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DPDramaHistoryBean) return false

            if (time != other.time) return false
            if (dramaId != other.dramaId) return false
            // Drama equality relies on DJXDrama's own equals.
            if (dramaData != other.dramaData) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same three fields as equals with the usual 31 multiplier, so equal
            // beans hash alike.
            var result = time.hashCode()
            result = 31 * result + dramaId.hashCode()
            result = 31 * result + dramaData.hashCode()
            return result
        }

        override fun toString(): String {
            return "DPDramaHistoryBean(time=$time, dramaId=$dramaId, dramaData=$dramaData)"
        }
    }


}
