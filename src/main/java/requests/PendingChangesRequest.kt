/*
 * Sends a SOAP FunctionDataXml call to the data service asking whether the studio requires billing
 * info, and turns the XML answer into a Boolean. The overrides supply what ApiRequestBase needs:
 * the body from SoapRequests, the SOAP action, and Parser, which fills a StudioBillingInfo. The
 * constructor's lambdas pass only the parsed flag to onResult, or the Throwable to onError.
 */
package requests

import api.ApiRequestBase
import app.xmlparse.ResponseParser
import com.weldaza.fma.model.BaseLorreNorResponse
import credentials.ClientSelection
import org.xmlpull.v1.XmlPullParser
import soap.request.SoapRequests

/**
 * Asks the studio whether it requires billing info (its only user is CheckLocationPermission): SOAP DataService
 * FunctionDataXml FitnessMobile_getStudioBillingInfoRequired; [onResult] gets the result row's BillingInfoRequired,
 * [onError] gets what went wrong.
 */
class PendingChangesRequest(
    onResult: (Boolean) -> Unit,
    onError: (Throwable) -> Unit
) : ApiRequestBase<SoapRequests.SharedInstance, PendingChangesRequest.StudioBillingInfo>(
    "/0_5/DataService.asmx",
    SoapRequests.SharedInstance.getInstance(),
    { onError(it) },
    { onResult(it.billingInfoRequired) }
) {

    // Holds the parsed flag, which stays false unless a BillingInfoRequired element reads as true.
    class StudioBillingInfo : BaseLorreNorResponse() {
        var billingInfoRequired = false
    }

    override fun getParser(): ResponseParser<StudioBillingInfo> = Parser

    override fun buildRequestBody(selection: ClientSelection, contentObject: SoapRequests.SharedInstance): String =
        SoapRequests.buildStudioBillingInfoRequest(selection)

    override fun getSoapAction(): String = "http://soap-api.example/api/0_5/FunctionDataXml"

    /** Reads Results/Row/BillingInfoRequired of the FunctionDataXml result. */
    private object Parser : ResponseParser<StudioBillingInfo>() {
        override fun createResponse() = StudioBillingInfo()

        override fun getResultName() = "FunctionDataXmlResult"

        /**
         * Takes only the Results element and returns false for any other field, leaving that field
         * to the caller. The outer loop walks Results' children and skips anything but Row. The
         * inner loop reads each Row's children. Each BillingInfoRequired overwrites the flag, so
         * with several rows the last one wins. Text that parseBoolean can't read gives null, and
         * the == true check turns that into false.
         */
        override fun parseField(fieldName: String, response: StudioBillingInfo, parser: XmlPullParser): Boolean {
            if (fieldName != "Results") return false
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                if (parser.name != "Row") {
                    skip(parser)
                    continue
                }
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    if (parser.name == "BillingInfoRequired") {
                        response.billingInfoRequired = parseBoolean(readText(parser)) == true
                    } else {
                        skip(parser)
                    }
                }
            }
            // Reached once nextTag meets Results' end tag, which tells the caller that the field
            // was consumed.
            return true
        }
    }
}
