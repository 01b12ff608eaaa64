/*
 * Lists the player states as singleton objects, so a state can be compared by identity or matched
 * in a when.
 */
package videorepo

sealed class VideoPlayerState {
    object Idle : VideoPlayerState()
    object Buffering : VideoPlayerState()
    object Ready : VideoPlayerState()
    object Playing : VideoPlayerState()
    object Paused : VideoPlayerState()
    object Ended : VideoPlayerState()
}
