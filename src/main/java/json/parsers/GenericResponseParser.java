package json.parsers;

import com.weldaza.fma.model.PKVGenericResponse;

import org.json.JSONObject;

public class GenericResponseParser implements JsonParser<PKVGenericResponse> {

    private static GenericResponseParser INSTANCE = new GenericResponseParser();

    public static GenericResponseParser getInstance() {
        return INSTANCE;
    }

    /**
     * @param json the json object to be parsed into a {@link PKVGenericResponse} object
     * @return the parsed response, or null if json is null
     */
    @Override
    public PKVGenericResponse parse2(JSONObject json) {
        // Null only when json is null.
        PKVGenericResponse response = null;
        if (json != null) {
            response = new PKVGenericResponse();

            if (!json.isNull("status")) {
                response.setStatus(json.optString("status"));
            }
            
            if (!json.isNull("error_codes")) {
                // Pass the whole response; parseErrorCodes reads "error_codes" from it.
                response.setErrors(ErrorCodeParser.getInstance().parseErrorCodes(json));
            }
        }
        return response;
    }
}
