package app.handler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * 基于 Handler 的协程调度器，支持 [Delay]。
 */
@OptIn(InternalCoroutinesApi::class)
abstract class HandlerDispatcher : CoroutineDispatcher(), Delay {

}
