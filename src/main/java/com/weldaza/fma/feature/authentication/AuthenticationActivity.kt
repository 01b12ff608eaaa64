package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.annotation.Keep
import androidx.navigation.findNavController
import androidx.navigation.navArgs
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

/**
 * Hosting activity for authentication flow.
 * Supports the ability to start at login or sign up.
 */
class AuthenticationActivity : BmaAppCompatActivity() {
  /**
   * Parsed lazily from the launching intent's extras on first access.
   */
  val args: AuthenticationArgs by navArgs()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_authentication)

    if (savedInstanceState == null) {
      // _Only_ set start destination if we are not recreating the activity (i.e. theme changed,
      // screen rotated, etc..), otherwise we'll end up back on the start destination.
      findNavController(R.id.authenticationHostFragment).apply {
        // Assigning the graph back makes the controller navigate to the new start destination.
        graph = graph.apply {
          setStartDestination(
            when (args.startMode) {
              StartMode.LOGIN -> R.id.loginFragment
              StartMode.CREATE_ACCOUNT -> R.id.createAccountLandingFragment
            }
          )
        }
      }
    }
  }

  /**
   * Kept from shrinking so the enum constants keep their names when passed as a navigation
   * argument.
   */
  @Keep
  enum class StartMode { LOGIN, CREATE_ACCOUNT }
}
