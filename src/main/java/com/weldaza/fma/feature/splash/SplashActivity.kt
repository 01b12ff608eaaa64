/*
 * Drives app startup from the splash screen. Each resume checks Play Services, asks once for
 * notification consent, then observes the view model's initialization state and reacts to it.
 * Depending on the state, it shows a retry, network, location or update dialog, or it registers
 * geofences, animates the watermark out and routes onward. `observingViewModel` keeps the observer
 * and the first initialization to a single run, and `reinitializeOnResume` makes a return from the
 * Play Store restart initialization. Extras captured in `onCreate` (message, visit, start action,
 * review event) decide where a Ready state leads.
 */
package com.weldaza.fma.feature.splash

import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.annotation.StringRes
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import analytics.breadcrumb.BreadcrumbLogger
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver
import com.weldaza.fma.model.Visit
import com.weldaza.fma.model.views.ReviewEvent
import com.weldaza.fma.util.Analytics
import com.weldaza.fma.util.CountryService
import com.weldaza.fma.util.GetUserId
import com.weldaza.fma.util.NotificationSettings
import com.weldaza.fma.util.RequiredFieldsInteractor
import com.weldaza.fma.util.StaffVisitMapper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import databinding.SplashBinding
import json.JsonParser
import log.Logger
import logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import result.Result
import java.util.Locale

class SplashActivity : BmaAppCompatActivity() {

    // region Class Fields
    private val viewModel: SplashViewModel by viewModel()

    /**
     * Flipped at every animation start, so after the first watermark animation it is true and the
     * watermark ends up GONE.
     */
    private var watermarkToggled = false
    /**
     * Set on the first `observeViewModel` call, so later resumes neither add a second observer nor
     * repeat the initial initialization request.
     */
    private var observingViewModel = false
    /**
     * Set only just before launching the Play Store, and cleared by the next `observeViewModel`
     * call after it has triggered one reinitialization.
     */
    private var reinitializeOnResume = false
    /**
     * A non-null value marks a launch carrying the messaging extra; it is tracked on resume and
     * sends a Ready state straight to main.
     */
    private var message: String? = null
    /**
     * Used only when `message` is null; a Ready state then goes to check-in with this visit.
     */
    private var visit: Visit? = null
    private lateinit var dialogHelper: CountryService
    private lateinit var binding: SplashBinding
    /**
     * Only the value "visitReview" has an effect here: it enables `reviewEvent` parsing and the
     * deep-link route.
     */
    private var startAction: String? = null
    /**
     * Stays null unless `startAction` is "visitReview", so the deep-link check cannot match
     * without it.
     */
    private var reviewEvent: ReviewEvent? = null

    companion object {
        private const val FIRST_TIME_NOTIFICATION_PERMISSION =
            "SplashActivity.FIRST_TIME_NOTIFICATION_PERMISSION"
        private const val DONT_SHOW_AGAIN_PREF = "SplashActivity.DONT_SHOW_AGAIN_PREF"
    }
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Analytics is initialized here, before `onResume` calls `Analytics.getInstance()`.
        Analytics.initialize(this, viewModel.getOwnerId())

        AppLogger.addLogger(BreadcrumbLogger())

        binding = SplashBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Tint the watermark
        binding.watermark.setColorFilter(
            ContextCompat.getColor(this, R.color.watermarkColor),
            PorterDuff.Mode.MULTIPLY
        )

        dialogHelper = CountryService(this)

        val extras = intent.extras

