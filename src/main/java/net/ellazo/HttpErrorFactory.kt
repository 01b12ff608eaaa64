package net.ellazo

import java.io.IOException
import okhttp3.ResponseBody

@Throws(IOException::class)
fun fromResponse(body: ResponseBody?, code: Int): HttpException = buildException(body, code)

@Throws(IOException::class)
fun buildException(body: ResponseBody?, code: Int): HttpException {
    // string() consumes the body and can throw IOException; a null body yields empty content type
    // and error body.
    return HttpException(
        code = code,
        contentType = body?.contentType()?.toString() ?: "",
        errorBody = body?.string() ?: ""
    )
}

/** The error factory as the callers name it; builds the same exception as [buildException]. */
object HttpErrorFactory {
    @Throws(IOException::class)
    fun fromResponse(body: ResponseBody?, code: Int): HttpException = buildException(body, code)
}
