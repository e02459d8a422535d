/*
 * Folds starting from the first element, returning null for an empty iterable; e.g. [1, 2, 3] with
 * addition gives 1+2=3, then 3+3=6.
 */
package com.evrivex.order.common.ext

fun <S, T : S> Iterable<T>.reduceOrNull(operation: (acc: S, T) -> S): S? {
    val iterator = this.iterator()
    if (!iterator.hasNext()) return null
    var accumulator: S = iterator.next()
    while (iterator.hasNext()) {
        accumulator = operation(accumulator, iterator.next())
    }
    return accumulator
}
