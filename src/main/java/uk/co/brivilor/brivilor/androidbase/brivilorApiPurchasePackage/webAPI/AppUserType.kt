/*
 * Kinds of app user, each carrying an Int code from 0 to 3.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI

enum class AppUserType(var userType: Int) {
    brivilorUser(0),
    learner(1),
    guest(2),
    admin(3)

}
