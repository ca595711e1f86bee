/*
 * Downloads a file from a URL into the app's map folder on the IO dispatcher and reports progress,
 * success or failure through statusLiveData. Each download has one DownloadStatusBean, and every
 * update posts that same bean. download skips a URL already held in downloadUrls. It then streams
 * the response body in 2048-byte chunks and turns the bytes read into a progress value. With
 * two-stage progress on, reading fills at most 90, and the finish waits until minDurationMillis
 * have passed before posting 100.
 */
package com.zx.map.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zx.map.base.BaseApplication
import com.zx.map.base.BaseViewModel
import com.zx.map.beans.DownloadStatusBean
import config.AppConfig
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiService
import network.RetrofitManager
import okhttp3.ResponseBody
import com.zx.map.utils.FileUtils
import util.IoUtils

class DownloadViewModel : BaseViewModel() {
    // Added on the main thread and removed on the IO thread, so the list is synchronized.
    val downloadUrls: MutableList<String> = Collections.synchronizedList(ArrayList())
    /**
     * Every post for a download passes the same mutable bean, and postValue delivers only the
     * latest pending value, so an observer can miss progress values or statuses posted in quick
     * succession.
     */
    val statusLiveData: MutableLiveData<DownloadStatusBean> = MutableLiveData()
    /**
     * Minimum apparent duration of a download in milliseconds, applied only when
     * isTwoStageProgress is true.
     */
    val minDurationMillis = 3000
    val isTwoStageProgress: Boolean = AppConfig.isTwoStageProgress()

    fun download(name: String, url: String) {
        // A URL stays in the list from here until a failure removes it, so a repeat call for a URL
        // that is in flight or already finished returns without posting anything.
        if (downloadUrls.contains(url)) {
            return
        }
        downloadUrls.add(url)
        val statusBean = DownloadStatusBean()
        statusBean.name = name
        statusBean.netPath = url
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var fos: FileOutputStream? = null
                var inputStream: InputStream? = null
                try {
                    val apiService: ApiService = RetrofitManager.retrofitProvider.create(
                        ApiService::class.java
                    )
                    // A null body is handled like any other failure: status 3 is posted and the
                    // URL is freed for another try.
                    val responseBody: ResponseBody? = apiService.download(url)
                    if (responseBody == null) {
                        markFailed(statusBean, url)
                        return@withContext
                    }
                    inputStream = responseBody.byteStream()
                    var fileSize = responseBody.contentLength()
                    // 长度未知时按10MB估算进度
                    if (fileSize <= 0L) {
                        fileSize = 10L * 1024 * 1024
                    }
                    // Each download gets a file named by the current time in milliseconds, so
                    // downloads started in different milliseconds write separate files.
                    val path: String =
                        FileUtils.getFilePath(BaseApplication.accessor.context, "map") + "/" + System.currentTimeMillis()
                    val file = File(path)
                    if (!file.parentFile.exists()) {
                        file.parentFile.mkdirs()
                    }
                    fos = FileOutputStream(path)
                    val buffer = ByteArray(2048)
                    var readLength = 0
                    val startTime = System.currentTimeMillis()
                    while (true) {
                        val len = inputStream.read(buffer)
                        if (len != -1) {
                            readLength += len
                            fos.write(buffer, 0, len)
                            // Status 1 is set again on every chunk and marks the bean as
                            // downloading.
                            statusBean.status = 1
                            // Example: 5 MB read of 10 MB gives 0.5, so progress is 45 with
                            // two-stage on and 50 otherwise. A file larger than the estimate
                            // stays at the base until it is done.
                            val percent =
                                readLength * 1.0f / fileSize
                            // 开启时下载过程只占前90%的进度
                            val base = if (isTwoStageProgress) 90 else 100
                            val progress =
                                (base * percent).toInt().coerceAtMost(base)
                            publishProgress(
                                progress,
                                statusBean
                            )
                        } else {
                            val endTime = System.currentTimeMillis()
                            // 开启时总耗时不足3s则补足等待，再置为100%
                            if (isTwoStageProgress) {
                                val costTime =
                                    endTime - startTime
                                if (costTime < minDurationMillis) {
                                    // This blocks the IO thread rather than suspending. For
                                    // example, a download that took 1200 ms waits 1800 ms more
                                    // before 100 is posted.
                                    Thread.sleep(minDurationMillis - costTime)
                                }
                                publishProgress(
                                    100,
                                    statusBean
                                )
                            }
                            // Without two-stage progress, no separate 100 is posted, and the last
                            // progress value from the loop stands. It reaches 100 only when the
                            // reported length equals the bytes read. Success leaves the URL in
                            // downloadUrls.
                            markDownloaded(statusBean, path)
                            break
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception from creating the service, reading the stream or writing the
                    // file ends up here, posts status 3 and frees the URL. A partly written file
                    // is not deleted.
                    markFailed(statusBean, url)
                } finally {
                    // This runs on every exit, including the early return for a null body, when
                    // both streams are still null.
                    IoUtils.close(fos)
                    IoUtils.close(inputStream)
                }
            }
        }
    }

    private fun markFailed(statusBean: DownloadStatusBean, url: String) {
        statusBean.status = 3
        statusBean.msg = "下载失败"
        statusLiveData.postValue(statusBean)
        // Removing the URL is the only thing that lets download accept the same URL again.
        downloadUrls.remove(url)
    }

    private fun markDownloaded(statusBean: DownloadStatusBean, path: String) {
        statusBean.status = 2
        statusBean.localPath = path
        statusLiveData.postValue(statusBean)
    }

    private fun publishProgress(progress: Int, statusBean: DownloadStatusBean) {
        statusBean.progress = progress
        statusLiveData.postValue(statusBean)
    }
}
