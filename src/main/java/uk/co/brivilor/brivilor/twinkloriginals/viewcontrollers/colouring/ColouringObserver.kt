/*
 * Adapts a plain function into a lifecycle Observer, passing each changed value straight to that
 * function.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import androidx.lifecycle.Observer

internal class ColouringObserver<T>(private val function: (T) -> Unit): Observer<T> {
  override fun onChanged(value: T) {
    function(value)
  }

  // Observers wrapping the same function are equal
  override fun equals(other: Any?): Boolean =
    other is ColouringObserver<*> && function == other.function

  /**
   * The hash follows the wrapped function, matching equals.
   */
  override fun hashCode(): Int = function.hashCode()
}
