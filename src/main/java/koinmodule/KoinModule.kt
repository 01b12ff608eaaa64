/*
 * Koin's Module type, exposed in this package as KoinModule.
 */
package koinmodule

typealias KoinModule = org.koin.core.module.Module