        if (extras != null) {
            // The view model receives the whole bundle before the individual extras below are
            // read.
            viewModel.handleBundleArgs(extras)

            message = extras.getString("com.weldaza.fma.messaging.EXTRA_MESSAGE")
            visit = extras.getParcelable("AlarmReceiver.EXTRA_VISIT_CHECK_IN")
            startAction = extras.getString("StartAction")
            if ("visitReview" == startAction) {
                reviewEvent = JsonParser.fromJson(
                    extras.getString("ReviewEvent"),
                    ReviewEvent::class.java
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (message != null) {
            // `onResume` runs on every return to the foreground, so this event and the permission
            // check repeat each time.
            Analytics.getInstance().trackEvent("LaunchedFromNotification")
        }

        // Initialization starts from here rather than from `onCreate`, so it waits for the Play
        // Services and notification checks.
        checkNotificationPermission()
    }

    /**
     * Checks if Play Services is available on the device.  If it is, we will then check the
     * notification preference, which will display the notification dialog if necessary.
     */
    private fun checkNotificationPermission() {
        if (checkPlayServices()) {
            val prefs = getSharedPreferences("FMAPref", MODE_PRIVATE)
            // Defaults to false, so the consent dialog keeps appearing until some button press
            // runs the listener that stores true.
            val firstTime = prefs.getBoolean(FIRST_TIME_NOTIFICATION_PERMISSION, false)
            if (!firstTime) {

                dialogHelper.showNotificationPermission(DialogInterface.OnClickListener { _, which ->
                    prefs.edit().putBoolean(FIRST_TIME_NOTIFICATION_PERMISSION, true).apply()
                    // Only the positive button counts as consent; any other button disables
                    // notifications and resets their settings.
                    val notificationsEnabled = which == DialogInterface.BUTTON_POSITIVE
                    if (notificationsEnabled) {
                        Analytics.getInstance().trackEvent("PushNotificationAccepted")
                        NotificationSettings.setEnabled(this@SplashActivity, true)
                    } else {
                        Analytics.getInstance().trackEvent("PushNotificationDenied")
                        NotificationSettings.reset(this@SplashActivity)
                    }

                    // Mirrors the choice into the default preferences under the notification key,
                    // which the else branch below reads on later launches.
                    val settings = PreferenceManager.getDefaultSharedPreferences(this@SplashActivity)
                    settings.edit().putBoolean(
                        getString(R.string.preference_key_notification),
                        notificationsEnabled
                    ).apply()

                    // Proceed with app initialization after notification permission is granted or denied
                    observeViewModel()
                })
            } else {
                // On later launches the stored choice is reapplied, and an absent key means
                // disabled.
                NotificationSettings.setEnabled(
                    this,
                    PreferenceManager.getDefaultSharedPreferences(this)
                        .getBoolean(getString(R.string.preference_key_notification), false)
                )
                // Proceed with app initialization
                observeViewModel()
            }
        }
    }

    /**
     * Checks if Play Services is available on the device.
     *
     * @return whether Play Services APK is available.
     */
    private fun checkPlayServices(): Boolean {
        val status: Int = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        // Any status other than SUCCESS shows a dialog and returns false. Initialization then
        // resumes from that dialog's callback, and the notification dialog is skipped.
        if (status != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
                showErrorDialog(R.string.gcm_disabled_notifications)
            } else {
                showErrorDialog(R.string.gcm_unsupported_notifications)
            }
            return false
        }
        return true
    }

    private fun observeViewModel() {
        if (observingViewModel) {
            // Back from the Play Store: the dialog that sent the user there is gone, so start over
            if (reinitializeOnResume) viewModel.initializeApplication(InitializeApplicationData.Params.Initialize())
            reinitializeOnResume = false
            return
        }
        observingViewModel = true

        // The observer is bound to this activity's lifecycle, so states only arrive while the
        // activity is active.
        viewModel.state.observe(this) { initState: Result? ->
            when (initState) {
                // Empty and Refreshing both show a retry dialog whose button only finishes the
                // activity.
                Result.Empty -> dialogHelper.showRetryDialog(createFinishListener())

                Result.Loading -> {
                }

                Result.Refreshing -> dialogHelper.showRetryDialog(createFinishListener())

                // Success, Idle and Ready all go through `proceedAfterInit`, which registers
                // geofences and then branches on the same state.
                Result.Success -> proceedAfterInit(initState)

                // Leads to another initialization with `Initialize(true)`, either directly or
                // after the location dialog's negative button.
                Result.Cancelled -> checkLocationServices()

                Result.Dismissed -> showUpdateDialog()

                Result.Idle -> proceedAfterInit(initState)

                is Result.Error -> showServerError(initState.cause)

                is Result.Ready -> proceedAfterInit(initState)

                else -> {}
            }

        }

        // Requested after the observer is attached, so the resulting state is delivered to it.
        viewModel.initializeApplication(InitializeApplicationData.Params.Initialize())
    }

    private fun proceedAfterInit(initState: Result?) {
        // The geofence broadcast is sent before the animation, whichever of the three states
        // arrived.
        if (RequiredFieldsInteractor.shouldRegisterGeofences(this)) {
            val intent = Intent(this, GeofenceRegistrationReceiver::class.java).apply {
                action = "com.weldaza.chiseledgym.GEOFENCE_REGISTER"
            }
            sendBroadcast(intent)
        }

        // Animate the watermark out before launching the next activity
        // (or showing the error if there is one)
        animateWatermarkThen {
            // Runs only after the watermark animation ends.
            when (initState) {
                is Result.Ready -> {
                    // Routing priority: message extra first, then visit, then a matching review
                    // deep link, and otherwise main.
                    if (message != null) {
                        StaffVisitMapper.startMain(this)
                    } else if (visit != null) {
                        // go straight to checkIn
                        val args = Bundle()
                        args.putParcelable("AlarmReceiver.EXTRA_VISIT_CHECK_IN", visit)
                        StaffVisitMapper.startCheckIn(
                            this.application,
                            args
                        )
                    } else {
                        // All three must hold. For example, with `userId` 5 and
                        // `primaryLocationId` 9, the review event must carry `userId` 5 and
                        // `masterLocationId` 9.
                        if ("visitReview" == startAction &&
                            initState.userId == reviewEvent?.userId &&
                            initState.primaryLocationId == reviewEvent?.masterLocationId
                        ) {
                            // Null-safe unwrap so the deep link is built from a non-null event.
                            val event = reviewEvent ?: return@animateWatermarkThen
                            val intent = Intent(
                                Intent.ACTION_VIEW, viewModel.getDeepLink(event.eventId)
                            )
                            // `NEW_TASK` is set because the stack is started from the application
                            // context.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            TaskStackBuilder.create(applicationContext)
                                .addNextIntent(intent).startActivities()
                            return@animateWatermarkThen
                        }

                        StaffVisitMapper.startMain(application)
                    }
                }

                // A Success state is treated as a failed sign-in: the dialog's button rebuilds the
                // stack as splash followed by authentication in LOGIN mode.
                Result.Success -> {
                    val buttons = CountryService.createSignInButtons(
                        getString(R.string.sign_in), null, null
                    )
                    dialogHelper.showSignInError(
                        getString(R.string.sorry),
                        getString(R.string.generic_error_message_header),
                        buttons,
                        DialogInterface.OnClickListener { _, _ ->
                            val intent = Intent(this@SplashActivity, AuthenticationActivity::class.java)
                            val args = AuthenticationArgs(AuthenticationActivity.StartMode.LOGIN).toBundle()
                            intent.putExtras(args)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            // Splash sits below authentication in the stack, so leaving
                            // authentication comes back through startup.
                            TaskStackBuilder.create(applicationContext)
                                .addNextIntent(Intent(this@SplashActivity, SplashActivity::class.java))
                                .addNextIntent(intent)
                                .startActivities()
                        })
                }

                Result.Idle -> StaffVisitMapper.startNextStep(this)

                else -> {}
            }

        }
    }

    /**
     * Shows the location dialog when it is required; otherwise continues initializing the
     * application.
     */
    private fun checkLocationServices() {

        // Positive sends the user to the Play Store; negative dismisses the dialog and
        // reinitializes with `Initialize(true)`, as the else branch does.
        val result = GetUserId.isLocationDialogRequired(this)
        if (result) {
            dialogHelper.showLocationDialog(DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        dialog.dismiss()
                        openPlayStore()
                    }

                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialog.dismiss()
                        viewModel.initializeApplication(InitializeApplicationData.Params.Initialize(true))
                    }
                }
            })
        } else {
            viewModel.initializeApplication(InitializeApplicationData.Params.Initialize(true))
        }
    }

    private fun showUpdateDialog() {
        // Other buttons are ignored, so only the positive path reaches the Play Store and its
        // reinitialization.
        dialogHelper.showUpdateRequired(DialogInterface.OnClickListener { dialog, which ->

            // only the positive button is handled
            if (which == DialogInterface.BUTTON_POSITIVE) {
                dialog.dismiss()
                openPlayStore()
            }
        })
    }

    private fun openPlayStore() {
        val url = String.format(
            Locale.US,
            "market://details?id=%1\$s",
            "com.weldaza.chiseledgym"
        )
        val uriPlayStore = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uriPlayStore)
        // When no app can handle the market URI, the splash simply finishes.
        if (intent.resolveActivity(this.packageManager) != null) {
            // Set before leaving so that the `onResume` after returning triggers
            // `observeViewModel`'s reinitialization branch.
            reinitializeOnResume = true
            startActivity(intent)
        } else {
            Logger.info("No Intent available to handle action")
            finish()
        }
    }

    private fun showServerError(e: Throwable?) {
        if (e == null) {
            // A new Throwable is created so the log always carries a stack trace, even when no
            // cause was supplied.
            Logger.error(Throwable(), "onServerRequestError: when trying to start application. Error was null.")
        } else {
            Logger.error(Throwable(e), "onServerRequestError: when trying to start application")
        }

        val listener = createFinishListener()
        dialogHelper.showNetworkError(listener)
    }

    /**
     * Shared by the retry and network-error dialogs; any button ends the splash.
     */
    private fun createFinishListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ ->
            finish()
        }
    }

    private fun showErrorDialog(@StringRes id: Int) {
        // Continues to `observeViewModel` from the dialog's callback, so startup proceeds even
        // without Play Services.
        dialogHelper.showDontShowAgain(
            R.string.sorry,
            id, DONT_SHOW_AGAIN_PREF
        ) { observeViewModel() }
    }

    private fun animateOut(
        view: View,
        listener: Animation.AnimationListener
    ) {
        val r = resources

        // Moves the view from its place down by twice its height; for example, a 100 px watermark
        // travels 200 px.
        val anim = TranslateAnimation(
            0f, 0f, 0f,
            (view.height * 2).toFloat()
        ) // move down
        anim.setInterpolator(DecelerateInterpolator())
        // Uses the platform's medium animation duration resource.
        anim.duration = r.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        anim.setAnimationListener(listener)
        view.startAnimation(anim)
    }

    private fun animateWatermarkThen(b: () -> Unit) {
        val listener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                watermarkToggled = !watermarkToggled
            }

            override fun onAnimationEnd(animation: Animation) {
                // With `watermarkToggled` true after one run, the view is set GONE before the
                // continuation runs, so it does not reappear.
                binding.watermark.visibility = if (!watermarkToggled) View.VISIBLE else View.GONE
                // The continuation runs after the visibility change, so routing and dialogs follow
                // a finished animation.
                b()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }
        animateOut(binding.watermark, listener)
    }
}
