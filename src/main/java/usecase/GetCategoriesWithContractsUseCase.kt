/*
 * Use-case contract fixing UseCase's type arguments to Unit and Int.
 */
package usecase

import app.visit.UseCase

interface GetCategoriesWithContractsUseCase : UseCase<Unit, Int>
