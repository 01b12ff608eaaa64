package com.weldaza.fma.views.fragments

import androidx.fragment.app.Fragment

/** The base of the app's fragments that are not tab screens (the staff bio's). */
open class FMAFragment : Fragment()
