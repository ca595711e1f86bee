package com.zx.map.model

fun ByteArray.shift(shift: Byte, end: Int? = null): ByteArray {
    var i = 0
    // end is clamped to size, so over-long counts only touch existing bytes.
    val end = minOf(end ?: size, size) - 1

    while (i <= end) {
        this[i] = (this[i].toInt() xor shift.toInt()).toByte()
        i++
    }

    return this
}
