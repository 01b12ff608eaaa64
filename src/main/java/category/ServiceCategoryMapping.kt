/*
 * Converts a visit Category into a ServiceCategory for display, using a string resource for the
 * unassigned name.
 */
package category

import android.content.Context
import app.visit.Category
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.galrelor.domain.ProgramType

/**
 * Program models keep their own name and type, with the id narrowed by toInt(); both branches pass
 * true last.
 */
internal fun Category.toServiceCategory(
    context: Context
) = when (this) {
    // Fixed category id used for POS autopay
    Category.Unassigned -> ServiceCategory(
        42096,
        context.getString(R.string.pos_autopay_category),
        ProgramType.OTHER.name,
        true
    )

    is Category.ProgramModelImpl -> ServiceCategory(
        id.toInt(),
        name,
        type.name,
        true
    )
}
