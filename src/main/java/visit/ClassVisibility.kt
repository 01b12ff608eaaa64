/*
 * Lists class visibility values, of which Visible is the only one.
 */
package visit

enum class ClassVisibility {
    Visible
}
