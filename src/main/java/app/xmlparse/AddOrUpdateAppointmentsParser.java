/*
 * Reads an AddOrUpdateAppointmentsResult reply into an AddOrUpdateAppointmentsResponse holding at
 * most one appointment. ResponseParser walks to the result element and hands each child to
 * parseField. The Appointments child is parsed as a list with the private appointmentParser, and
 * only its first entry is kept. Each Appointment is assembled through its Builder, while nested
 * Program, SessionType, Location, Staff and Client elements go to their own shared parsers.
 */
package app.xmlparse;

import com.weldaza.fma.model.AddOrUpdateAppointmentsResponse;
import com.weldaza.fma.model.Appointment;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class AddOrUpdateAppointmentsParser extends ResponseParser<AddOrUpdateAppointmentsResponse> {

    private static final AddOrUpdateAppointmentsParser instance = new AddOrUpdateAppointmentsParser();

    /**
     * Static and private, so one instance serves all parses of this response.
     */
    private static final ElementParser<Appointment> appointmentParser = new BaseXmlParser<Appointment>() {
        @Override
        public Appointment parse(XmlPullParser parser) throws Exception {
            // Throws an XmlPullParserException unless the parser sits on an Appointment start tag.
            parser.require(XmlPullParser.START_TAG, null, "Appointment");
            Appointment.Builder builder = new Appointment.Builder();
            // nextTag returns END_TAG once the children run out, which ends the loop on the
            // closing Appointment tag. This only holds if every case consumes its whole element.
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                switch (parser.getName()) {
                    case "Action":           builder.setAction(readText(parser)); break;
                    case "ID":               builder.setAppointmentID(parseLong(readText(parser))); break;
                    case "Status":           builder.setStatus(readText(parser)); break;
                    case "StartDateTime":    builder.setStartDateTimeString(readText(parser)); break;
                    case "EndDateTime":      builder.setEndDateTimeString(readText(parser)); break;
                    case "Notes":            builder.setNotes(readText(parser)); break;
                    case "StaffRequested":   builder.setStaffRequested(parseBoolean(readText(parser))); break;
                    case "FirstAppointment": builder.setFirstAppointment(parseBoolean(readText(parser))); break;
                    case "Program":          builder.setProgram(ProgramParser.getInstance().parse(parser)); break;
                    case "SessionType":      builder.setSessionType(SessionTypeParser.getInstance().parse(parser)); break;
                    case "Location":         builder.setLocation(LocationParser.getInstance().parse(parser)); break;
                    case "Staff":            builder.setStaff(StaffParser.getInstance().parse(parser)); break;
                    case "Client":           builder.setClient(ClientParser.getInstance().parse(parser)); break;
                    case "Messages":         builder.setMessages(parseList(parser, "string")); break;
                    // Unknown children are skipped whole, so extra server fields do not stop the
                    // parse.
                    default:                 skip(parser); break;
                }
            }
            parser.require(XmlPullParser.END_TAG, null, "Appointment");
            return builder.build();
        }
    };

    public static AddOrUpdateAppointmentsParser getInstance() {
        return instance;
    }

    @Override
    protected AddOrUpdateAppointmentsResponse createResponse() {
        return new AddOrUpdateAppointmentsResponse();
    }

    @Override
    protected boolean parseField(String fieldName, AddOrUpdateAppointmentsResponse response, XmlPullParser parser)
            throws Exception {
        if (fieldName.equals("Appointments")) {
            List<Appointment> appointments = ListParser.parseList(parser, appointmentParser);
            // Only the first appointment is kept. An empty Appointments list sets the appointment
            // to null instead of failing.
            response.setAppointment(appointments.isEmpty() ? null : appointments.get(0));
            return true;
        }
        return false;
    }

    @Override
    public String getResultName() {
        return "AddOrUpdateAppointmentsResult";
    }

}
