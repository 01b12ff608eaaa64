/*
 * Reuses SessionTypeParser's field mapping for session types stored under Row elements. Its own
 * list parser wraps this Row-named instance.
 */
package app.xmlparse;

import com.weldaza.fma.model.SessionType;

public class SessionTypeListParser extends SessionTypeParser {

    private static final SessionTypeListParser instance = new SessionTypeListParser();

    public static ListParser<SessionType> listParser() {
        return new ListParser<>(instance);
    }

    @Override
    protected String getElementName() {
        return "Row";
    }

}
