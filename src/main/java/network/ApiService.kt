/*
 * Retrofit declares the server calls here. The config lookup returns a Deferred for the coroutine
 * call adapter, and feedback, the update check and the file download are suspending calls.
 */
package network

import com.zx.map.beans.CommonBean
import com.zx.map.beans.CommonConfigBean
import com.zx.map.beans.UpdateBean
import com.zx.map.model.BaseRespone
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {

    // 服务器配置，key 如 map_config、audit_info
    @GET("config")
    fun getConfig(@Query("key") key: String): Deferred<BaseRespone<CommonConfigBean>>

    @FormUrlEncoded
    @POST("feedback")
    suspend fun feedback(@Field("content") content: String, @Field("email") email: String): CommonBean<Any?>

    @GET("update")
    suspend fun checkUpdate(): UpdateBean

    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody
}
