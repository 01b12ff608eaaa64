/*
 * A value of exactly one of two types, held as Left or Right.
 */
package com.weldaza.fma.core.functional

sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()

    data class Right<out R>(val value: R) : Either<Nothing, R>()
}
