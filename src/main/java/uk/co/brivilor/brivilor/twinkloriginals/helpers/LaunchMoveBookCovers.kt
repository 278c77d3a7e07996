/*
 * Starts the cover move on a new main-thread coroutine so non-suspending callers can trigger it.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun launchMoveBookCovers(uuid: String) {
    CoroutineScope(Dispatchers.Main).launch {
        moveBookCoversForUuid(uuid)
    }
}
