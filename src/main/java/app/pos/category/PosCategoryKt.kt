package app.pos.category

import android.content.Context
import app.pos.model.CategoryLabel
import app.visit.Category as ServiceCategoryEntity
import com.weldaza.chiseledgym.R

/**
 * POS specific mapping
 */
fun ServiceCategoryEntity.toCategoryLabel(context: Context): CategoryLabel = when (this) {
    is ServiceCategoryEntity.ProgramModelImpl -> CategoryLabel(name)
    is ServiceCategoryEntity.Unassigned -> CategoryLabel(context.getString(R.string.pos_autopay_category))
}
