package com.weldaza.fma.views

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.util.ProgressDialogHelper
import com.weldaza.fma.util.StringUtils
import com.google.android.material.snackbar.Snackbar
import com.galrelor.android.views.a_2
import app.database.ApiClient
import app.visit.LiabilityWaiver
import java.io.File
import java.util.Date
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import v8.b_2

/**
 * Lets the user sign the liability waiver for the currently selected location, then uploads the
 * composed image under that location's site id.
 */
class LiabilitySignatureActivity : SignatureEntryActivity() {
    private val selectedLocation by inject<GetSelectedLocation>()
    private val liabilityWaiverInteractor by inject<GetLiabilityWaiver>()
    /**
     * Stays 0 until the location flow emits, and submitSignature sends whatever value is current
     * at upload time.
     */
    private var siteId = 0
    private var locationName = ""
    /**
     * Null until the interactor returns; buildSignatureBitmap then renders empty text through
     * nullToEmpty.
     */
    private var waiver: LiabilityWaiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The location and waiver loads run as two independent coroutines with no fixed completion
        // order; every emission overwrites siteId, locationName and the header.
        lifecycleScope.launch {
            selectedLocation()
                .catch { showLoadError() }
                .collect {
                    siteId = it.siteId.toInt()

                    locationName = it.locationName
                    // A blank location name counts as a load failure and closes the screen, just
                    // like a thrown error.
                    if (locationName.isEmpty()) {
                        showLoadError()
                    } else {
                        header = getString(R.string.liability_signature_header, locationName)
                    }
                }
        }

        lifecycleScope.launch {
            try {
                waiver = liabilityWaiverInteractor()
            } catch (e: Throwable) {
                // Any failure while loading the waiver ends the activity through showLoadError.
                showLoadError()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val created = super.onCreateOptionsMenu(menu)
        submitMenuItem.title = resources.getString(R.string.submit)
        // The submit item starts hidden; in this class only the upload-failure path makes it
        // visible again.
        submitMenuItem.isVisible = false
        return created
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The base handler runs first and its result is returned unchanged; menu_item additionally
        // starts submission.
        val handled = super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.menu_item -> {
                submitSignature()
            }
        }
        return handled
    }

    /**
     * Only the returned bitmap stays alive; the two intermediate bitmaps are recycled once a_2.a
     * returns, and the caller recycles the result after the upload finishes.
     */
    private fun buildSignatureBitmap(): Bitmap {
        val waiverText = StringUtils.nullToEmpty(waiver?.text)
        val waiverBitmap =
            a_2.c(signatureCanvas, 800, signatureView.bitmapConfig)
        // Font size is one-thirtieth of the bitmap width using integer division, so a width of 800
        // gives 26.
        val waiverFont = waiverBitmap.width / 30

        val textBitmap = a_2.b(
            waiverText,
            ContextCompat.getColor(this, R.color.white),
            ContextCompat.getColor(this, R.color.black_2),
            waiverBitmap.width,
            waiverFont,
            signatureView.bitmapConfig
        )
        val finalBitmap = a_2.a(
            textBitmap,
            waiverBitmap,
            signatureView.bitmapConfig
        )

        // Recycle these bitmaps
        textBitmap.recycle()
        waiverBitmap.recycle()

        return finalBitmap
    }

    /**
     * The millisecond timestamp keeps successive saves in filesDir from sharing a name.
     */
    private fun saveSignatureFile(bitmap: Bitmap): File {
        return a_2.d(
            "signature_" + Date().time + ".jpg",
            filesDir,
            bitmap,
            false,
            80
        )
    }

    private fun showLoadError() {
        Snackbar.make(signatureView, getString(R.string.liability_waiver_error_message), Snackbar.LENGTH_SHORT).show()
        // Finishing right after showing the snackbar means any load error ends the signing flow.
        finish()
    }

    private fun submitSignature() {
        if (!signatureView.hasSignature()) {
            Snackbar.make(signatureView, getString(R.string.required_signature), Snackbar.LENGTH_LONG).show()
            return
        }

        val progressDialog = ProgressDialogHelper(this)

        // Hiding submit while the progress dialog is shown blocks a second submission until the
        // upload reports back.
        submitMenuItem.isVisible = false
        progressDialog.show()

        lifecycleScope.launch {
            val bitmap = buildSignatureBitmap()
            val savedFile = saveSignatureFile(bitmap)

            val lorrenorService = ApiClient.getInstance().liabilityReleaseService
            // Both callbacks recycle the bitmap and delete the temporary file, so neither outcome
            // leaves the JPEG behind.
            lorrenorService.uploadSignature(savedFile, siteId, { response ->
                bitmap.recycle()
                savedFile.delete()

                val completionMessage = this@LiabilitySignatureActivity.getString(R.string.liability_successfully_sent)
                val stringBuilder = StringBuilder()
                // With locationName "Main Street", the toast reads "Main Street " followed by the
                // success string.
                stringBuilder.append(locationName).append(" ").append(completionMessage)

                Toast.makeText(applicationContext, stringBuilder.toString(), Toast.LENGTH_LONG).show()

                // The result is set before finish so the calling screen receives RESULT_OK; the
                // failure path stays open so the user can retry.
                setResult(Activity.RESULT_OK)
                progressDialog.dismiss()
                finish()
            }, { _ ->
                bitmap.recycle()
                savedFile.delete()
                submitMenuItem.isVisible = true

                progressDialog.dismiss()
                // The error dialog's OK button has no listener and only closes the dialog.
                b_2(this@LiabilitySignatureActivity)
                    .setMessage(R.string.liability_upload_failed)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            })
        }
    }
}
