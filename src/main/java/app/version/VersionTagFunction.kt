/*
 * Returns a fixed version tag string and ignores its argument.
 */
package app.version

import app.visit.UseCase

class VersionTagFunction : UseCase<Unit, String> {
    override fun invoke(unit: Unit?): String = "v5.3.2"
}
