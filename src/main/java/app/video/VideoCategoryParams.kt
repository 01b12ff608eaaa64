/*
 * Wraps a category id so it can be passed as one parameter object.
 */
package app.video

data class VideoCategoryParams(val categoryId: String)
