package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors

sealed class BrivilorError {
    /**
     * Wraps a BrivilorAPIError so it can be thrown. As a data class, equality compares only error.
     */
    data class BrivilorAPIThrowable(val error: BrivilorAPIError): Throwable()
}
