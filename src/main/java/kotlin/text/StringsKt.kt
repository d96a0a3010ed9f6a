/*
 * Extension wrappers that forward strings, builders and char sequences to single standard text
 * calls for searching, splitting, padding, replacing and cutting around delimiters. Most of the
 * cutting functions return the whole string when their delimiter is absent.
 */
@file:JvmName("StringsKt")
@file:JvmMultifileClass

package kotlin.text

import kotlin.SinceKotlin

public fun String.A(): String {
    return this.substringBefore("#");
}

/**
 * Cuts at the last dot, so "file.tar.gz" gives "file.tar".
 */
public fun String.B(): String {
    return this.substringBeforeLast(".");
}

public fun StringBuilder.a(vararg value: String) {
    this.append(*value);
}

@kotlin.SinceKotlin(version = "1.3")
public fun StringBuilder.b() {
    this.clear();
}

public fun CharSequence.c(other: CharSequence): Boolean {
    return this.contains(other);
}

public fun String.d(char: Char): Boolean {
    return this.contains(char);
}

public fun String.e(): String {
    return this.drop(1);
}

public fun CharSequence.f(char: Char): Boolean {
    return this.endsWith(char);
}

public fun String.g(suffix: String): Boolean {
    return this.endsWith(suffix);
}

/**
 * Compares ignoring case. Two nulls count as equal, and a null against a string does not.
 */
public fun String?.h(other: String?): Boolean {
    return this.equals(other, true);
}

public fun String?.i(other: String?): Boolean {
    return this.equals(other);
}

public fun CharSequence.j(char: Char, startIndex: Int, defaultMask: Int): Int {
    // A set bit 2 of defaultMask makes the search start at 0, as a Kotlin $default call does
    return this.indexOf(char, if ((defaultMask and 2) != 0) 0 else startIndex);
}

public fun CharSequence.k(string: String): Int {
    return this.indexOf(string);
}

public fun CharSequence.l(string: String): Int {
    return this.lastIndexOf(string);
}

/**
 * Left-pads with zeros up to length, so "7" with 3 gives "007". Strings already that long or
 * longer come back unchanged.
 */
public fun String.m(length: Int): String {
    return this.padStart(length, '0');
}

/**
 * Checks, ignoring case, that length characters from thisOffset match the start of "Infinity", so
 * "-inf" with offset 1 and length 3 gives true.
 */
public fun String.n(thisOffset: Int, length: Int): Boolean {
    return this.regionMatches(thisOffset, "Infinity", 0, length, true);
}

public fun String.o(n: Int): String {
    return this.repeat(n);
}

public fun String.p(oldChar: Char): String {
    return this.replace(oldChar, '/');
}

public fun String.q(oldValue: String, newValue: String): String {
    return this.replace(oldValue, newValue);
}

public fun CharSequence.r(delimiters: Array<String>): List<String> {
    return this.split(*delimiters);
}

public fun String.s(delimiters: CharArray): List<String> {
    return this.split(*delimiters);
}

public fun CharSequence.t(): Boolean {
    return this.startsWith('-');
}

public fun String.u(prefix: String): Boolean {
    return this.startsWith(prefix);
}

public fun String.v(delimiter: Char): String {
    return this.substringAfter(delimiter);
}

public fun String.w(delimiter: String): String {
    return this.substringAfter(delimiter);
}

/**
 * Returns "" when there is no dot, while y returns the whole string in that case; both give "c"
 * for "a.b.c".
 */
public fun String.x(): String {
    return this.substringAfterLast('.', "");
}

public fun String.y(): String {
    return this.substringAfterLast('.');
}

public fun String.z(): String {
    return this.substringBefore('!');
}
