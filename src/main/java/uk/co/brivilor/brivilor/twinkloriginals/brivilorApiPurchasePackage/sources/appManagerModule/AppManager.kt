/*
 * Acts as the app-wide access gate. It wraps a SubscriptionProvider built from the constructor's
 * collaborators, and it works out a user's identity and entitlement flags from credentials stored
 * as JSON in shared preferences. Each credential getter reads and parses storage again on every
 * access, so every flag reflects the latest stored state rather than a cached copy. isUltimateUser
 * combines the Google, learner, paid-subscription and administrator checks, and these in turn use
 * the package comparison getters. The companion creates a shared instance lazily.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlin.Pair

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.AppUserType
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.protocols.BrivilorAppUserIdentifiable
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.BrivilorAPI
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.BrivilorPackage
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.LearnerCredentials
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.UserCredentials
import uk.co.brivilor.brivilor.twinkloriginals.prefs
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.RevenueCatProductProvider
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.protocols.RevenueCatProductProvidable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.purchaseProvider.RevenueCatPurchaseProvider
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.purchaseProvider.RevenueCatPurchaseable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.sharedPreferences.SharedPreferencesProvidable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.sharedPreferences.SharedPreferencesProvider
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionPricingProvider.SubscriptionPricingProvider
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.SubscriptionProvider
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols.SubscriptionCustomisation
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.userProvider.RevenueCatUserProvidable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.userProvider.RevenueCatUserProvider

/**
 * Default arguments are evaluated in order, so the default product provider's pricing provider
 * gets the same storage instance as the storage parameter. That instance is also handed to
 * SubscriptionProvider in init.
 */
