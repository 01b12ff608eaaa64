/*
 * An empty class that Gson fills from responseDetails, keeping no fields.
 */
package video

class ResponseDetails
