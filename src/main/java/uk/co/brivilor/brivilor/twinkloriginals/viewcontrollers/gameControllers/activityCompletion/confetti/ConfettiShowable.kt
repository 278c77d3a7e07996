/*
 * Declares an interface with no members, so implementing it adds no behaviour.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion.confetti

interface ConfettiShowable {
}
