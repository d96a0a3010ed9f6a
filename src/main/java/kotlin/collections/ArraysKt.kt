/*
 * Thin extension wrappers over standard array functions: range copies, dropping, filling, joining
 * to text and sorting. Each one forwards to a single library call and holds no state, so the
 * library's bounds checks and exceptions reach the caller unchanged.
 */
@file:JvmName("ArraysKt")
@file:JvmMultifileClass

package kotlin.collections

import java.io.IOException

import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.`ExceptionsConstructorKt$createConstructor$$inlined$sortedByDescending$1`

/**
 * Copies elements startIndex until endIndex into destination, starting at destinationOffset. A
 * range outside either array throws IndexOutOfBoundsException, and the same rule holds for the
 * Int, Long and Short versions below.
 */
@kotlin.SinceKotlin(version = "1.3")
public fun <T> Array<out T>.c(destination: Array<T>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    this.copyInto(destination, destinationOffset, startIndex, endIndex);
}

/**
 * Always writes from index 0 of destination, so copying 2 until 5 fills destination[0..2] with
 * three bytes.
 */
public fun ByteArray.e(destination: ByteArray, startIndex: Int, endIndex: Int) {
    this.copyInto(destination, 0, startIndex, endIndex);
}

@kotlin.SinceKotlin(version = "1.3")
public fun IntArray.a(destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    this.copyInto(destination, destinationOffset, startIndex, endIndex);
}

public fun <T> Array<out T>.f(destination: Array<T>, destinationOffset: Int, startIndex: Int, endIndex: Int, defaultMask: Int) {
    // Each set bit of defaultMask replaces the matching argument with its default value, as a Kotlin $default call does
    this.copyInto(
        destination,
        if ((defaultMask and 2) != 0) 0 else destinationOffset,
        if ((defaultMask and 4) != 0) 0 else startIndex,
        if ((defaultMask and 8) != 0) size else endIndex
    );
}

@kotlin.SinceKotlin(version = "1.3")
public fun LongArray.b(destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    this.copyInto(destination, destinationOffset, startIndex, endIndex);
}

@kotlin.SinceKotlin(version = "1.3")
public fun ShortArray.d(destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    this.copyInto(destination, destinationOffset, startIndex, endIndex);
}

/**
 * Skips the first two elements, so an array with fewer than two gives an empty list.
 */
public fun <T> Array<out T>.g(): List<T> {
    return this.drop(2);
}

public fun Array<in Symbol?>.h(element: Symbol?, fromIndex: Int, toIndex: Int) {
    this.fill(element, fromIndex, toIndex);
}

public fun IntArray.i() {
    this.fill(-1);
}

public fun Array<in Symbol?>.j(element: Symbol?) {
    this.fill(element);
}

/**
 * Uses the default separator, so [a, b] appends "<a, b>". A null transform appends each element's
 * string form.
 */
public fun <T> Array<out T>.k(buffer: StringBuilder, transform: ((T) -> CharSequence)?) {
    this.joinTo(buffer, prefix = "<", postfix = ">", transform = transform);
}

@Throws(IOException::class)
public fun ByteArray.l(transform: ((Byte) -> CharSequence)?): String {
    return this.joinToString("", transform = transform);
}

public fun <T> Array<out T>.m(comparator: `ExceptionsConstructorKt$createConstructor$$inlined$sortedByDescending$1`<T>): List<T> {
    return this.sortedWith(comparator);
}
