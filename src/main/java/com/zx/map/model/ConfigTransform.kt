/*
 * Awaits a deferred server envelope and folds its outcome, including thrown errors, into a Rest.
 */
package com.zx.map.model

import kotlinx.coroutines.Deferred

object ConfigTransform {

    suspend inline fun <T> transform(block: ()->Deferred<BaseRespone<T>>): Rest<T> {
        return try {
            val bean = block.invoke().await()
            // Only ret "0" succeeds; ret "500", for example, yields a failure ending in code:500.
            if(bean.ret=="0"){
                Rest.success(bean.data)
            }else{
                Rest.fail("网络请求失败 code:${bean.ret}" )
            }
        }catch (e: Exception){
            e.printStackTrace()
            Rest.fail("网络请求失败" )
        }
    }

}
