package videorepo

/**
 * How far the user has watched a video.
 */
sealed class ProgressStatus {
    /**
     * Every status names its video, whatever the case.
     */
    abstract val videoId: String

    data class UnwatchedStatus(override val videoId: String) : ProgressStatus()

    /**
     * Only this case carries a progress value.
     */
    data class InProgressStatus(override val videoId: String, val progress: Long) : ProgressStatus()

    data class CompletedStatus(override val videoId: String) : ProgressStatus()
}
