/*
 * Sets up the RevenueCat SDK and the purchase helpers, and seeds storage with a header name and
 * price suffix for every subscription type so later lookups by product type find them. The
 * constructor does this in a fixed order: it writes the nine text pairs, picks the terms and
 * conditions, sets the log level, configures Purchases with the application context and API key,
 * then stores the injected providers and configures the user provider. Logging out invalidates
 * cached customer info at once, then logs out of RevenueCat on a background coroutine.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider

import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.enums.ProductType
import uk.co.brivilor.brivilor.twinkloriginals.NewApplication
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.protocols.RevenueCatProductProvidable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.purchaseProvider.RevenueCatPurchaseable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.sharedPreferences.SharedPreferencesKeys
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.sharedPreferences.SharedPreferencesProvidable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols.PurchasesConfigurable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols.SubscriptionCustomisation
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols.SubscriptionTypeHeaderNames
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols.SubscriptionTypeSuffixes
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols.termsAndConditions.TermsAndConditions
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.userProvider.RevenueCatUserProvidable

class SubscriptionProvider: PurchasesConfigurable {
    /**
     * Each constant's name is a key in the constructor's map and is turned into a ProductType by
     * that name, so renaming a constant changes which product type its texts are stored under.
     */
    enum class Constants {
        annual,
        custom,
        lifetime,
        monthly,
        sixMonth,
        threeMonth,
        twoMonth,
        unknown,
        weekly
    }

    /**
     * Every lateinit field is assigned in the constructor, so each one is set once construction
     * returns.
     */
    lateinit var productProvider: RevenueCatProductProvidable
    lateinit var purchaseManager: RevenueCatPurchaseable
    lateinit var termsAndConditionsData: TermsAndConditions
    lateinit var userProvider: RevenueCatUserProvidable
    private lateinit var storage: SharedPreferencesProvidable



    constructor(
        apiKey: String,
        allowsRevenueCatDebug: Boolean,
        allowsAndroidDebugLog: Boolean,
        customisationData: SubscriptionCustomisation? = null,
        storage: SharedPreferencesProvidable,
        productProvider: RevenueCatProductProvidable,
        purchaseManager: RevenueCatPurchaseable,
        userProvider: RevenueCatUserProvidable,
    ) {
        this.storage = storage

        // Holds one entry per Constants value, pairing the default header name with the default
        // price suffix. For example, "monthly" maps to SubscriptionTypeHeaderNames.monthly and
        // SubscriptionTypeSuffixes.monthly. These values come from the fixed defaults, not from
        // customisationData.
        val typeHeaderNameMap = mutableMapOf(
            Constants.annual.name to Pair(
                first = SubscriptionTypeHeaderNames.annual.headerName,
                second = SubscriptionTypeSuffixes.annual.suffix
            ),
            Constants.custom.name to Pair(
                first = SubscriptionTypeHeaderNames.custom.headerName,
                second = SubscriptionTypeSuffixes.custom.suffix
            ),
            Constants.lifetime.name to Pair(
                first = SubscriptionTypeHeaderNames.lifetime.headerName,
                second = SubscriptionTypeSuffixes.lifetime.suffix
            ),
            Constants.monthly.name to Pair(
                first = SubscriptionTypeHeaderNames.monthly.headerName,
                second = SubscriptionTypeSuffixes.monthly.suffix
            ),
            Constants.sixMonth.name to Pair(
                first = SubscriptionTypeHeaderNames.sixMonth.headerName,
                second = SubscriptionTypeSuffixes.sixMonth.suffix
            ),
            Constants.threeMonth.name to Pair(
                first = SubscriptionTypeHeaderNames.threeMonth.headerName,
                second = SubscriptionTypeSuffixes.threeMonth.suffix
            ),
            Constants.twoMonth.name to Pair(
                first = SubscriptionTypeHeaderNames.twoMonth.headerName,
                second = SubscriptionTypeSuffixes.twoMonth.suffix
            ),
            Constants.unknown.name to Pair(
                first = SubscriptionTypeHeaderNames.unknown.headerName,
                second = SubscriptionTypeSuffixes.unknown.suffix
            ),
            Constants.weekly.name to Pair(
                first = SubscriptionTypeHeaderNames.weekly.headerName,
                second = SubscriptionTypeSuffixes.weekly.suffix
            ),
        )
        // Each construction rewrites both keys for every type, so any value stored earlier is
        // overwritten with these defaults. SubscriptionPricingProvider reads the same
        // displayTextKey and priceSuffixKey entries.
        for (value in typeHeaderNameMap) {
            val pTDisplayTextKey = SharedPreferencesKeys.displayTextKey(ProductType.retrieveProductTypeFromString(value.key))
            val pTPriceSuffixKey = SharedPreferencesKeys.priceSuffixKey(ProductType.retrieveProductTypeFromString(value.key))
            storage.set(value.value.first, pTDisplayTextKey)
            storage.set(value.value.second, pTPriceSuffixKey)
        }

        // Only the terms and conditions are taken from customisationData; when none are supplied,
        // a default TermsAndConditions is used.
        this.termsAndConditionsData = customisationData?.termsAndConditions ?: TermsAndConditions()

        // The level is set before configure, so configuration itself logs at debug level. When the
        // flag is false, the level is left unchanged.
        if (allowsRevenueCatDebug)
            Purchases.logLevel = LogLevel.DEBUG

        val currentAppContext = NewApplication.instance.applicationContext
        val configBuilder = PurchasesConfiguration.Builder(currentAppContext, apiKey)
        val revenueCat = configBuilder.build()

        // Purchases.sharedInstance, used when logging out, is only usable after this configure
        // call.
        Purchases.configure(revenueCat)

        this.productProvider = productProvider
        this.userProvider = userProvider
        // The user provider is configured only after Purchases.configure has run.
        this.userProvider.configure()
        this.purchaseManager = purchaseManager
    }

    fun clearCurrentCustomerInfo() {
        userProvider.invalidateCustomerInfoCache()
    }


    /**
     * Returns as soon as the coroutine is launched, so the RevenueCat logout and listener removal
     * may still be running. Callers must not assume the user is logged out on return. Only the
     * local cache invalidation happens synchronously.
     */
    override fun logOutAndClearCurrentData() {
        clearCurrentCustomerInfo()
        GlobalScope.launch {
            GlobalScope.async {
                // Any exception from logOut or from removing the listener is swallowed here and
                // only a fixed message is printed, so the coroutine still completes normally.
                try {
                    Purchases.sharedInstance.let { theInstance ->
                        theInstance.logOut()
                        theInstance.removeUpdatedCustomerInfoListener() // Remove any customer info listeners
                    }
                } catch(e: Exception) {
                    println("Error logging out")
                }
            }.await()
        }

    }

}
