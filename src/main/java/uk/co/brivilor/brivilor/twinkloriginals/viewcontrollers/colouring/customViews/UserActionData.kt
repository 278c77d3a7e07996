/*
 * Records one user action as its type plus a data string.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews

import java.util.UUID

/**
 * identifier defaults to a new random UUID, so two instances with equal type and data still differ
 * under equals.
 */
data class UserActionData(

    var userActionDataType: UserActionDataType,
    var data: String,
    var identifier: String = UUID.randomUUID().toString()
)
