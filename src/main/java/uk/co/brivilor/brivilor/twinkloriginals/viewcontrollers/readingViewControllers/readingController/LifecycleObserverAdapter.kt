/*
 * Adapts a Kotlin function into a lifecycle Observer, so each onChanged value is passed straight
 * to that function.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverAdapter(function1: Function1<Any?, Unit>): Observer<Any?>, FunctionAdapter
{
    private val function = function1

    // Equality and hashCode follow the wrapped function, so two adapters around the same function
    // compare as the same observer.
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && this.functionDelegate == other.functionDelegate

    override fun getFunctionDelegate(): kotlin.Function<*> = this.function

    override fun hashCode(): Int = this.functionDelegate.hashCode()

    override fun onChanged(value: Any?)
    {
        function.invoke(value)
    }

}
