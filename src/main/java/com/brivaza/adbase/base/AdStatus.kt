package com.brivaza.adbase.base

/** Where a wrapped ad stands: still loading, ready to show, failed to load, or closed. */
enum class AdStatus {
    LOADING,
    VALID,
    FAILED,
    CLOSED
}
