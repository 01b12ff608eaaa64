package json.parsers;

import com.weldaza.fma.model.PKVErrorCode;
import com.weldaza.fma.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * Parses one error entry and, through parseErrorCodes, the "error_codes" list of a response.
 */
public class ErrorCodeParser implements JsonParser<PKVErrorCode> {

    private static ErrorCodeParser INSTANCE = new ErrorCodeParser();

    public static ErrorCodeParser getInstance() {
        return INSTANCE;
    }

    /**
     * @param json the json object to be parsed into an {@link PKVErrorCode}
     * @return The PKVErrorCode, or null if json is null
     */
    @Override
    public PKVErrorCode parse2(JSONObject json) {
        PKVErrorCode error = null;
        if (json != null) {
            error = new PKVErrorCode();

            if (!json.isNull("message")) {
                error.setMessage(json.optString("message"));
            }

            if (!json.isNull("code")) {
                error.setCode(json.optString("code"));
            }
        }
        return error;
    }

    /**
     * Method that returns a List of {@link PKVErrorCode} from json that contains error_codes
     * 
     * @param json JSONObject containing error_codes
     * @return The List of PKVErrorCode, or null if there are none
     */
    public List<PKVErrorCode> parseErrorCodes(JSONObject json) {
        if (json != null && !json.isNull("error_codes")) {
            Object errorArray = json.opt("error_codes");
            return JsonUtil.parseList(errorArray, getInstance());
        }
        return null;
    }
}
