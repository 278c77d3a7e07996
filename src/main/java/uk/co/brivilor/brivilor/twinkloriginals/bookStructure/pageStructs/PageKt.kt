/*
 * Reports that a page has audio when its audioURL is non-null.
 */
@file:JvmName("PageKt")

package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs

val Page.hasAudio : Boolean
    get() = this.audioURL != null
