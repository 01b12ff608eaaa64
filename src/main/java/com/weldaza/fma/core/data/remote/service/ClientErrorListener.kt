package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.ContinuationErrorListener

/** Resumes the waiting call with the request's error. */
typealias ClientErrorListener = ContinuationErrorListener
