/*
 * Supplies the ClassRepository binding as a ClassRepositoryImpl built from a class service, a
 * calendar service and a staff DAO, each fetched from the scope by type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.ClassRepositoryImpl
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope
import app.data.repository.ClassRepository

internal class DataRepositoryFactory : (Scope, KoinParametersHolder) -> ClassRepository {
    override fun invoke(scope: Scope, p: KoinParametersHolder): ClassRepository =
        ClassRepositoryImpl(
            classService = scope.get(),
            calendarService = scope.get(),
            staffDao = scope.get()
        )

    companion object {
        val instance = DataRepositoryFactory()
    }
}
