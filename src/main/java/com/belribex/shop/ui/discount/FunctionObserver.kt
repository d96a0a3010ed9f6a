/*
 * Observer adapter whose onChanged just calls the stored function. Through FunctionAdapter it
 * exposes that function as its delegate, and equals and hashCode use the delegate.
 */
package com.belribex.shop.ui.discount

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 把函数包装成 Observer，相等性按包装的函数判断
 * */
class FunctionObserver(val function: ((Any?) -> Unit))
    : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // An object that is not both an Observer and a FunctionAdapter never compares equal, even
        // if it wraps the same function.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
