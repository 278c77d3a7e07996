/*
 * Names the four activity types a reward update can come from.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers

enum class RewardUpdateType {wordSearch,quiz,puzzle,colouring}
