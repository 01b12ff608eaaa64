package v8

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The alert dialog builder the app calls (an obfuscated library class): Material's builder. */
class b_2(context: Context) : MaterialAlertDialogBuilder(context)
