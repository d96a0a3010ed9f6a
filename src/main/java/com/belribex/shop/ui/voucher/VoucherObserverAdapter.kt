/*
 * Wraps a function as a LiveData Observer whose equality and hash code follow the wrapped
 * function, so two adapters around the same function count as the same observer.
 */
package com.belribex.shop.ui.voucher

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class VoucherObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) = function.invoke(value)

    override fun equals(other: Any?): Boolean {
        // Matches any Observer that is also a FunctionAdapter and has an equal delegate, whatever
        // its class.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
