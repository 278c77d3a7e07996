/*
 * getIdentifier returns the constant's own name, childManagedObjectID.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models

enum class RealmIdentifiers {

    childManagedObjectID;

    fun getIdentifier(): String {

        return this.toString()

    }

}
