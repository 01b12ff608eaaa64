/*
 * Declares a marker interface with no members.
 */
package videorepo

interface SyncRepository
