/*
 * Signature capture for a contract, built on SignatureEntryActivity. It sets the header from
 * EXTRA_NAME and hides the inherited submit item. The R.id.menu_item action renders the signature
 * canvas to a bitmap and compresses it to JPEG at quality 80. It then returns the bytes as
 * EXTRA_SIGNATURE with RESULT_OK and closes.
 */
package com.weldaza.fma.feature.buy

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.galrelor.android.views.a_2
import com.weldaza.chiseledgym.R
import com.weldaza.fma.views.SignatureEntryActivity
import java.io.ByteArrayOutputStream

/**
 * Takes the client's signature under the name of the contract (EXTRA_NAME); submit hands it back as a JPEG
 * (EXTRA_SIGNATURE) for the checkout to upload with the contract's cart package.
 */
class ContractSignatureActivity : SignatureEntryActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A caller that sent no name gets an empty header rather than null.
        header = intent.getStringExtra(EXTRA_NAME).orEmpty()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val created = super.onCreateOptionsMenu(menu)
        // Hidden only after the base class has built the menu, since the item exists from that
        // point; submitting goes through the menu_item branch below.
        submitMenuItem.isVisible = false
        return created
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every other menu item keeps the base class's handling.
        if (item.itemId != R.id.menu_item) {
            return super.onOptionsItemSelected(item)
        }
        val signature = a_2.c(signatureCanvas, 800, signatureView.bitmapConfig)
        val jpeg = ByteArrayOutputStream().also { signature.compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()
        // Recycled once the JPEG bytes are copied out, because only the byte array leaves this
        // screen.
        signature.recycle()
        setResult(RESULT_OK, Intent().putExtra(EXTRA_SIGNATURE, jpeg))
        finish()
        return true
    }

    companion object {
        const val EXTRA_NAME = "ContractSignatureActivity.EXTRA_NAME"
        const val EXTRA_SIGNATURE = "ContractSignatureActivity.EXTRA_SIGNATURE"
    }
}
