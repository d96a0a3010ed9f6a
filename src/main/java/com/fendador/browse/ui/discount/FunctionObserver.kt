/*
 * Wraps a Kotlin function as a LiveData Observer and passes each emitted value straight to that
 * function.
 */
package com.fendador.browse.ui.discount

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T> internal constructor(private val function: (T) -> Unit) :
    Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    /**
     * Two observers are equal when both are FunctionAdapter observers holding the same function
     * delegate, so one built from the same function matches this one; hashCode uses the delegate
     * to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
