/*
 * An empty class, so Gson serializes it as an empty JSON object.
 */
package video

class VideoNonceBody
