/*
 * Bundles the text, colors, birth-date bounds and date formatter that the profile edit screen
 * uses, so the screen reads ready values instead of resources. create resolves the strings and
 * colors from a Context. The other fields keep constructor defaults, which Kotlin evaluates on
 * each construction, so they are fixed when the instance is built.
 */
package profile.param

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import theme.ThemeUtils
import com.weldaza.chiseledgym.R
import com.weldaza.fma.util.DateTimeFormatUtils
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * maxBirthDate is the start of the current UTC day and minBirthDate is that same instant 120 years
 * earlier. For an instance built at 18:00 UTC, a time later that day already lies after
 * maxBirthDate.
 */
data class GetProfileEditViewParam(
  val emptyFullName: String,
  @ColorInt val emptyFullNameColor: Int,
  @ColorInt val fullNameColor: Int,
  val fieldRequiredErrorMessage: String,
  val countryRequiredErrorMessage: String,
  val stateRequiredErrorMessage: String,
  val dateInvalidErrorMessage: String,
  val notApplicableText: String,
  val noNetworkErrorHeader: String,
  val noNetworkErrorSubHeader: String,
  val genericErrorMessage: String,
  val getClientProfileParam: GetUserProfileParam = with(GetUserProfileParam) {
    /**
     * with(GetUserProfileParam) puts the companion in scope, which the extension
     * withAccountCreationEnabled needs. The result keeps the no-argument constructor's
     * loadFromNetwork = false.
     */
    GetUserProfileParam().withAccountCreationEnabled()
  },
  val minBirthDate: Instant = OffsetDateTime.now(ZoneOffset.UTC)
    .minusYears(120)
    .truncatedTo(ChronoUnit.DAYS)
    .toInstant(),
  val maxBirthDate: Instant = OffsetDateTime.now(ZoneOffset.UTC)
    .truncatedTo(ChronoUnit.DAYS)
    .toInstant(),
  val birthDateFormatter: DateTimeFormatter = DateTimeFormatUtils.dateFormatter(Locale.getDefault()),
) {

  companion object {

    /**
     * Each ID can be overridden and is resolved through the given context. getClientProfileParam,
     * the birth-date bounds and birthDateFormatter keep their defaults; the formatter uses
     * Locale.getDefault() rather than the context's locale.
     */
    fun create(
      context: Context,
      @StringRes emptyFullNameId: Int = R.string.edit_profile_missing_name,
      @ColorRes emptyFullNameColorId: Int = R.color.aurora_error,
      @AttrRes fullNameColorId: Int = R.attr.primaryTextColor,
      @StringRes fieldRequiredErrorMessageId: Int = R.string.error_field_required,
      @StringRes countryRequiredErrorMessageId: Int = R.string.requirement_country_missing,
      @StringRes stateRequiredErrorMessageId: Int = R.string.requirement_state_missing,
      @StringRes dateInvalidErrorMessageId: Int = R.string.create_account_birthday_validation_error,
      @StringRes notApplicableTextId: Int = R.string.edit_profile_not_applicable,
      @StringRes noNetworkErrorHeaderId: Int = R.string.generic_error_message_network_unavailable_header,
      @StringRes noNetworkErrorSubHeaderId: Int = R.string.generic_error_message_network_unavailable_sub_header,
      @StringRes genericErrorMessageId: Int = R.string.sorry_we_could_not_load_this,
    ): GetProfileEditViewParam {
      // Profile Data
      val emptyFullName = context.getString(emptyFullNameId)
      // This takes a color resource, but fullNameColorId below is a theme attribute resolved
      // through the context's theme, so the two parameters expect different kinds of ID.
      val emptyFullNameColor = ContextCompat.getColor(context, emptyFullNameColorId)
      val fullNameColor = ThemeUtils.getColorFromAttr(context, fullNameColorId)

      // Validation Data
      val emptyFieldMessage = context.getString(fieldRequiredErrorMessageId)
      val emptyCountryMessage = context.getString(countryRequiredErrorMessageId)
      val emptyStateMessage = context.getString(stateRequiredErrorMessageId)
      val dateInvalidErrorMessage = context.getString(dateInvalidErrorMessageId)

      // List Data
      val notApplicableStr = context.getString(notApplicableTextId)

      // Error Data
      val noNetworkErrorHeader = context.getString(noNetworkErrorHeaderId)
      val noNetworkErrorSubHeader = context.getString(noNetworkErrorSubHeaderId)
      val genericErrorMessage = context.getString(genericErrorMessageId)

      // Local names differ from field names, for example emptyFieldMessage feeds
      // fieldRequiredErrorMessage, so the named arguments keep each message on its field.
      return GetProfileEditViewParam(
        emptyFullName = emptyFullName,
        emptyFullNameColor = emptyFullNameColor,
        fullNameColor = fullNameColor,
        fieldRequiredErrorMessage = emptyFieldMessage,
        countryRequiredErrorMessage = emptyCountryMessage,
        stateRequiredErrorMessage = emptyStateMessage,
        dateInvalidErrorMessage = dateInvalidErrorMessage,
        notApplicableText = notApplicableStr,
        noNetworkErrorHeader = noNetworkErrorHeader,
        noNetworkErrorSubHeader = noNetworkErrorSubHeader,
        genericErrorMessage = genericErrorMessage,
      )
    }
  }
}
