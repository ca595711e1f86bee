/*
 * Shows saved map records in a three-column grid and lets the user select and delete them in an
 * edit mode. Records come from RecordViewModel through an observer that builds a new adapter for
 * each list. Edit mode lives only in the views: the selected flag on tv_edit and the visibility of
 * rl_edit_bar. The edit button and back press both read that state. Deletion removes storage
 * entries on the IO dispatcher, then shrinks the adapter's list on the main thread and redraws.
 */
package com.zx.map.ui.activities

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MapRecordAdapter
import com.zx.map.R
import com.zx.map.base.BaseActivty
import com.zx.map.beans.MapCacheBean
import com.zx.map.utils.GridDecoration
import com.zx.map.utils.toast
import com.zx.map.viewmodel.RecordViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import download.DownloadManager

class RecordActivity : BaseActivty() {
    private val viewModel: RecordViewModel by viewModels()

    /**
     * Stays null until the first list arrives, so edit, select-all and delete do nothing to rows
     * before that.
     */
    var adapter: MapRecordAdapter? = null

    override fun initData() {
        // Each emission goes through onRecordsLoaded, so every new list replaces the adapter
        // instead of updating it.
        viewModel.records.observe(this) { list ->
            onRecordsLoaded(list)
        }
        viewModel.loadRecords()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText("本地地图")
        findViewById<TextView>(R.id.tv_edit).setOnClickListener { view -> onEditClick(view) }
        findViewById<LinearLayout>(R.id.ll_select_all).setOnClickListener { view -> onSelectAllClick(view) }
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener { view -> onDeleteClick(view) }
    }

    override fun onBackPressed() {
        // The edit bar's visibility decides edit mode, so back first closes edit mode and only a
        // second back leaves the screen.
        if (findViewById<RelativeLayout>(R.id.rl_edit_bar).getVisibility() == View.VISIBLE) {
            exitEditMode()
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_record
    }

    private fun onRecordsLoaded(list: MutableList<MapCacheBean>) {
        // A new adapter drops any selection held by the previous one.
        adapter = MapRecordAdapter(this@RecordActivity, list)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = GridLayoutManager(this@RecordActivity, 3)
            // A later emission reuses the grid, so the spacing is added only once.
            if (itemDecorationCount == 0) addItemDecoration(GridDecoration(this@RecordActivity, 10, 10))
            adapter = this@RecordActivity.adapter
        }
    }

    private fun onEditClick(view: View) {
        val tvEdit = findViewById<TextView>(R.id.tv_edit)
        // The selected flag on tv_edit is the edit-mode switch, so a second tap cancels through
        // exitEditMode.
        if (tvEdit.isSelected()) {
            exitEditMode()
        } else {
            tvEdit.setSelected(true)
            tvEdit.setText("取消")
            findViewById<RelativeLayout>(R.id.rl_edit_bar).setVisibility(View.VISIBLE)

            adapter?.setSelectionMode(true)
            // Each entry into edit mode starts with nothing selected, and the select-all icon and
            // label are reset to match.
            adapter?.selectAll(false)

            val ivSelectAll = findViewById<ImageView>(R.id.iv_select_all)
            ivSelectAll.setSelected(false)
            findViewById<TextView>(R.id.tv_select_all).setText("全选")
        }
    }

    private fun onSelectAllClick(view: View) {
        val ivSelectAll = findViewById<ImageView>(R.id.iv_select_all)
        // The icon's selected flag is the only select-all state, so each tap flips it and applies
        // the new value to every row.
        ivSelectAll.setSelected(!ivSelectAll.isSelected())
        if (ivSelectAll.isSelected()) {
            findViewById<TextView>(R.id.tv_select_all).setText("取消全选")
            adapter?.selectAll(true)
        } else {
            findViewById<TextView>(R.id.tv_select_all).setText("全选")
            adapter?.selectAll(false)
        }
    }

    private fun onDeleteClick(view: View) {
        deleteSelectedRecords()
    }

    /**
     * The select-all icon is left as it is here, because onEditClick resets it on the next entry.
     */
    fun exitEditMode() {
        val tvEdit = findViewById<TextView>(R.id.tv_edit)
        tvEdit.setSelected(false)
        tvEdit.setText("编辑")
        findViewById<RelativeLayout>(R.id.rl_edit_bar).setVisibility(View.GONE)

        adapter?.setSelectionMode(false)
    }

    fun deleteSelectedRecords() {
        // No adapter yet means there is nothing to delete, so the call returns silently.
        val list = adapter?.getRecords() ?: return
        // The records to delete are fixed here, on the main thread, before the work starts.
        val selected = list.filter { it.selected }
        if (selected.isEmpty()) {
            "请选择要删除的记录".toast()
            return
        }

        val mapDao = DownloadManager()
        launch {
            // Delete selected records from storage off the main thread
            withContext(Dispatchers.IO) {
                // If a delete throws, nothing after withContext runs, so the grid keeps every row
                // and edit mode stays on.
                for (bean in selected) {
                    mapDao.delete(bean)
                }
            }
            // The adapter's own list changes only on the main thread, right before the redraw,
            // so the grid never binds rows from a list that is being changed.
            list.removeAll(selected)

            adapter?.notifyDataSetChanged()
            exitEditMode()
        }
    }
}
