/*
 * Configures loading of the user profile, including which client information is fetched.
 * createDefault differs from the no-argument constructor only by loading from the network.
 */
package profile.param

import app.lookup.params.GenderOptionsParam
import app.request.GetClientInformationParam
import com.weldaza.fma.feature.profile.domain.interactor.FallbackGenderOptionParam
import com.weldaza.fma.feature.profile.presentation.EditProfileData
import java.util.Locale

/**
 * genderOptionsParam is derived from fallbackGenderOptionParam only when it is not passed. copy()
 * keeps the existing genderOptionsParam.
 */
data class GetUserProfileParam(
  val default: EditProfileData = EditProfileData(),
  val locale: Locale = Locale.getDefault(),
  val clientInfoParam: GetClientInformationParam = GetClientInformationParam(
    withCreditCardInfo = false,
    loadFromNetwork = false,
    createAccountIfNotExists = GetClientInformationParam.CreateAccountPolicy.IfNotDefferAddUser,
  ),
  val fallbackGenderOptionParam: FallbackGenderOptionParam = FallbackGenderOptionParam(),
  val genderOptionsParam: GenderOptionsParam = GenderOptionsParam(
    fallbackGenderOptionParam = fallbackGenderOptionParam,
  )
) {

  companion object {

    @JvmStatic
    fun createDefault(): GetUserProfileParam {
      return GetUserProfileParam(
        clientInfoParam = GetClientInformationParam(
          withCreditCardInfo = false,
          loadFromNetwork = true,
          createAccountIfNotExists = GetClientInformationParam.CreateAccountPolicy.IfNotDefferAddUser,
        ),
      )
    }

    /**
     * This copies only the account creation policy and keeps every other field.
     */
    fun GetUserProfileParam.withAccountCreationEnabled(): GetUserProfileParam {
      val newClientInfo = this.clientInfoParam.copy(
        createAccountIfNotExists = GetClientInformationParam.CreateAccountPolicy.IfAccountCreationEnabled,
      )
      return copy(clientInfoParam = newClientInfo)
    }
  }
}
