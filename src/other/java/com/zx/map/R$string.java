/*
 * Declares an empty final class; it holds no fields or methods at all.
 */
package com.zx.map;

public final class R$string {

}
