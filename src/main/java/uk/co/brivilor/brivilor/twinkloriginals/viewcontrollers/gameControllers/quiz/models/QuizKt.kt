/*
 * Deletes each "??" pair, so "???" keeps one "?".
 */
@file:JvmName("QuizKt")

package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models

fun String.replaceDoubleQuestionMarks(): String {
    return this.replace("??", "")
}
