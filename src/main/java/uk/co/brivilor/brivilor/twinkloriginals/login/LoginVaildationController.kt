/*
 * Decides where the app goes after the connectivity check on this screen. A fragment-scoped
 * coroutine collects the internet-connectivity LiveData as a flow. On each true emission it
 * validates the user through the delegated LoginManageable. On success it copies stored
 * credentials from shared preferences into the DataStore; on failure it logs out and clears the
 * logged-in identifier. After every emission, false ones included, setViewControllers reads that
 * identifier and navigates to the profile listing or to login.
 */
package uk.co.brivilor.brivilor.twinkloriginals.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.BrivilorAPI
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.prefs
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.databinding.LoginValidationBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.publicc.LoginManageable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.publicc.LoginManageableInterface
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate

/**
 * Login validation controller that validates the logged in user and routes
 * to the profile listing or to the login screen.
 *
 * @property binding Inflated binding for this view controller.
 * @property viewModel View model for this view controller.
 */
class LoginVaildationController(
    loginManageable: LoginManageable = LoginManageable()
) : BaseViewController(), LoginManageableInterface by loginManageable {

    private lateinit var binding: LoginValidationBinding

    internal val viewModel: LoginValidationViewModel by viewModels()

    /**
     * Holds the running validation coroutine so that a re-created view can cancel the previous
     * collection before launching its own.
     */
    private var validationJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate view
        binding = LoginValidationBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment, not its view, owns the collection, so it goes on while another screen is
        // shown; a recreated view replaces it, so only one runs and it routes again.
        validationJob?.cancel()
        validationJob = lifecycleScope.launch {
            try {
                validateUser()
            } catch (e: CancellationException) {
                // Rethrowing keeps cancellation from being treated as a validation failure, which
                // would otherwise navigate away from a fragment that is being torn down.
                throw e
            } catch (e: Exception) {
                println("User Validation Failed: ${e.message}")
                // On any other error, validation is skipped and routing uses whatever identifier
                // is already stored.
                setViewControllers()
            }
        }
    }

    private suspend fun validateUser() {
        // A LiveData-backed flow does not complete on its own, so this body runs again on every
        // connectivity change until the job is cancelled.
        Config.hasInternetConnection.asFlow().collect {
            when (it) {
                true -> {
                    // Validation runs in the view model's scope, so cancelling this collection
                    // stops only the wait on the result, not the check itself.
                    if (viewModel.viewModelScope.async { userDidPassBrivilorValidation() }.await()) {
                        AppManager.shared.isBrivilorAdministrator

                        // Save user credentials in Datastore Preferences
                        val userCredentialsString = prefs.sharedPreferences.getString(
                            BrivilorAPI.Keys.userCredentials, ""
                        )
                        // When a key is missing, getString returns the "" default, so an empty
                        // string is what gets written to the DataStore.
                        val learnerCredentials = prefs.sharedPreferences.getString(
                            BrivilorAPI.Keys.learnerCredentials, ""
                        )
                        userCredentialsString?.let { userCredentials ->
                            dataStoreHelper.putPreference(
                                key = DataStoreConstants.USER_CREDENTIALS_KEY,
                                value = userCredentials
                            )
                        }

                        learnerCredentials?.let { credentials ->
                            dataStoreHelper.putPreference(
                                key = DataStoreConstants.LEARNER_CREDENTIALS_KEY,
                                value = credentials
                            )
                        }
                    } else if (Config.hasInternetConnection.value == true) {
                        println("User Did Not Pass Validation. Log User Out")
                        logUserOut()
                        dataStoreHelper.removePreference(
                            key = DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY
                        )
                    } else {
                        println("No Internet")
                    }
                }

                // Offline emissions change nothing stored but still fall through to routing below.
                false -> {}
            }

            // Routing follows every emission, so each connectivity change can trigger a navigation
            // attempt.
            setViewControllers()
        }
    }

    internal suspend fun setViewControllers() {
        // A null default means that no stored identifier sends the user to the login screen.
        val selectedProfile = dataStoreHelper.getFirstPreference(
            key = DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY,
            defaultValue = null
        )

        // With no current user, the safe calls yield null, and toString stores the text "null".
        Config.appUserType =
            AppManager.shared.currentUserTypeAndIdentifier?.first?.userType.toString()

        // If the fragment has no activity, this block is skipped and no navigation happens.
        activity?.runOnUiThread {
            if (selectedProfile != null) {
                safeNavigate(R.id.action_loginVaildationController_to_profileListingController)
            } else {
                safeNavigate(R.id.action_loginVaildationController_to_loginFragment)
            }
        }
    }
}
