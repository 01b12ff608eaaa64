package app.api.requests;

import com.android.volley.Response;
import com.weldaza.fma.model.AddOrUpdateAppointmentsResponse;

import api.ApiRequestBase;

import app.xmlparse.AddOrUpdateAppointmentsParser;
import app.xmlparse.ResponseParser;

import credentials.ClientSelection;

import java.util.Date;

import soap.request.SoapRequests;

/**
 * Adds or updates an appointment for the given details.
 */
public class AddOrUpdateAppointmentsRequest extends ApiRequestBase<SoapRequests.AppointmentRequest, AddOrUpdateAppointmentsResponse> {

    /**
     * Short form for an existing appointment: only the id, staff and the two notification flags
     * are sent. sendEmail is boxed here and may be null, unlike the primitive in the full
     * constructor.
     */
    public AddOrUpdateAppointmentsRequest(Integer appointmentId, Long staffId,
                                          Boolean sendEmail, boolean notifyClient,
                                          Response.ErrorListener errorListener,
                                          Response.Listener<AddOrUpdateAppointmentsResponse> successListener) {
        super("/0_5/AppointmentService.asmx",
                new SoapRequests.AppointmentRequest(appointmentId,
                        staffId, sendEmail, notifyClient),
                errorListener,
                successListener);
        // Both constructors disable retry, since this call creates or changes an appointment.
        setRetryable(false);
    }

    @Override
    protected ResponseParser<AddOrUpdateAppointmentsResponse> getParser() {
        return AddOrUpdateAppointmentsParser.getInstance();
    }

    @Override
    protected String buildRequestBody(ClientSelection selection, SoapRequests.AppointmentRequest contentObject) {
        // Both constructors end up here, so the body builder has to handle an AppointmentRequest
        // filled by either one.
        return SoapRequests.buildAddOrUpdateAppointmentRequest(selection, contentObject);
    }

    /**
     * Creates an {@link AddOrUpdateAppointmentsRequest} for the given appointment details.
     *
     * @param appointmentId appointment id.
     * @param programId     program ID.
     * @param staffId       staff ID.
     * @param sessionTypeId session type ID.
     * @param locationId    location ID.
     * @param startDate     appointment start date
     * @param notes         notes for the appointment
     * @param sendEmail     indicates if an email notification should be sent out.
     * @param errorListener the listener to notify when an error occurs.
     * @param successListener the listener to notify when the call succeeds.
     */
    public AddOrUpdateAppointmentsRequest(Integer appointmentId, Long programId, Long staffId, Integer sessionTypeId,
                                          Integer locationId, Date startDate, String notes, boolean sendEmail,
                                          Response.ErrorListener errorListener,
                                          Response.Listener<AddOrUpdateAppointmentsResponse> successListener) {
        // Full form for creating or rescheduling. Program, session type, location, start date and
        // notes go into the request object in the order the request class expects.
        super("/0_5/AppointmentService.asmx",
                new SoapRequests.AppointmentRequest(appointmentId, programId,
                        staffId, sessionTypeId, locationId, startDate, notes, sendEmail),
                errorListener,
                successListener);
        setRetryable(false);
    }

    @Override
    protected String getSoapAction() {
        return "http://soap-api.example/api/0_5/AddOrUpdateAppointments";
    }
}
