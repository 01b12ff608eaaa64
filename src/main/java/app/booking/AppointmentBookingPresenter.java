/*
 * Drives appointment booking, cancellation and session-time lookup for a view, turning each step
 * into a network request and routing its outcome to AppointmentView. Booking runs in stages: book
 * builds a resource lookup without sending it and starts the base class's client and account load.
 * When that load calls retry, the lookup is sent, its first resource id feeds bookAppointment, and
 * onBookingResponse maps the reply to booked, payment required or an error. Cancellation and
 * session-time requests are sent at once. visitRequest, resourcesRequest and sessionTimesRequest
 * each hold the request in flight and are cleared in its callbacks; loading is set before sending
 * and cleared whenever a chain ends in a reply or an error.
 */
package app.booking;

import static org.koin.java.KoinJavaComponent.inject;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.chiseledgym.R;
import com.weldaza.fma.Application;
import com.weldaza.fma.model.AddOrUpdateAppointmentsResponse;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.GetActiveSessionTimesResponse;
import com.weldaza.fma.model.GetResourcesResponse;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.model.ScheduleItem;
import com.weldaza.fma.model.Time;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.util.Analytics;
import com.weldaza.fma.util.StringUtils;

import app.api.requests.AddOrUpdateAppointmentsRequest;
import app.api.requests.GetActiveSessionTimesRequest;
import app.api.requests.GetResourcesRequest;

import app.lorrenor.client.DateFormats;

import payment.DataError;

import credentials.CredentialsManager;

import app.data.repository.ObservableCache;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

public class AppointmentBookingPresenter extends BookingPresenterBase<AddOrUpdateAppointmentsResponse, AppointmentBookingPresenter.AppointmentView> {

    /**
     * Callbacks used beyond the base Listener; every call is guarded by a non-null listener check,
     * since the base onDestroy clears the listener.
     */
    public interface AppointmentView extends Listener {

        void showSessionTimesError(Exception result);
        void showPaymentRequired(Appointment appointment);

        void showCancelled(Appointment appointment);
        void showBooked(Appointment appointment);
        void showLateCancelWarning(@StringRes int resourceString);
        void showCancelError(Exception e);
        void showSessionTimes(List<Time> times);
    }

    /**
     * Injected lazily; the cache it resolves to is cleared after each successful booking or
     * cancellation, which are the only uses of this field.
     */
    private Lazy<ObservableCache> analyticsTracker = inject(ObservableCache.class);

    /**
     * Holds the booking or cancel request in flight; a new cancel cancels the previous request
     * first, while bookAppointment replaces it without cancelling.
     */
    private AddOrUpdateAppointmentsRequest visitRequest;

    private GetActiveSessionTimesRequest sessionTimesRequest;

    /**
     * Built by fetchResources but sent only by retry, so it is null until a booking starts and
     * again after its error.
     */
    private GetResourcesRequest resourcesRequest;

    /**
     * Created on the first watchSlot and reused afterwards; it also affects isLoading.
     */
    private VisitCancelPresenter availabilityWatcher;

    public AppointmentBookingPresenter(Fragment fragment, CredentialsManager credentialsManager, AppointmentView listener) {
        super(fragment, credentialsManager, listener);
    }

    @Override
    public void onDestroy() {
        // Passes destruction on to the watcher and drops it, so a later watchSlot creates a fresh
        // one.
        super.onDestroy();
        if (availabilityWatcher != null) {
            availabilityWatcher.onDestroy();
            availabilityWatcher = null;
        }
    }

    @Override
    protected void retry() {
        if (resourcesRequest != null) {
            setLoading(true);
            resourcesRequest.execute();
        } else {
            setLoading(false);
            if (getListener() != null) {
                Exception error = new DataError(Application.getInstance().getString(R.string.retry));
                getListener().showError(error);
            }
        }
    }

