/*
 * Gives CoreDataRepository the second name UserRepositoryImpl.
 */
package com.weldaza.fma.core.data

typealias UserRepositoryImpl = CoreDataRepository
