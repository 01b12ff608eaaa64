/*
 * Gives Koin's Module type the name KoinModule within this package.
 */
package module

typealias KoinModule = org.koin.core.module.Module
