/*
 * Plain value of an id and a title; equality compares both fields.
 */
package com.zx.map.beans

data class Data(
    val id: String,
    val title: String
)
