/*
 * Tests how remote-call results are wrapped. RemoteCall.execute and asResource turn values and
 * failures into Resource2. Failures from ApiResultMapper.wrap come out of ResultUnwrapper as an
 * ApiException2 whose cause gives the kind of error.
 */
package com.weldaza.fma.core.functional

import app.error.ApiError
import app.error.ApiException2
import app.error.NetworkError
import app.mapper.ResultUnwrapper
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.model.gsonadapter.GsonAdapter
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class RemoteCallTest {

    /**
     * A thrown exception becomes a Resource2.Error holding that same exception. A
     * CancellationException is rethrown instead, so coroutine cancellation still propagates, and
     * runCatching catches it here.
     */
    @Test fun failedCallBecomesErrorButCancellationPropagates() = runBlocking {
        assertEquals(Resource2.Success(3), RemoteCall.execute { 3 })
        val failure = IllegalStateException("down")
        assertEquals(Resource2.Error(failure), RemoteCall.execute { throw failure })
        val cancelled = runCatching { RemoteCall.execute { throw CancellationException("stop") } }
        assertTrue(cancelled.exceptionOrNull() is CancellationException)
    }

    @Test fun failingFlowEndsWithError() = runBlocking {
        val failure = IOException("lost")
        // The value emitted before the failure still arrives as a Success. The exception then ends
        // the flow as a final Error item instead of escaping from toList.
        val items = flow { emit(1); throw failure }.asResource().toList()
        assertEquals(listOf(Resource2.Success(1), Resource2.Error(failure)), items)
    }

    @Test fun apiErrorsSurfaceThroughTheUnwrapper() = runBlocking {
        val mapper = ApiResultMapper(GsonAdapter(Gson()))
        // A 409 response whose JSON body carries code and message is parsed into an ApiError whose
        // error.code is 409.
        val body = """{"code":409,"message":"Already booked"}""".toResponseBody("application/json".toMediaType())
        val apiError = unwrapFailure(mapper.wrap<String> { throw HttpException(Response.error<String>(409, body)) })
        assertEquals(409, (apiError as ApiError).error.code)

        // An IOException maps to NetworkError, and a wrapped block that returns null maps to
        // IllegalStateException.
        assertTrue(unwrapFailure(mapper.wrap<String> { throw IOException("offline") }) is NetworkError)
        assertTrue(unwrapFailure(mapper.wrap<String> { null }) is IllegalStateException)
        // On success, the unwrapper applies the transform, so "ok" becomes "OK".
        assertEquals("OK", ResultUnwrapper.unwrapOrThrow(mapper.wrap { "ok" }) { it.uppercase() })
    }

    /**
     * Unwraps a failed result, asserts that the thrown exception is an ApiException2, and returns
     * its cause. If nothing is thrown, the exception is null and the assertion fails.
     */
    private fun unwrapFailure(result: app.result.ResultModel<String>): Throwable? =
        runCatching { ResultUnwrapper.unwrapOrThrow(result) { it } }
            .exceptionOrNull().also { assertTrue(it is ApiException2) }?.cause
}
