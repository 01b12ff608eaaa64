/*
 * Returns a fixed version code number and ignores its argument.
 */
package app.version

import app.visit.UseCase

class VersionCodeFunction : UseCase<Unit, Long> {
    override fun invoke(unit: Unit?): Long = 530200L
}
