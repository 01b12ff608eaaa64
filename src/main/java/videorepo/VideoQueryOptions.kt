/*
 * Offers a single option, Default, as an object.
 */
package videorepo

sealed class VideoQueryOptions {
    object Default : VideoQueryOptions()
}