class AppManager(
    apiKey: String,
    bundleID: String = WebHelpers.packageName,
    requiredSubscriptionForApp: BrivilorPackage? = null,
    allowsRevenueCatDebug: Boolean = false,
    allowsAndroidDebugLog: Boolean = true,
    customisationData: SubscriptionCustomisation? = null,
    storage: SharedPreferencesProvidable = SharedPreferencesProvider(),
    productProvider: RevenueCatProductProvidable = RevenueCatProductProvider(SubscriptionPricingProvider(storage = storage), true),
    purchaseManager: RevenueCatPurchaseable = RevenueCatPurchaseProvider(allowsAndroidDebugLog = true),
    userProvider: RevenueCatUserProvidable = RevenueCatUserProvider(ENTITLEMENT_ULTIMATE, true)
) : AppManageable {

    companion object {
        /**
         * Entitlement identifier passed to the default user provider.
         */
        const val ENTITLEMENT_ULTIMATE: String = "ultimate"

        /**
         * Read and written only inside the synchronized block in getInstance, so at most one
         * instance is created even when first calls run concurrently.
         */
        @Volatile
        private lateinit var instance: AppManager

        val shared: AppManager
            get() = getInstance()

        fun getInstance(): AppManager {
            synchronized(this) {
                if (!::instance.isInitialized) {
                    // The first call builds the instance with only this fixed key string, and
                    // every other constructor argument takes its default.
                    instance = AppManager("REVENUECAT_API_KEY")
                }
                return instance
            }
        }
    }

    override val bundleID: String = bundleID
    /**
     * Declared without an initializer because init always assigns it; the !! in isGoogleSubscriber
     * and logout relies on that assignment.
     */
    var subscriptionManager: SubscriptionProvider?

    override var requiredSubscriptionForApp: BrivilorPackage? = null
    /**
     * Parses the JSON stored under the user-credentials key on every read. A missing key gives the
     * empty default, which Gson turns into null, and malformed JSON is caught and also yields
     * null.
     */
    override val userCredentials: UserCredentials?
        get() {
            val storage = prefs.sharedPreferences
            val credentialsJSONString =
                storage.getString(BrivilorAPI.Keys.userCredentials, "")
            var result: UserCredentials? = null
            try {
                result = Gson().fromJson(
                    credentialsJSONString,
                    object : TypeToken<UserCredentials>() {}.type
                )
            } catch (e: Exception) {
                println("Exception: ${e.stackTrace}")
            }
            return result
        }
    /**
     * Same read-and-parse path as userCredentials, but under the learner-credentials key.
     */
    override val learnerCredentials: LearnerCredentials?
        get() {
            val storage = prefs.sharedPreferences
            val credentialsJSONString =
                storage.getString(BrivilorAPI.Keys.learnerCredentials, "")
            var result: LearnerCredentials? = null
            try {
                result = Gson().fromJson(
                    credentialsJSONString,
                    object : TypeToken<LearnerCredentials>() {}.type
                )
            } catch (e: Exception) {
                println("Exception: ${e.stackTrace}")
            }
            return result
        }

    /**
     * User credentials win over learner credentials. For a learner, the numeric pupil_id becomes
     * the String identifier, and null means neither is stored. The named arguments put the user
     * type first despite their written order.
     */
    override val currentUserTypeAndIdentifier: Pair<AppUserType, String>?
        get() {
            if (userCredentials != null) {
                return Pair(second = userCredentials!!.userID, first = userCredentials!!.appUserType)
            }
            if (learnerCredentials != null) {
                return Pair(
                    second = learnerCredentials!!.pupil_id.toString(),
                    first = learnerCredentials!!.appUserType
                )
            }
            return null
        }

    /**
     * Computed fresh on each access, so it reparses storage every time.
     */
    val currentUserCredentials: BrivilorAppUserIdentifiable?
        get() {
            return fetchCurrentUserCredentials()
        }

    // Signed-in user credentials take precedence over learner credentials.
    fun fetchCurrentUserCredentials(): BrivilorAppUserIdentifiable? {
        return userCredentials ?: learnerCredentials
    }

    /**
     * True when any one of the four checks passes. Evaluation stops at the first true, so
     * isGoogleSubscriber is always consulted first.
     */
    override val isUltimateUser: Boolean
        get() {
            if (isGoogleSubscriber || isAppAccessGrantedToLearner || hasPaidBrivilorSubscription || isBrivilorAdministrator) {
                return true
            }
            return false
        }

    override val isGoogleSubscriber: Boolean
        get() {
            // A null userProvider counts as not subscribed.
            return subscriptionManager!!.userProvider?.isGoogleSubscriber() ?: false

        }
    /**
     * A paying subscriber counts only when their package also satisfies
     * requiredSubscriptionForApp. Learners never pass here, since only userCredentials is checked.
     */
    override val hasPaidBrivilorSubscription: Boolean
        get() {
            val credentials = listOfNotNull(userCredentials)
            if (credentials.isNotEmpty()) {
                if (credentials.first().isPayingBrivilorSubscriber()) {
                    return isUserAllowedAccessBasedOnSubscription
                }
                return false
            }
            return false
        }
    override val isUserAllowedAccessBasedOnSubscription: Boolean
        get() {
            // With no requirement set, every user passes, even one whose package is unknown.
            if (requiredSubscriptionForApp == null) {
                return true
            }

            // Otherwise the package must match exactly: with admin required, a user on any other
            // package, including unknown, fails.
            if (currentBrivilorSubscriptionPackageForUser == requiredSubscriptionForApp) {
                return true
            }

            return false
        }

    override val isBrivilorAdministrator: Boolean
        get() {
            // Administrator status comes only from the user's package, so learner credentials
            // alone never make this true.
            if (currentBrivilorSubscriptionPackageForUser == BrivilorPackage.admin) {
                return true
            }
            return false
        }

    override val isAppAccessGrantedToLearner: Boolean
        get() {
            // A learner needs both an active package subscription and hasAccessToApp to be granted
            // access.
            val credentials = listOfNotNull(learnerCredentials)
            if (credentials.isNotEmpty()) {
                return credentials.first()
                    .isActiveSubscriberOfBrivilorPackage() && credentials.first().hasAccessToApp()
            }
            return false
        }
    override val currentBrivilorSubscriptionPackageForUser: BrivilorPackage
        get() {
            val credentials = listOfNotNull(userCredentials)
            if (credentials.isNotEmpty()) {
                return credentials.first().subscribedPackageType()
            }
            // Falls back to unknown whenever no user credentials are stored, including when only a
            // learner is signed in.
            return BrivilorPackage.unknown
        }

    override fun logout() {
        // Delegates logging out and clearing data to the subscription manager.
        subscriptionManager!!.logOutAndClearCurrentData()
    }

    init {
        // The property's declared null is set before this init block runs, so it is overwritten
        // here with the constructor value.
        this.requiredSubscriptionForApp = requiredSubscriptionForApp
        this.subscriptionManager = SubscriptionProvider(
            apiKey = apiKey,
            allowsRevenueCatDebug = allowsRevenueCatDebug,
            allowsAndroidDebugLog = allowsAndroidDebugLog,
            customisationData = customisationData,
            storage = storage,
            productProvider = productProvider,
            purchaseManager = purchaseManager,
            userProvider = userProvider
        )
    }
}
