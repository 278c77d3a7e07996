/*
 * Lists three states a profile animation can be in.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileAge

enum class ProfileAnimatingState {
    preAnimation,
    animating,
    completed
}
