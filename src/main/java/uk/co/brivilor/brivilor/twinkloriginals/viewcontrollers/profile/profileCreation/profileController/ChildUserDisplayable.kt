/*
 * Wraps an optional ChildUser and forwards childObjectID to Displayable's childManagedObjectID.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController

import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser

class ChildUserDisplayable(var childUser: ChildUser?, var childObjectID: String?): Displayable(childObjectID)
