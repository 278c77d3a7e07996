/*
 * HTTP verbs whose inherited id is the lower-case constant name, so upperCased on post gives
 * "POST".
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.protocols.IDDescriptable

enum class HTTPRequestMethod: IDDescriptable {
    get,
    post,
    delete,
    patch;
}
