/*
 * A shared action that does nothing, for places that require a Function0 callback.
 */
package com.zx.map.ad.reward

object NoOpAction : Function0<Unit>{
    override fun invoke() {}
}
