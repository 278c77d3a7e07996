/*
 * Gson type token that keeps the generic List<UserActionData> type, which erasure would otherwise
 * lose.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import com.google.gson.reflect.TypeToken
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.UserActionData

class UserActionListType : TypeToken<List<UserActionData>>()
