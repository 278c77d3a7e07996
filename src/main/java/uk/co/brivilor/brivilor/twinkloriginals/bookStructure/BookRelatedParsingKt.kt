/*
 * Adds a reified Gson.fromJson overload whose TypeToken keeps generic element types.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> Gson.fromJson(json: String): T = fromJson<T>(json, object: TypeToken<T>() {}.type)
