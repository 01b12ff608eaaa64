/*
 * Builds a GetClassesResponse for the GetClassesResult element and can drop classes with
 * ClassFilter. It has no shared instance: withFilter creates a new parser. Its two flags decide,
 * on each parse, whether filtering runs and which value ClassFilter.shouldRemove receives.
 */
package app.xmlparse;

import com.weldaza.fma.model.ClassData;
import com.weldaza.fma.model.GetClassesResponse;

import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import soap.request.ClassFilter;

public class ClassesParser extends ResponseParser<GetClassesResponse> {

    private boolean filterEnabled;
    private boolean filterValue;

    /**
     * Each call makes a fresh parser, so parsers with different filter settings never share state.
     */
    public static ClassesParser withFilter(boolean filterEnabled, boolean filterValue) {
        ClassesParser parser = new ClassesParser();
        parser.filterEnabled = filterEnabled;
        parser.filterValue = filterValue;
        return parser;
    }

    @Override
    protected GetClassesResponse createResponse() {
        return new GetClassesResponse();
    }

    @Override
    protected boolean parseField(String fieldName, GetClassesResponse response, XmlPullParser parser)
            throws Exception {
        if (fieldName.equals("Classes")) {
            List<ClassData> classesList = ClassDataParser.listParser().parse(parser);
            // With filtering on, the parsed list must be non-null and must allow removal through
            // its iterator. With filtering off, the list is stored exactly as parsed.
            if (filterEnabled) {
                // Drop every class the filter rejects
                for (Iterator<ClassData> iterator = classesList.iterator(); iterator.hasNext(); ) {
                    if (ClassFilter.shouldRemove(iterator.next(), filterValue)) {
                        iterator.remove();
                    }
                }
            }
            response.setClasses(classesList);
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        return "GetClassesResult";
    }
}
