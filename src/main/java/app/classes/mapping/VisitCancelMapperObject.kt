package app.classes.mapping

import cancel.codes.CancelCode
import com.galrelor.domain.apiModels.VisitCancelModel

/** The mapping of VisitCancelMapper.kt under the name callers use. */
object VisitCancelMapper {
    /**
     * The same as calling toCancelStatus on the model.
     */
    fun toCancelStatus(model: VisitCancelModel): CancelCode = model.toCancelStatus()
}
