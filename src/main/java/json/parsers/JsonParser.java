/*
 * Common contract: each parser here turns one JSONObject into T.
 */
package json.parsers;

import org.json.JSONObject;

public interface JsonParser<T> {
    T parse2(JSONObject o);
}
