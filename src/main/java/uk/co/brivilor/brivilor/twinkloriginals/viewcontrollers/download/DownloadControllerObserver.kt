/*
 * Adapts a lambda to a lifecycle Observer, forwarding each changed value to it.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.download

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class DownloadControllerObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two wrappers of one lambda count as the
     * same observer.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) { function(value) }
}
