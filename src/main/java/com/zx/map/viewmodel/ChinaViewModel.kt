/*
 * Builds a subgroup list from the map data already held in DataManager.mapData and posts it to
 * subGroupsLiveData as a Rest result. The lookup runs on the IO dispatcher, and the LiveData is
 * set afterwards on the main thread of viewModelScope.
 */
package com.zx.map.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zx.map.base.BaseViewModel
import com.zx.map.beans.SubGroup
import com.zx.map.model.Rest
import com.zx.map.utils.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChinaViewModel : BaseViewModel() {

    val subGroupsLiveData = MutableLiveData<Rest<List<SubGroup>>>()

    fun getAllDatas() {
        viewModelScope.launch {
            val result: Rest<List<SubGroup>> = withContext(Dispatchers.IO) {
                val map = DataManager.mapData.value
                // Null map data and an empty group list both give the same failure result rather
                // than an exception.
                if (map == null) {
                    Rest.fail("数据异常")
                } else {
                    val groupList = map.groupList
                    if (groupList == null || groupList.size == 0) {
                        Rest.fail("数据异常")
                    } else {
                        // 合并前两个分组的子分组
                        val subGroups: MutableList<SubGroup> = ArrayList()
                        // Groups past the second are ignored; for example, three groups with 2, 3
                        // and 4 subgroups give a list of 5.
                        subGroups.addAll(groupList[0].subGroupList)
                        // A catalogue with a single group gives that group's subgroups alone.
                        groupList.getOrNull(1)?.let { subGroups.addAll(it.subGroupList) }
                        Rest.success(
                            subGroups
                        )
                    }
                }
            }
            subGroupsLiveData.value = result
        }
    }

}
