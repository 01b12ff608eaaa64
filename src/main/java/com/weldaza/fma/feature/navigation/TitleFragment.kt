package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** A destination of the More tab that the first commit holds no screen for: it shows the destination's title. */
class TitleFragment : Fragment() {
    /**
     * There is no layout, only a TextView showing the current destination's label. It is empty
     * when there is no destination or label.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = findNavController().currentDestination?.label }
}
