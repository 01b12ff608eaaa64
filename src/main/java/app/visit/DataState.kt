/*
 * Re-exports app.state.DataState in this package and keeps its type parameter.
 */
package app.visit

typealias DataState<T> = app.state.DataState<T>
