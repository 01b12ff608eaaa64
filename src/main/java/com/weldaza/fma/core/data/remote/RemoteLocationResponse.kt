package com.weldaza.fma.core.data.remote

/** What LocationRepository returns: the site's gender options (mapped with RemoteGenderOption.toItem). */
typealias RemoteLocationResponse = RemoteGenderOption
