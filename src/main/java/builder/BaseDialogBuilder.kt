package builder

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The app's alert-dialog builder, which DialogBuilder extends with a coloured, iconed title. */
open class BaseDialogBuilder(context: Context) : AlertDialog.Builder(context)
