/*
 * Predefined ScreenView values for logScreenView. fromName derives the screen id, so "Schedule
 * List" becomes "schedule-list", while of sets the id explicitly.
 */
package app.analytics

/** List of detectable Screen Views for logging. */
object ScreenViews {
    val home = ScreenView.fromName("Home")
    val scheduleList = ScreenView.fromName("Schedule List")
    val virtualWellness = ScreenView.fromName("Virtual Wellness")
    val clientProfile = ScreenView.of("Client Profile","client-profile-view")
    val editClientProfile = ScreenView.of("Edit Client Profile","client-profile-edit")
    val more = ScreenView.fromName("More")
    val classDetail = ScreenView.fromName("Class Detail")
    val videoDetail = ScreenView.fromName("Video Detail")
}