    /**
     * Sends a cancellation for the visit's appointment, using the visit location's site id when
     * present and otherwise the current site from CredentialsManager, where Long.parseLong throws
     * NumberFormatException on a non-numeric value.
     */
    private void cancelVisit(@NonNull Visit visit, Boolean isLateCancel) {

        if (visitRequest != null) {
            visitRequest.cancel();
        }
        Location location = visit.getLocation();
        long siteId;
        if (location != null && location.getSiteId() != null) {
            siteId = Long.valueOf(location.getSiteId());
        } else {
            siteId = Long.parseLong(CredentialsManager.getInstance(Application.getInstance()).getSite().getSiteId());
        }

        // The reply goes to onCancelResponse with the same visit and flag so it can be logged and
        // explained; a transport error ends loading and goes to showCancelError.
        visitRequest = new AddOrUpdateAppointmentsRequest(
                visit.getAppointmentID(),
                siteId,
                isLateCancel,
                true,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        visitRequest = null;
                        setLoading(false);
                        if (getListener() != null) {
                            getListener().showCancelError(error);
                        }
                    }
                },
                (response) -> onCancelResponse(visit, isLateCancel, response));

        setLoading(true);
        visitRequest.execute();
    }

    /**
     * Prepares, but does not send, the resource lookup. The end time is the item's end unless the
     * session type has a default length, treated as minutes from startDateTime: a length of 45
     * from a 10:00 start gives 10:45, 2,700,000 ms later.
     */
    private void fetchResources(@NonNull ScheduleItem item, @NonNull Date startDateTime, String notes) {
        Integer sessionType = item.getSessionType().getId();
        Date endDate = item.getEndDateTime();
        if (item.getSessionType().getDefaultTimeLength() != null) {
            endDate = new Date(startDateTime.getTime() + item.getSessionType().getDefaultTimeLength() * 60 * 1000);
        }
        // A successful reply continues in onResourcesLoaded, which carries the item, start and
        // notes through to the booking.
        resourcesRequest = new GetResourcesRequest(startDateTime, endDate, sessionType,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        resourcesRequest = null;
                        setLoading(false);
                        if (getListener() != null) {
                            getListener().showError(error);
                        }
                    }
                }, (response) -> onResourcesLoaded(item, startDateTime, notes, response));

    }

    /**
     * Clears the in-flight request and stops loading, then records staff, session type, start and
     * status for analytics in every case, adding the server message on failure. A failure whose
     * humanized resource is appointment_no_payment goes to showPaymentRequired instead of an
     * error.
     */
    private void onBookingResponse(Long staffId, Integer sessionTypeId, Date startDateTime,
                                   ScheduleItem scheduleItem, String notes, Location location,
                                   AddOrUpdateAppointmentsResponse response) {
        visitRequest = null;
        setLoading(false);
        Map<String, String> props = new HashMap<>();
        props.put("staffID", String.valueOf(staffId));
        props.put("sessionTypeID", String.valueOf(sessionTypeId));
        props.put("startDateTime", startDateTime.toString());
        props.put("API response Status", response.getStatus());
        if (response.isSuccess()) {
            analyticsTracker.getValue().clear();
            if (getListener() != null) {
                getListener().showBooked(response.getAppointment());
            }
        } else {
            props.put("ErrorMessage", response.getMessage());
            int resString = response.getHumanizedMessageResource();
            if (resString == R.string.appointment_no_payment) {
                if (getListener() != null) {
                    // The Appointment passed to showPaymentRequired is built from the schedule
                    // item, the requested start formatted with DateFormats.formatter, the notes
                    // and the location, not taken from the response.
                    Appointment.Builder builder = new Appointment.Builder();
                    builder.setSessionType(scheduleItem.getSessionType());
                    builder.setStaff(scheduleItem.getStaff());
                    builder.setStartDateTimeString(DateFormats.formatter.format(startDateTime));
                    builder.setNotes(notes);
                    builder.setLocation (location);
                    if(getListener() != null) {
                        getListener()
                                .showPaymentRequired(builder.build());
                    }
                }
            } else {
                String message;
                // The default error resource takes two format arguments: the session type name
                // from the response appointment (empty when absent) and the server error string.
                if (resString == R.string.appointment_error_default) {

                    // Build a full message from common resource
                    String sessionTypeName = "";
                    if (response.getAppointment() != null) {
                        if (response.getAppointment().getSessionType() != null) {
                            sessionTypeName = response.getAppointment().getSessionType().getName();
                        }
                    }
                    message = Application.getInstance().getString(resString, sessionTypeName, response.getErrorString());
                } else if (resString == R.string.appointment_invalid_time) {
                    message =  Application.getInstance().getString(R.string.appointment_invalid_time);
                }
                else {
                    message =  Application.getInstance().getString(resString);
                }
                if (getListener() != null) {
                    getListener().showError(new DataError(message));
                }
            }
        }
        Analytics.getInstance().trackEvent("AddOrUpdateAppointments", props);
    }

    /**
     * Handles a cancellation reply like a booking reply but maps more failure resources to
     * messages, using the visit name as the session type name unless the response appointment
     * carries one.
     */
    private void onCancelResponse(Visit visit, Boolean isLateCancel, AddOrUpdateAppointmentsResponse response) {
        visitRequest = null;
        setLoading(false);
        Map<String, String> props = new HashMap<>();
        props.put("appointmentID", String.valueOf(visit.getAppointmentID()));
        props.put("isLateCancel", String.valueOf(isLateCancel));
        props.put("API response Status", response.getStatus());
        if (response.isSuccess()) {
            analyticsTracker.getValue().clear();
            if (getListener() != null) {
                getListener().showCancelled(response.getAppointment());
            }
        } else {
            int resString = response.getHumanizedMessageResource();
            // Starts empty, so a resource matching no branch below still reaches showCancelError,
            // with a null exception because the message is blank; null marks the late-cancel
            // warning, which is shown separately and sends no error.
            String message = "";

            String sessionTypeName = visit.getName();
            if (response.getAppointment() != null) {
                if (response.getAppointment().getSessionType() != null) {
                    sessionTypeName = response.getAppointment().getSessionType().getName();
                }
            }

            if (resString == R.string.appointment_error_default) {


                // Build a full message from common resource
                message = Application.getInstance().getString(resString, sessionTypeName, response.getErrorString());
            } else if (resString == R.string.appointment_invalid_time) {
                message =  Application.getInstance().getString(R.string.appointment_invalid_time);
            } else if (resString == R.string.appointment_no_payment) {
                message =  Application.getInstance().getString(R.string.appointment_no_payment, sessionTypeName);
            } else if (resString == R.string.class_error_client_already_booked) {
                message =  Application.getInstance().getString(R.string.class_error_client_already_booked);
            } else if (resString == R.string.appointment_late_cancel_warning_msg) {
                if (getListener() != null) {
                    getListener().showLateCancelWarning(resString);
                }
                message = null;
            } else if (resString == R.string.appointment_late_cancel_no_visits) {

                CredentialsManager credentialsManager = CredentialsManager.getInstance(Application.getInstance());
                // Uses the current session's studio name when the session and studio exist,
                // otherwise the app name.
                String studioName = credentialsManager.getSession() != null && credentialsManager.getSession().getStudio() != null ? credentialsManager.getSession().getStudio().getName() : Application.getInstance().getString(R.string.app_name);


                message =  Application.getInstance().getString(R.string.appointment_late_cancel_no_visits, sessionTypeName, studioName);
            }
            if (message != null) {
                props.put("ErrorMessage", message);
                Exception error = null;
                if (!StringUtils.isBlank(message)) {
                    error = new DataError(message);
                }
                if (getListener() != null) {
                    getListener().showCancelError(error);
                }
            }
        }

        Analytics.getInstance().trackEvent("AddOrUpdateAppointmentsCancel", props);
    }

    private void onResourcesLoaded(ScheduleItem scheduleItem, Date date, String notes, GetResourcesResponse response) {
        resourcesRequest = null;
        Integer resourceId = null;
        // Only the first returned resource is used; an empty list books with a null resource id.
        if (response.getResources().size() > 0) {
            resourceId = response.getResources().get(0).getId();
        }
        bookAppointment(scheduleItem, resourceId, date, notes);
    }

    private void onSessionTimesLoaded(GetActiveSessionTimesResponse response) {
        sessionTimesRequest = null;
        setLoading(false);
        if (getListener() != null) {
            getListener().showSessionTimes(response.getTimes());
        }
    }

    /**
     * Sends the booking. Location and site come from the item only when its location has both a
     * site id and an id; otherwise both come from the current site in CredentialsManager, so a
     * location with only a site id still uses the stored site.
     */
    protected void bookAppointment(@NonNull ScheduleItem item, Integer resourceId, @NonNull Date startDateTime, String notes) {
        Long staffId = item.getStaff().getId();
        Integer sessionTypeId = item.getSessionType().getId();
        Integer locationId = null;
        Location location = item.getLocation();
        long siteId;
        if (location != null && location.getSiteId() != null && location.getId() != null) {
            locationId =  location.getId();
            siteId = Long.valueOf(location.getSiteId());
        } else {
            locationId = Integer.valueOf(CredentialsManager.getInstance(Application.getInstance()).getSite().getLocationId());
            siteId = Long.parseLong(CredentialsManager.getInstance(Application.getInstance()).getSite().getSiteId());
        }
        // The reply goes to onBookingResponse with the values used here and the item's location,
        // which may be null when the fallback was taken.
        visitRequest = new AddOrUpdateAppointmentsRequest(
                locationId,
                siteId,
                staffId,
                resourceId,
                sessionTypeId,
                startDateTime,
                notes,
                true,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        visitRequest = null;
                        setLoading(false);
                        if (getListener() != null) {
                            getListener().showError(error);
                        }
                    }
                }, (response) -> onBookingResponse(staffId, sessionTypeId, startDateTime, item, notes, location, response));

        setLoading(true);
        visitRequest.execute();
    }

    /**
     * The resource request must be built before startLoading, because retry sends nothing while
     * resourcesRequest is null; the load's outcome decides whether retry sends it or an error is
     * shown.
     */
    public void book(@NonNull ScheduleItem scheduleItem, @NonNull Date startDateTime, String notes) {
        fetchResources(scheduleItem, startDateTime, notes);
        startLoading();
    }

    public void cancelVisitLate(@NonNull Visit visit, Boolean isLateCancel) {
        cancelVisit(visit, isLateCancel);
    }

    /**
     * Asks for times between the item's start and bookable end for its session type, cancelling
     * any earlier lookup so only the latest reply reaches showSessionTimes.
     */
    public void loadSessionTimes(ScheduleItem item) {
        if (sessionTimesRequest != null) {
            sessionTimesRequest.cancel();
        }

        Integer sessionTypeId = item.getSessionType().getId();
        Date startDate = item.getStartDateTime();
        Date endDate = item.getBookableEndDateTime();

        sessionTimesRequest = new GetActiveSessionTimesRequest(
                 sessionTypeId,
                 startDate,
                 endDate,
                 new Response.ErrorListener() {
                     @Override
                     public void onErrorResponse(VolleyError error) {
                         sessionTimesRequest = null;
                         setLoading(false);
                         if (getListener() != null) {
                             getListener().showSessionTimesError(error);
                         }
                     }
                 },
                (response) -> onSessionTimesLoaded(response));

        setLoading(true);
        sessionTimesRequest.execute();

    }

    /**
     * Hands the visit id and its location's site id to the shared watcher with the given listener,
     * replacing any earlier listener; a visit without a location throws NullPointerException here.
     */
    public void watchSlot(Visit visit, VisitCancelPresenter.VisitCancelListener listener) {
        if (availabilityWatcher == null) {
            availabilityWatcher = new VisitCancelPresenter();
        }
        availabilityWatcher.setListener(listener);
        availabilityWatcher.cancelVisit(visit.getId(), visit.getLocation().getSiteId());
    }



    @Override
    public boolean isLoading() {
        // True only when the booking flag is set and the watcher is absent or cancelling, so an
        // idle watcher makes this false even while a booking request runs.
        return super.isLoading() && (availabilityWatcher == null || availabilityWatcher.isCancelling());
    }
}
