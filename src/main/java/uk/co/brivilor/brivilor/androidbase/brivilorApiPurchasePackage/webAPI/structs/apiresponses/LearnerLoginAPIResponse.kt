/*
 * Holds a learner login reply and hands its app_access and user_sub_type to the
 * LearnerAccessDeterminable constructor.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.apiresponses

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.LearnerAccessDeterminable

data class LearnerLoginAPIResponse( var message : String,
                                   var pupil_id : Int,
                                   var pupil_username : String,
                                   var user_id : Int,
                                   var user_sub_type : UserSubType?,
                                   var app_access : AppAccess?
) : LearnerAccessDeterminable(app_access,user_sub_type) {

    /**
     * Runs after the superclass constructor, so this assignment to userSubType happens after
     * anything that constructor sets.
     */
    init {

            userSubType = user_sub_type

            // Runs on every construction, copy() included, printing the sub-type each time.
            System.out.println(userSubType)


        }

    }
