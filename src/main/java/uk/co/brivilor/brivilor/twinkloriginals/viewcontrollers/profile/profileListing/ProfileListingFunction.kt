/*
 * Modes for the profile listing; batchManagingBooks omits its placeholder entry.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileListing

enum class ProfileListingFunction {
    users,
    prepareForManageBooks,
    batchManagingBooks;
}
