/*
 * Declares a final class with no members, so it holds no values.
 */
package com.zx.map;

public final class R$interpolator {

}
