/*
 * Wraps either a value or a Closed marker in one holder field. isClosed, getOrThrow and
 * exceptionOrNull all test the holder's type, and the last two throw IllegalStateException via
 * error when the holder is the wrong kind.
 */
package app.channel

/**
 * 通道操作的结果：保存值，或在通道关闭时保存 [Closed]。
 */
public inline class ChannelResult<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val holder: Any?
) {

    class Closed(
        @JvmField val cause: Throwable?
    ) {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        /**
         * Uses the nullable hashCode extension, so a Closed with a null cause hashes to 0 and
         * equals any other Closed with a null cause.
         */
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    companion object

    /**
     * 如果是由于通道关闭而发生的，则返回 `true`。
     */
    public val isClosed: Boolean get() = holder is Closed

    /**
     * 返回值；如果通道已关闭，则抛出异常。
     */
    public fun getOrThrow(): T {
        if (holder is Closed) error("Channel was closed")
        return holder as T
    }

    /**
     * 返回关闭原因；如果通道未关闭，则抛出异常。
     */
    public fun exceptionOrNull(): Throwable? {
        return when {
            holder !is Closed -> error("Channel was not closed")
            else -> holder.cause
        }
    }

    public override fun toString(): String =
        when (holder) {
            is Closed -> holder.toString() // "Closed(...)"
            else -> "Value($holder)"
        }
}
