/*
 * Thin extension wrappers that hand lists, sets and other collections to single standard-library
 * calls for adding, searching, joining, ordering, slicing and taking extremes. None of them keep
 * state, so empty input, bad counts and unsorted data behave exactly as the library call does, as
 * noted for each function.
 */
@file:JvmName("CollectionsKt")
@file:JvmMultifileClass

package kotlin.collections

import com.belribex.shop.ui.voucher.`VoucherFragment$initData$2$1$invoke$$inlined$sortedBy$1`

import java.io.Serializable
import java.util.ArrayList
import java.util.HashSet

import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.jvm.JvmName
import kotlin.sequences.Sequence

import okio.ByteString

public fun <T> MutableCollection<in T>.a(elements: Iterable<T>) {
    this.addAll(elements);
}

public fun <T> MutableCollection<in T>.b(elements: Sequence<T>) {
    this.addAll(elements);
}

public fun <T> MutableList<in T>.c(elements: Array<out T>) {
    this.addAll(elements);
}

/**
 * The list must already be sorted ascending. A missing element gives minus the insertion point
 * minus one, so searching for 5 in [1, 3, 7] returns -3.
 */
public fun List<ByteString?>.d(element: ByteString?): Int {
    return this.binarySearch(element);
}

/**
 * Returns the size for a Collection and 10 for any other Iterable, as a capacity hint.
 */
@kotlin.PublishedApi()
internal fun <T> Iterable<T>.e(): Int {
    return this.collectionSizeOrDefault(10);
}

public fun Iterable<Serializable?>.f(element: Serializable?): Boolean {
    return this.contains(element);
}

public fun <T> List<T>.g(): List<T> {
    return this.distinct();
}

public fun <T> List<T>.h(n: Int): List<T> {
    return this.drop(n);
}

public fun <T : Any> List<T?>.i(): List<T> {
    return this.filterNotNull();
}

public fun <T> Collection<T>.j(): T {
    return this.first();
}

public fun <T> Iterable<T>.k(other: Collection<T>): Set<T> {
    return this.intersect(other);
}

public fun <T> List<T>.l(buffer: StringBuilder, separator: String): Appendable {
    return this.joinTo(buffer, separator);
}

/**
 * A null separator, prefix or postfix whose mask bit is clear throws NullPointerException. With
 * mask 7 and a null transform, [1, 2] joins as "1, 2".
 */
public fun <T> Iterable<T>.m(separator: String?, prefix: String?, postfix: String?, transform: ((T) -> CharSequence)?, defaultMask: Int): String {
    // Each set bit of defaultMask replaces the matching argument with its default value, as a Kotlin $default call does
    return this.joinToString(
        separator = if ((defaultMask and 1) != 0) ", " else separator!!,
        prefix = if ((defaultMask and 2) != 0) "" else prefix!!,
        postfix = if ((defaultMask and 4) != 0) "" else postfix!!,
        transform = if ((defaultMask and 32) != 0) null else transform
    );
}

@kotlin.SinceKotlin(version = "1.4")
public fun <T : Comparable<T>> List<T>.n(): T? {
    return this.maxOrNull();
}

/**
 * A NaN anywhere in the list makes the result NaN, and an empty list gives null; r below behaves
 * the same way.
 */
@kotlin.SinceKotlin(version = "1.4")
public fun List<Float>.o(): Float? {
    return this.maxOrNull();
}

/**
 * Throws NoSuchElementException on an empty set, unlike the OrNull versions above; s behaves the
 * same way.
 */
@kotlin.SinceKotlin(version = "1.7")
public fun <T : Comparable<T>> HashSet<T>.p(): T {
    return this.max();
}

@kotlin.SinceKotlin(version = "1.4")
public fun <T : Comparable<T>> ArrayList<T>.q(): T? {
    return this.minOrNull();
}

@kotlin.SinceKotlin(version = "1.4")
public fun List<Float>.r(): Float? {
    return this.minOrNull();
}

@kotlin.SinceKotlin(version = "1.7")
public fun <T : Comparable<T>> HashSet<T>.s(): T {
    return this.min();
}

public fun <T> List<T>.t(elements: Set<T>): List<T> {
    return this.minus(elements);
}

public fun <T> MutableCollection<T>.u(predicate: (T) -> Boolean) {
    this.removeAll(predicate);
}

public fun <T> MutableSet<T>.v(predicate: (T) -> Boolean) {
    this.retainAll(predicate);
}

public fun <T> List<T>.w(): List<T> {
    return this.reversed();
}

public fun <T> List<T>.x(comparator: `VoucherFragment$initData$2$1$invoke$$inlined$sortedBy$1`<T>): List<T> {
    return this.sortedWith(comparator);
}

/**
 * A negative n throws IllegalArgumentException, and an n above the size returns every element.
 */
public fun <T> List<T>.y(n: Int): List<T> {
    return this.take(n);
}

public fun ArrayList<Int>.z(): IntArray {
    return this.toIntArray();
}

/**
 * The result is as long as the shorter of the two lists, and the extra elements of the longer one
 * are dropped.
 */
public inline infix fun <T, R> List<T>.A(other: ArrayList<R>): List<Pair<T, R>> {
    return this.zip(other);
}
