/*
 * Holds the fixed text shown on a feedback and support screen, and turns the user's answers into a
 * message sent through SupportMessageController. sendFeedback is a suspend function, so it has to
 * be called from a coroutine. It returns the Int status that the controller gives back, or the
 * controller's error code when there is nothing to send.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.supportAPI.model

import androidx.lifecycle.ViewModel

import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.supportAPI.SupportMessageController
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.supportAPI.UserSupportMessage

class BrivilorSupportViewModel: ViewModel() {
     val header = "Feedback & Support"
     val headerMessage = "We value your feedback and are always looking for ways to improve our apps."
     val whatDoYouLikeHeader = "What do you like about the app?"
     val howCanWeImproveHeader = "How can we improve the app for you?"
     val emailHeader = "Please leave your email here if you would like us to get in touch."
     val requestHeader = "Are there any Symbols you would like added to the app?"
     val brivilorCares = "BrivilorCares"
     val brivilorCaresText = "Alternatively for 24/7 support visit BrivilorCares"

     val successMessage = "Thank You!"
     val successSubtitle = "We really appreciate your feedback."
     val errorMessage = "Please let us know what you like about the app or how we can improve it."
     val connectivityMessage = "Please make sure you are connected to the internet to continue."

     val brivilorCaresSupportURL = "https://help.example/hc/en-gb/categories/apps"

     suspend fun sendFeedback(
          whatILike: String,
          whatCouldBeImproved: String,
          email: String,
          requests: String? = null
     ): Int {
          // Only the two free-text answers are checked. A form with an email or a symbol request
          // but both answers empty is refused with ERROR_CODE, and nothing is sent.
          if (whatILike.isEmpty() && whatCouldBeImproved.isEmpty()) {
               return SupportMessageController.ERROR_CODE
          } else {
               // requests is passed third to the constructor, though it is the last parameter
               // here. It stays null when the caller leaves it out.
               val message =
                    UserSupportMessage(whatILike, whatCouldBeImproved, requests, email)
               return SupportMessageController.sendMessage(message)
          }
     }
}
