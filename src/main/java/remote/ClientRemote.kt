/*
 * Makes app.entity.ClientRemote available in the remote package as ClientRemote.
 */
package remote

typealias ClientRemote = app.entity.ClientRemote
