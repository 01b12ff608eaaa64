/*
 * Builds its layout in code as a vertical stack: toolbar, header text, then the drawing view,
 * which takes the remaining height. The toolbar is never made the action bar, so onCreate builds
 * its menu and routes item clicks to onOptionsItemSelected by hand. SignatureView keeps the
 * drawing in an off-screen bitmap that it grows or shrinks on resize and extends on each touch
 * move. Its first stroke makes the submit item visible through a callback. Subclasses read the
 * bitmap through signatureCanvas when they submit.
 */
package com.weldaza.fma.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.weldaza.chiseledgym.R

/**
 * A screen that takes a finger-drawn signature under a [header]. Its toolbar holds the options menu, whose
 * submit item (R.id.menu_item) shows once something is drawn; subclasses read [signatureCanvas] and submit.
 */
abstract class SignatureEntryActivity : AppCompatActivity() {
    /**
     * Both lateinit fields are set during onCreate: this one directly, and submitMenuItem through
     * the onCreateOptionsMenu call at the end of onCreate. Reading either one earlier throws.
     */
    lateinit var signatureView: SignatureView
    lateinit var submitMenuItem: MenuItem
    private lateinit var headerView: TextView

    var header: String
        get() = headerView.text.toString()
        set(value) {
            headerView.text = value
        }

    /** What has been drawn so far. */
    val signatureCanvas: Bitmap
        get() = signatureView.bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = MaterialToolbar(this)
        headerView = TextView(this)
        // The callback reads submitMenuItem, which is assigned a few lines later; no stroke can
        // arrive before onCreate returns, so the item is always set by the time the callback runs.
        signatureView = SignatureView(this) { submitMenuItem.isVisible = true }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(headerView)
            // A height of 0 with weight 1 makes the drawing view take all the height the toolbar
            // and header leave.
            addView(signatureView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // Clicks go to the activity's onOptionsItemSelected, so a subclass handles R.id.menu_item
        // there, the same way it would for an action-bar menu.
        toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }
        onCreateOptionsMenu(toolbar.menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        submitMenuItem = menu.add(Menu.NONE, R.id.menu_item, Menu.NONE, R.string.submit)
        submitMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    /** Draws the finger's strokes onto [bitmap] in [bitmapConfig]; [onSigned] runs at the first stroke. */
    class SignatureView(context: Context, private val onSigned: () -> Unit) : View(context) {
        val bitmapConfig = Bitmap.Config.ARGB_8888
        /**
         * A 1x1 white placeholder means the bitmap is never uninitialised before the first layout;
         * the first onSizeChanged replaces it.
         */
        var bitmap: Bitmap = Bitmap.createBitmap(1, 1, bitmapConfig).apply { eraseColor(Color.WHITE) }
            private set
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = 6f
            strokeCap = Paint.Cap.ROUND
        }
        private var lastX = 0f
        private var lastY = 0f
        private var signed = false

        fun hasSignature() = signed

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            // Bitmap.createBitmap throws on a zero width or height, hence the minimum of 1. The
            // old drawing is copied at the top-left corner. If the view shrinks from 1080x1200 to
            // 1080x600, only the top half of the strokes is kept; if it grows, the new area is
            // white.
            val resized = Bitmap.createBitmap(maxOf(w, 1), maxOf(h, 1), bitmapConfig)
            Canvas(resized).apply {
                drawColor(Color.WHITE)
                drawBitmap(bitmap, 0f, 0f, null)
            }
            bitmap = resized
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                // A down event draws nothing, but it still reaches the lines below, which record
                // the point where the finger landed. The first move then draws from that point.
                MotionEvent.ACTION_DOWN -> Unit
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                    // Each move or up event draws a straight segment from the last recorded point
                    // to the current one, so a stroke is a chain of segments.
                    Canvas(bitmap).drawLine(lastX, lastY, event.x, event.y, paint)
                    invalidate()
                    // The signed flag makes onSigned run once per view, at the first segment
                    // drawn.
                    if (!signed) {
                        signed = true
                        onSigned()
                    }
                }
                else -> return false
            }
            lastX = event.x
            lastY = event.y
            return true
        }

        override fun onDraw(canvas: Canvas) {
            // The bitmap holds all the drawing state, so redrawing the view just copies it to the
            // screen.
            canvas.drawBitmap(bitmap, 0f, 0f, null)
        }
    }
}
