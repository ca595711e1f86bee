/*
 * Declares an empty final class with no fields, methods or nested types.
 */
package com.zx.map;

public final class R$anim {

}
