/*
 * Makes LiabilityWaiver another name for com.galrelor.domain.LiabilityRelease.
 */
package app.visit

typealias LiabilityWaiver = com.galrelor.domain.LiabilityRelease
