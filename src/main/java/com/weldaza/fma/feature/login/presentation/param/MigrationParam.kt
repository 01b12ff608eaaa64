/*
 * Lets code name GetLastKnownVideoState as MigrationParam; no new type.
 */
package com.weldaza.fma.feature.login.presentation.param

typealias MigrationParam = app.login.GetLastKnownVideoState
