/*
 * Extension wrappers forwarding numbers and ranges to standard clamping, membership, random and
 * stepping calls.
 */
@file:JvmName("RangesKt")
@file:JvmMultifileClass

package kotlin.ranges

import kotlin.SinceKotlin
import kotlin.jvm.JvmName
import kotlin.random.Random

/**
 * Clamps to 0..maximumValue, so with a maximum of 10, 15 gives 10 and -3 gives 0. A negative
 * maximum throws.
 */
public fun Int.a(maximumValue: Int): Int {
    return this.coerceIn(0, maximumValue);
}

public fun Long.b(range: LongRange): Long {
    return this.coerceIn(range);
}

public fun IntRange.c(value: Long): Boolean {
    return (this as ClosedRange<Int>).contains(value);
}

@kotlin.SinceKotlin(version = "1.3")
public fun LongRange.d(random: Random.Default): Long {
    return this.random(random);
}

public fun IntRange.e(step: Int): IntProgression {
    return this step step;
}
