package converters

import app.xmlparse.ResponseParser
import com.google.gson.Gson
import com.weldaza.fma.model.BaseLorreNorResponse

/** Response converters of the LorreNor (XML) calls. */
object ResponseConverters {
    /** Converts LorreNor responses with [gson] and the XML [xmlDataParser]. */
    class LorreNorResponseConverter(
        private val gson: Gson,
        private val xmlDataParser: ResponseParser<BaseLorreNorResponse>
    )
}
