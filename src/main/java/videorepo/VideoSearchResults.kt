/*
 * Wraps the list of videos that a search returned.
 */
package videorepo

data class VideoSearchResults(val videos: List<Video>)
