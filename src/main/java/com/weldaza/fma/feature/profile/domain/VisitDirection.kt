/*
 * Another name for Direction; the two are the same enum type.
 */
package com.weldaza.fma.feature.profile.domain

typealias VisitDirection = Direction
