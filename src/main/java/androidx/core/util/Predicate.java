/*
 * Tests values of T and builds combined tests from them. The and method wraps both tests in a
 * lambda. The negate, or and isEqual methods instead return helper classes built from this
 * predicate, the other predicate or the target reference. The private methods hold the negation,
 * disjunction, null-check and equals logic, and the static methods a, b, d and e each forward
 * their arguments unchanged to one of them.
 */
package androidx.core.util;

import android.annotation.SuppressLint;

import androidx.core.content.d;
import androidx.core.content.g;
import androidx.core.content.i;
import androidx.core.content.k;

import java.util.Objects;

@SuppressLint("UnknownNullness")
public interface Predicate<T> {

    boolean test(T value);

    @SuppressLint("MissingNullability")
    default Predicate<T> and(@SuppressLint("MissingNullability") Predicate<? super T> other) {
        // A null other fails here with NullPointerException, when the predicates are combined
        // rather than when the result is first tested.
        Objects.requireNonNull(other);
        // Short-circuits: if this predicate rejects a value, other never sees it.
        return value -> test(value) && other.test(value);
    }

    @SuppressLint("MissingNullability")
    default Predicate<T> negate() {
        return new i(this, 2);
    }

    /**
     * Inverts this predicate's own result; the static method e forwards a predicate and a value
     * here.
     */
    private boolean _lambda$negate$1(T value) {
        return !test(value);
    }

    @SuppressLint("MissingNullability")
    default Predicate<T> or(@SuppressLint("MissingNullability") Predicate<? super T> other) {
        Objects.requireNonNull(other);
        return new k(this, other);
    }

    private boolean _lambda$or$2(Predicate<? super T> other, T value) {
        // The other predicate is consulted only when this predicate returns false.
        return test(value) || other.test(value);
    }

    @SuppressLint("MissingNullability")
    static <T> Predicate<T> not(@SuppressLint("MissingNullability") Predicate<? super T> target) {
        Objects.requireNonNull(target);
        // Delegates to the target's own negate. The cast is sound because a test accepting any
        // supertype of T accepts T.
        return (Predicate<T>) target.negate();
    }

    @SuppressLint("MissingNullability")
    static <T> Predicate<T> isEqual(@SuppressLint("MissingNullability") final Object targetRef) {
        // Null gets its own branch because _lambda$isEqual$4 calls equals on its first argument,
        // which would throw on null.
        return (null == targetRef)
                ? new d(3)
                : new g(targetRef, 2);
    }

    private static boolean _lambda$isEqual$3(Object obj) {
        return Objects.isNull(obj);
    }

    private static boolean _lambda$isEqual$4(Object first, Object second) {
        // The result follows first's equals, so an asymmetric equals gives different answers
        // depending on argument order.
        return first.equals(second);
    }

    static boolean a(Object first, Object second) {
        return _lambda$isEqual$4(first, second);
    }

    /**
     * Interface static methods are public, so these forwarders let outside code reach the private
     * lambda bodies.
     */
    static boolean b(Predicate predicate, Predicate other, Object value) {
        return predicate._lambda$or$2(other, value);
    }

    static boolean d(Object value) {
        return _lambda$isEqual$3(value);
    }

    static boolean e(Predicate predicate, Object value) {
        return predicate._lambda$negate$1(value);
    }
}
