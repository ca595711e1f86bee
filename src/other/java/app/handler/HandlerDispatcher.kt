package app.handler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay

/**
 * 基于 Handler 的协程调度器，支持 [Delay]。
 */
abstract class HandlerDispatcher : CoroutineDispatcher(), Delay {

}
