/*
 * Holds shared marker instances, one per outcome name, created once when the object is first used
 * and exposed to Java callers as static fields through @JvmField.
 */
package app.channel

import app.internal.ChannelSymbol

/**
 * 通道操作使用的标记符号。
 */
object ChannelSymbols {
    @JvmField
    val emptySymbol: ChannelSymbol = ChannelSymbol("EMPTY")

    /**
     * offer 正常
     */
    @JvmField
    val offerSuccessSymbol: ChannelSymbol = ChannelSymbol("OFFER_SUCCESS")

    @JvmField
    val offerFailedSymbol: ChannelSymbol = ChannelSymbol("OFFER_FAILED")

    @JvmField
    val pollFailedSymbol: ChannelSymbol = ChannelSymbol("POLL_FAILED")

    @JvmField
    val enqueueFailedSymbol: ChannelSymbol = ChannelSymbol("ENQUEUE_FAILED")

    @JvmField
    val onCloseHandlerInvokedSymbol: ChannelSymbol = ChannelSymbol("ON_CLOSE_HANDLER_INVOKED")
}
