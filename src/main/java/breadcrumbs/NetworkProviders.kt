package breadcrumbs

/**
 * Actions of the location picker that can be logged to breadcrumbs.
 */
object NetworkProviders {
    /**
     * The action name logged when the location picker is used.
     */
    val locationPicker = ActionName("location-picker")
}
