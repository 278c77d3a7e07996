/*
 * Holds the JSON body that sendMessage posts; Gson uses these property names as the JSON keys.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.supportAPI

data class SupportMessagePayload( var personalizations: List<Personalization>,
                                  var from: EmailData,
                                  var subject: String,
                                  var content: List<Content>
)
