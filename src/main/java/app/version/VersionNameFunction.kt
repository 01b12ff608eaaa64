/*
 * Returns a fixed version name string and ignores its argument.
 */
package app.version

import app.visit.UseCase

class VersionNameFunction : UseCase<Unit, String> {
    override fun invoke(unit: Unit?): String = "5.3.2"
}
