package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.supportAPI

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.URLComponents

/**
 * The mail API that SupportMessageController posts support messages to.
 */
class SupportAPI {
    companion object {
        // scheme and host are vars so that a run can point them at a local server.
        var scheme = "https"
        var host = "mail.service.example"
        val path = "/mail/send"

        val components: URLComponents get() {
            return URLComponents(scheme, host, path)
        }

        object Keys {
            val authorization = "Bearer YOUR_SUPPORT_API_KEY"
        }
    }
}
