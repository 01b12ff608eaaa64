/*
 * Copies a PromoGroup2's id and name into a new PromosGroup, passing 0 as its third argument.
 */
package mapping2

import app.visit.PromoGroup2
import com.weldaza.fma.core.data.remote.model.PromosGroup

fun PromoGroup2.toPromosGroup(): PromosGroup {
    return PromosGroup(id, name, 0)
}
