/*
 * Declares an empty class with no members or constructor parameters.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.audioMenuBar

class AudioMenuBar
