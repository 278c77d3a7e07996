/*
 * Open base for listed entries, holding an optional object ID that defaults to null.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController

open class Displayable(var childManagedObjectID: String? = null)
