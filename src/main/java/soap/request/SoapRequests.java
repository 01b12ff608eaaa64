/*
 * Builds SOAP request bodies as XML strings by filling fixed envelope templates held as string
 * constants. Each public build method puts placeholder values into a map. Optional sections such
 * as location, program, staff and booking-option blocks are first filled into their own small
 * fragment templates with String.replace. The method then calls addSiteIds to set the site id and
 * the optional location block, and fillTemplate swaps every {Name} marker in a single pass. The
 * nested static classes only carry the caller's parameters into these builders. Most string inputs
 * go through escapeXml before they reach the XML, while numbers, booleans and formatted dates are
 * inserted as produced.
 */
package soap.request;

import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.ClientCreditCard;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.model.Staff;
import com.weldaza.fma.util.StringUtils;
import credentials.ClientSelection;
import logging.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static: template constants, parameter holder classes and builder methods, so
 * callers use the class without an instance.
 */
public class SoapRequests {

    /**
     * Every envelope template contains this marker, and every public builder fills it through
     * addSiteIds. If the selection's site id is null, escapeXml returns null, fillTemplate treats
     * the key as missing, logs it and leaves the int element empty.
     */
    private static final String SITE_ID_MARKER = "{SiteID}";

    // FunctionParams
    private static final String FUNCTION_PARAMS_MARKER = "{FunctionParams}";
    /**
     * The {FunctionParam} marker inside is swapped with String.replace for the concatenated output
     * of buildFunctionParam, not by fillTemplate. An empty replacement still leaves an empty
     * FunctionParams element.
     */
    private static final String FUNCTION_PARAMS_MESSAGE =
            "<FunctionParams>\n" +
                    "{FunctionParam}" +
                    "</FunctionParams>\n";

    // FunctionParam
    private static final String FUNCTION_PARAM_NAME_MARKER = "{DataFunctionParamName}";
    private static final String FUNCTION_PARAM_VALUE_MARKER = "{DataFunctionParamValue}";
    private static final String FUNCTION_PARAM_DATA_TYPE_MARKER = "{DataFunctionParamDataType}";

    private static final String FUNCTION_PARAM_MESSAGE =
            "<FunctionParam>\n" +
                    "\t<ParamName>" + FUNCTION_PARAM_NAME_MARKER + "</ParamName>\n" +
                    "\t<ParamValue>" + FUNCTION_PARAM_VALUE_MARKER + "</ParamValue>\n" +
                    "\t<ParamDataType>" + FUNCTION_PARAM_DATA_TYPE_MARKER + "</ParamDataType>\n" +
                    "</FunctionParam>\n";

    // FunctionParamList
    private static final String FUNCTION_PARAM_LIST_MARKER = "{FunctionParam}";

    // FunctionName
    private static final String FUNCTION_NAME_MARKER = "{FunctionName}";

    /**
     * A FunctionDataXml call whose function name and parameter block come from the builder. The
     * text is the same as GET_SQL_SETTINGS_MESSAGE, STUDIO_BILLING_INFO_MESSAGE and
     * GET_SQL_SERVICES_FOR_CLIENT_MESSAGE. The parameter marker sits after a tab on its own, so an
     * empty value leaves only whitespace.
     */
    private static final String GET_SESSION_TYPES_FILTERED_MESSAGE =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "<soap:Body>\n" +
                    "\t<FunctionDataXml xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t<FunctionName>" + FUNCTION_NAME_MARKER + "</FunctionName>\n" +
                    "\t\t\t" + FUNCTION_PARAMS_MARKER +
                    "\t\t</Request>\n" +
                    "\t</FunctionDataXml>\n" +
                    "</soap:Body>\n" +
                    "</soap:Envelope>";

    /**
     * {ClassIDs} receives a run of int elements built by buildAddClientsToClassesRequest.
     * RequirePayment is fixed to false, and Waitlist and SendEmail take the request's booleans as
     * text.
     */
    private static final String ADD_CLIENTS_TO_CLASSES_MESSAGE =
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soap:Header/>\n" +
                    "\t<soap:Body>\n" +
                    "\t\t<AddClientsToClasses xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t\t<ClassIDs>" + "{ClassIDs}" + "</ClassIDs>\n" +
                    "\t\t\t\t<RequirePayment>false</RequirePayment>\n" +
                    "\t\t\t\t<Waitlist>" + "{Waitlist}" + "</Waitlist>\n" +
                    "\t\t\t\t<SendEmail>" + "{sendEmail}" + "</SendEmail>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</AddClientsToClasses>\n" +
                    "\t</soap:Body>\n" +
                    "</soap:Envelope>";

    /**
     * addSiteIds fills this marker with SINGLE_LOCATION_ID_MESSAGE or an empty string. Templates
     * without the marker ignore that map entry.
     */
    private static final String LOCATION_IDS_MARKER = "{OptionalLocationIDs}";
    /**
     * Carries exactly one location id. The inner {LocationID} is replaced by addSiteIds with the
     * escaped selected location before the fragment enters the values map.
     */
    private static final String SINGLE_LOCATION_ID_MESSAGE =
            "<LocationIDs>\n" +
                    "<int>" + "{LocationID}" + "</int>\n" +
                    "</LocationIDs>\n";

    private static final String GET_SQL_SETTINGS_MESSAGE =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "<soap:Body>\n" +
                    "\t<FunctionDataXml xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t<FunctionName>" + FUNCTION_NAME_MARKER + "</FunctionName>\n" +
                    "\t\t\t" + FUNCTION_PARAMS_MARKER +
                    "\t\t</Request>\n" +
                    "\t</FunctionDataXml>\n" +
                    "</soap:Body>\n" +
                    "</soap:Envelope>";

    /**
     * Filled by buildStudioBillingInfoRequest with an empty FunctionParams element, because that
     * call passes no parameters.
     */
    private final static String STUDIO_BILLING_INFO_MESSAGE =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "<soap:Body>\n" +
                    "\t<FunctionDataXml xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t<FunctionName>" + FUNCTION_NAME_MARKER + "</FunctionName>\n" +
                    "\t\t\t" + FUNCTION_PARAMS_MARKER +
                    "\t\t</Request>\n" +
                    "\t</FunctionDataXml>\n" +
                    "</soap:Body>\n" +
                    "</soap:Envelope>";

    /**
     * Enrolls into a single class schedule id. The {OptionalEnrollmentDateForward} line is
     * replaced by ENROLLMENT_DATE_FORWARD_MESSAGE or by an empty string, depending on whether an
     * enroll date was given.
     */
    private static final String ADD_CLIENTS_TO_ENROLLMENTS_MESSAGE =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                    "xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<AddClientsToEnrollments>\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t\t<Waitlist>" + "{Waitlist}" + "</Waitlist>\n" +
                    "\t\t\t\t<ClassScheduleIDs>\n" +
                    "\t\t\t\t\t<int>" + "{ClassScheduleID}" + "</int>\n" +
                    "\t\t\t\t</ClassScheduleIDs>\n" +
                    "\t\t\t\t<SendEmail>" + "{sendEmail}" + "</SendEmail>\n" +
                    "{OptionalEnrollmentDateForward}" +
                    "\t\t\t</Request>\n" +
                    "\t\t</AddClientsToEnrollments>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";


    private static final String ENROLLMENT_DATE_FORWARD_MARKER = "{OptionalEnrollmentDateForward}";
    /**
     * The date inside is formatted as yyyy-MM-dd by buildAddClientsToEnrollmentsRequest before
     * this fragment is stored under ENROLLMENT_DATE_FORWARD_MARKER.
     */
    private static final String ENROLLMENT_DATE_FORWARD_MESSAGE =
            "<EnrollDateForward>{EnrollDateForward}</EnrollDateForward>\n";

    /**
     * Sends a single Visit whose SignedIn flag is fixed to true. Only the visit id and the site id
     * vary.
     */
    private static final String UPDATE_CLIENT_VISITS_MESSAGE =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                    "xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<UpdateClientVisits>\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Basic</XMLDetail>\n" +
                    "\t\t\t\t<Visits>\n" +
                    "\t\t\t\t\t<Visit>\n" +
                    "\t\t\t\t\t\t<ID>{VisitID}</ID>\n" +
                    "\t\t\t\t\t\t<SignedIn>true</SignedIn>\n" +
                    "\t\t\t\t\t</Visit>\n" +
                    "\t\t\t\t</Visits>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</UpdateClientVisits>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    /**
     * {AppointmentObject} is replaced by one of two fragments. ADD_UPDATE_APPOINTMENT_MESSAGE acts
     * on an existing appointment, and ADD_UPDATE_ADD_APPOINTMENT_MESSAGE creates one.
     * {UpdateAction} is set to match whichever fragment was chosen.
     */
    private final static String ADD_CLIENT_TO_APPOINTMENT_MESSAGE =
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soap:Body>\n" +
                    "\t\t<AddOrUpdateAppointments xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t\t<UpdateAction>" + "{UpdateAction}" + "</UpdateAction>\n" +
                    "\t\t\t\t<SendEmail>" + "{sendEmail}" + "</SendEmail>\n" +
                    "{AppointmentObject}" +
                    "\t\t\t</Request>\n" +
                    "\t\t</AddOrUpdateAppointments>\n" +
                    "\t</soap:Body>\n" +
                    "</soap:Envelope>";

    /**
     * Used when the request has a status: the appointment id plus the enum name of the action as
     * the Execute value, for example latecancel.
     */
    private static final String ADD_UPDATE_APPOINTMENT_MESSAGE =
            "\t\t\t<Appointments>\n" +
                    "\t\t\t\t<Appointment>\n" +
                    "\t\t\t\t\t<ID>" + "{AppointmentID}" + "</ID>\n" +
                    "\t\t\t\t\t<Execute>" + "{ExecuteCommand}" + "</Execute>\n" +
                    "\t\t\t\t</Appointment>\n" +
                    "\t\t\t</Appointments>\n";

    /**
     * Used when the request has no status. The start time, location, staff and session type are
     * required. {OptionalResourceID} becomes a Resources block or nothing.
     */
    private static final String ADD_UPDATE_ADD_APPOINTMENT_MESSAGE =
            "\t\t\t<Appointments>\n" +
                    "\t\t\t\t<Appointment>\n" +
                    "\t\t\t\t\t<StartDateTime>{StartDateTime}</StartDateTime>\n" +
                    "\t\t\t\t\t<Location><ID>{LocationID}</ID></Location>\n" +
                    "\t\t\t\t\t<Staff><ID>{StaffID}</ID></Staff>\n" +
                    "\t\t\t\t\t<SessionType><ID>{SessionTypeIDs}</ID></SessionType>\n" +
                    "\t\t\t\t\t<Notes>{AppointmentNote}</Notes>\n" +
                    "\t\t\t\t\t{OptionalResourceID}" +
                    "\t\t\t\t</Appointment>\n" +
                    "\t\t\t</Appointments>\n";

    /**
     * Its {ResourceID} is swapped through OPTIONAL_RESOURCE_ID_MARKER before the fragment is
     * inserted into the new-appointment fragment.
     */
    private static final String OPTIONAL_RESOURCE_ID_MESSAGE =
            "<Resources><Resource><ID>{ResourceID}</ID></Resource></Resources>\n";

    /**
     * Set together with the fragment choice. UPDATE_ACTION_VALUE goes with the Execute fragment,
     * and ADD_NEW_UPDATE_ACTION_VALUE goes with the new-appointment fragment.
     */
    private static final String UPDATE_ACTION_MARKER = "{UpdateAction}";
    private static final String UPDATE_ACTION_VALUE = "fail";
    private static final String ADD_NEW_UPDATE_ACTION_VALUE = "AddNew";

    private static final String APPOINTMENT_OBJECT_MARKER = "{AppointmentObject}";

    private static final String STAFF_FILTERS_MARKER = "{StaffFilters}";
    /**
     * The single StaffFilter line in this wrapper is replaced as a whole, so the built list of
     * filter lines takes its place.
     */
    private static final String STAFF_FILTERS_MESSAGE =
            "<Filters>\n" +
                    "<StaffFilter>{StaffFilter}</StaffFilter>\n" +
                    "</Filters>\n";

    /**
     * The marker is the full element line, including its newline, not just a brace token.
     * String.replace on STAFF_FILTERS_MESSAGE therefore removes the sample line entirely and puts
     * the caller's filter lines in its place.
     */
    private static final String STAFF_FILTER_MARKER = "<StaffFilter>{StaffFilter}</StaffFilter>\n";

    /**
     * Dates here are plain yyyy-MM-dd values written by buildGetClientScheduleRequest.
     */
    private static final String GET_CLIENT_SCHEDULE_MESSAGE =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                    "xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<GetClientSchedule xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
                    "\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetClientSchedule>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    /**
     * Always asks for the Client.Inactive field. {Clients.ClientCreditCard} adds a second Fields
     * element naming the credit card field, or nothing.
     */
    private final static String GET_CLIENTS_MESSAGE =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                    "xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<GetClients xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t\t<Fields><string>Client.Inactive</string></Fields>\n" +
                    "{Clients.ClientCreditCard}" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetClients>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    /**
     * Carries nothing but the site credentials, so its builder only calls addSiteIds.
     */
    private static final String GET_CLIENT_ACCOUNT_BALANCES_MESSAGE =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                    "xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<GetClientAccountBalances xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetClientAccountBalances>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    private static final String GET_SQL_SERVICES_FOR_CLIENT_MESSAGE =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "<soap:Body>\n" +
                    "\t<FunctionDataXml xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t<FunctionName>" + FUNCTION_NAME_MARKER + "</FunctionName>\n" +
                    "\t\t\t" + FUNCTION_PARAMS_MARKER +
                    "\t\t</Request>\n" +
                    "\t</FunctionDataXml>\n" +
                    "</soap:Body>\n" +
                    "</soap:Envelope>";

    /**
     * Carries nothing but the site credentials.
     */
    private static final String GET_LOCATIONS_MESSAGE =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                    "xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<GetLocations xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetLocations>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    /**
     * Carries nothing but the site credentials.
     */
    private static final String GET_CLIENT_REFERRAL_TYPES_MESSAGE =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soap:Body>\n" +
                    "\t\t<GetClientReferralTypes xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetClientReferralTypes>\n" +
                    "\t</soap:Body>\n" +
                    "</soap:Envelope>";

    /**
     * Takes only a start date, formatted yyyy-MM-dd, and a sort direction. No end date element
     * exists in this template.
     */
    private static final String GET_CLIENT_PURCHASES_MESSAGE =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                    "xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<GetClientPurchases xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t\t<SortDescending>{SortDescending}</SortDescending>\n" +
                    "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetClientPurchases>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    /**
     * Four optional markers sit before XMLDetail: description ids, location ids, class id and
     * program ids. Each becomes a filled fragment or an empty string in buildGetClassesRequest.
     * XMLDetail itself varies: Basic when a description id is given, Full otherwise.
     */
    private static final String GET_CLASSES_MESSAGE =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                    "xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "<soapenv:Header/>\n" +
                    "<soapenv:Body>\n" +
                    "\t<GetClasses>\n" +
                    "\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "{OptionalClassDescriptionsIDs}" +
                    "{OptionalLocationIDs}" +
                    "{OptionalClassID}" +
                    "{OptionalProgramIDS}" +
                    "\t\t\t<XMLDetail>{XmlDetail}</XMLDetail>\n" +
                    "\t\t\t<StartDateTime>{StartDateTime}</StartDateTime>\n" +
                    "\t\t\t<EndDateTime>{EndDateTime}</EndDateTime>\n" +
                    "\t\t\t<HideCanceledClasses>{HideCancel}</HideCanceledClasses>\n" +
                    "\t\t\t<Fields>" +
                    "\t\t\t\t<string>Classes.Resource</string>" +
                    "\t\t\t</Fields>" +
                    "\t\t</Request>\n" +
                    "\t</GetClasses>\n" +
                    "</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    /**
     * Holds one description id. When this fragment is present, buildGetClassesRequest also drops
     * XMLDetail to Basic.
     */
    private static final String OPTIONAL_CLASS_DESCRIPTION_IDS_MESSAGE =
            "<ClassDescriptionIDs>\n" +
                    "<int>" + "{DescriptionID}" + "</int>\n" +
                    "</ClassDescriptionIDs>\n";

    /**
     * Holds one class id taken from ClassListQuery.
     */
    private static final String OPTIONAL_CLASS_ID_MESSAGE =
            "<ClassIDs>\n" +
                    "<int>" + "{ClassID}" + "</int>\n" +
                    "</ClassIDs>\n";

    private static final String PROGRAM_IDS_MARKER = "{OptionalProgramIDS}";
    /**
     * {ProgramIDs} receives a run of int elements, each ending in a newline. Three builders use
     * it: GetClasses, GetEnrollments and GetServices.
     */
    private static final String PROGRAM_IDS_MESSAGE =
            "<ProgramIDs>" + "{ProgramIDs}" + "</ProgramIDs>\n";

    /**
     * Queries one class schedule id between two yyyy-MM-dd dates.
     */
    private static final String GET_CLASS_SCHEDULES_MESSAGE =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                    "xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<GetClassSchedules xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
                    "\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
                    "\t\t\t\t<ClassScheduleIDs><int>{ClassScheduleID}</int></ClassScheduleIDs>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetClassSchedules>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";
    /**
     * {StaffFilters} gets a value only when the query has filters. Otherwise fillTemplate logs the
     * missing key and removes the marker. {OptionalLocationID} is given the singular LocationID
     * fragment or an empty string.
     */
    private static final String GET_STAFF_MESSAGE =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                    "xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<GetStaff xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "{StaffFilters}" +
                    "{OptionalLocationID}" +
                    "\t\t\t\t<StartDateTime>{StartDateTime}</StartDateTime>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetStaff>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";
    private static final String OPTIONAL_LOCATION_ID_MARKER = "{OptionalLocationID}";
    /**
     * A single LocationID element. GetStaff, GetResources and GetServices fill it from the
     * selection's location id when that id is non-null and non-empty.
     */
    private static final String OPTIONAL_LOCATION_ID_MESSAGE = "<LocationID>{LocationID}</LocationID>\n";

    /**
     * Start and end are full date-times, yyyy-MM-dd'T'HH:mm:ss. The location block comes from
     * addSiteIds through {OptionalLocationIDs}.
     */
    private static final String GET_ACTIVE_SESSION_TIMES_MESSAGE =
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soap:Body>\n" +
                    "\t\t<GetActiveSessionTimes xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "{OptionalLocationIDs}" +
                    "\t\t\t\t<SessionTypeIDs><int>{SessionTypeIDs}</int></SessionTypeIDs>\n" +
                    "\t\t\t\t<StartTime>{StartDateTime}</StartTime>\n" +
                    "\t\t\t\t<EndTime>{EndDateTime}</EndTime>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetActiveSessionTimes>\n" +
                    "\t</soap:Body>\n" +
                    "</soap:Envelope>\n";

    /**
     * The end date is computed as one year after the start date. Program ids are optional, and the
     * location block comes from addSiteIds.
     */
    private static final String GET_ENROLLMENTS_MESSAGE =
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soapenv:Header/>\n" +
                    "\t<soapenv:Body>\n" +
                    "\t\t<GetEnrollments xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "{OptionalLocationIDs}" +
                    "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
                    "\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
                    "{OptionalProgramIDS}" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetEnrollments>\n" +
                    "\t</soapenv:Body>\n" +
                    "</soapenv:Envelope>";

    /**
     * Carries nothing but the site credentials.
     */
    private static final String GET_REQUIRED_CLIENT_FIELDS_MESSAGE =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soap:Body>\n" +
                    "\t\t<GetRequiredClientFields xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetRequiredClientFields>\n" +
                    "\t</soap:Body>\n" +
                    "</soap:Envelope>";

    /**
     * Uses the singular {OptionalLocationID}, filled by buildGetResourcesRequest itself. The
     * {OptionalLocationIDs} entry that addSiteIds also puts in the map has no marker here.
     */
    private static final String GET_RESOURCES_MESSAGE =
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soap:Body>\n" +
                    "\t\t<GetResources xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t<SessionTypeIDs><int>{SessionTypeIDs}</int></SessionTypeIDs>\n" +
                    "\t\t\t<StartDateTime>{StartDateTime}</StartDateTime>\n" +
                    "\t\t\t<EndDateTime>{EndDateTime}</EndDateTime>\n" +
                    "\t\t\t{OptionalLocationID}" +
                    "\t\t</Request>\n" +
                    "\t\t</GetResources>\n" +
                    "\t</soap:Body>\n" +
                    "</soap:Envelope>";

    /**
     * Only used inside the String.replace on OPTIONAL_RESOURCE_ID_MESSAGE, never as a key for
     * fillTemplate.
     */
    private static final String OPTIONAL_RESOURCE_ID_MARKER = "{ResourceID}";

    /**
     * {Client} receives the inner elements produced by buildClientXml. {AddOrUpdateAction} is
     * Update or AddNew, depending on whether the client has a non-empty id.
     */
    private static final String ADD_OR_UPDATE_CLIENTS_MESSAGE =
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soap:Body>\n" +
                    "\t\t<AddOrUpdateClients xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    "\t\t\t\t<UpdateAction>{AddOrUpdateAction}</UpdateAction>\n" +
                    "\t\t\t\t<Clients>\n" +
                    "\t\t\t\t\t<Client>{Client}</Client>\n" +
                    "\t\t\t\t</Clients>\n" +
                    "\t\t\t</Request>\n" +
                    "\t\t</AddOrUpdateClients>\n" +
                    "\t</soap:Body>\n" +
                    "</soap:Envelope>";

    /**
     * Chosen in buildAddOrUpdateClientsRequest. ADD_OR_UPDATE_ACTION_UPDATE_MESSAGE applies when
     * the client id is non-null and non-empty, and the AddNew value applies otherwise.
     */
    private final static String ADD_OR_UPDATE_ACTION_MARKER = "{AddOrUpdateAction}";
    private final static String ADD_OR_UPDATE_ACTION_ADD_NEW_MESSAGE = "AddNew";
    private final static String ADD_OR_UPDATE_ACTION_UPDATE_MESSAGE = "Update";

    // GetServices
    private static final String LOCATIONS_ID_MARKER = "{OptionalLocationID}";
    /**
     * Filled in buildGetServicesRequest only when an appointment with a staff id is supplied.
     * Otherwise it is an empty string.
     */
    private static final String OPTIONAL_STAFF_ID_MARKER = "{OptionalStaffID}";
    private static final String OPTIONAL_STAFF_ID_MESSAGE =
            "<StaffID>{StaffID}</StaffID>\n";
    /**
     * Receives whichever booking option fragment buildGetServicesRequest chose last, or an empty
     * string.
     */
    private static final String OPTIONAL_BOOKING_OPTIONS_MARKER = "{OptionalBookingOptions}";

    /**
     * The markers are concatenated as the constants themselves, so they match the map keys
     * exactly. LOCATIONS_ID_MARKER has the same text as OPTIONAL_LOCATION_ID_MARKER and is given
     * the singular LocationID fragment.
     */
    private static final String GET_SERVICES_MESSAGE =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soap:Body>\n" +
                    "\t\t<GetServices xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t\t\t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    LOCATIONS_ID_MARKER +
                    "\t\t\t\t<SellOnline>true</SellOnline>\n" +
                    "\t\t\t\t<HideRelatedPrograms>{HideRelatedPrograms}</HideRelatedPrograms>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    OPTIONAL_BOOKING_OPTIONS_MARKER +
                    PROGRAM_IDS_MARKER +
                    OPTIONAL_STAFF_ID_MARKER +
                    "\t\t\t</Request>\n" +
                    "\t\t</GetServices>\n" +
                    "\t</soap:Body>\n" +
                    "</soap:Envelope>";
    /**
     * The class id sits between newlines inside ClassID. The {ClassIDs} token here is swapped with
     * String.replace, not with fillTemplate.
     */
    private static final String OPTIONAL_BOOKING_OPTIONS_CLASS_ID_MESSAGE =
            "<ClassID>\n{ClassIDs}\n</ClassID>\n";
    /**
     * The highest-priority booking option. buildGetServicesRequest writes it last, so it overrides
     * a class id or an appointment session type.
     */
    private static final String OPTIONAL_BOOKING_OPTIONS_CLASS_SCHEDULE_ID_MESSAGE =
            "<ClassScheduleID>{ClassScheduleID}</ClassScheduleID>\n";

    /**
     * Also inlined into GET_BOOKABLE_ITEMS_MESSAGE. There, the {SessionTypeIDs} token becomes a
     * fillTemplate marker filled from the query's session type id.
     */
    private static final String OPTIONAL_BOOKING_OPTIONS_SESSION_TYPE_ID_MESSAGE =
            "<SessionTypeIDs><int>{SessionTypeIDs}</int></SessionTypeIDs>\n";

    // GetBookableItems
    private static final String GET_BOOKABLE_ITEMS_MESSAGE =
            "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                    "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soap:Body>\n" +
                    "\t\t<GetBookableItems xmlns=\"http://clients.galrelor.com/api/0_5\">\n" +
                    "\t    \t<Request>\n" +
                    "\t\t\t\t<SourceCredentials>\n" +
                    "\t\t\t\t\t<SiteIDs>\n" +
                    "\t\t\t\t\t\t<int>" + SITE_ID_MARKER + "</int>\n" +
                    "\t\t\t\t\t</SiteIDs>\n" +
                    "\t\t\t\t</SourceCredentials>\n" +
                    "\t\t\t\t<XMLDetail>Full</XMLDetail>\n" +
                    LOCATION_IDS_MARKER +
                    "\t\t\t\t" + OPTIONAL_BOOKING_OPTIONS_SESSION_TYPE_ID_MESSAGE +
                    "{OptionalStaffIDs}" +
                    "\t\t\t\t<StartDate>{StartDateTime}</StartDate>\n" +
                    "\t\t\t\t<EndDate>{EndDateTime}</EndDate>\n" +
                    "\t    \t</Request>\n" +
                    "\t\t</GetBookableItems>\n" +
                    "   </soap:Body>\n" +
                    "</soap:Envelope>\n";
    /**
     * Given a value only when the query has a staff list. When the list is null, fillTemplate logs
     * the key and removes the marker.
     */
    private static final String OPTIONAL_STAFF_IDS_MARKER = "{OptionalStaffIDs}";
    /**
     * Wraps the concatenated long elements built from OPTIONAL_STAFF_IDS_MESSAGE, one per staff
     * id.
     */
    private static final String STAFF_IDS_MESSAGE =
            "<StaffIDs>" + "{StaffIDs}" + "</StaffIDs>\n";
    /**
     * One long element per staff id, with the id between newlines.
     */
    private static final String OPTIONAL_STAFF_IDS_MESSAGE =
            "<long>\n" + "{StaffID}" + "\n</long>\n";

    /**
     * Inputs for buildGetServicesRequest. The class id, the appointment and a positive class
     * schedule id each pick a booking option, with the schedule id winning, then the appointment,
     * then the class id.
     */
    public static class ClassBookingOptions {
        private final Integer classId;
        /**
         * Emitted only when the array is non-null, non-empty and its first entry is not an empty
         * string. Each entry is escaped and wrapped in an int element.
         */
        private final String[] programIds;
        private final Appointment appointment;
        private final int classScheduleId;

        /**
         * Stores references as given; the programIds array is not copied.
         */
        public ClassBookingOptions(Integer classId,
                                   String[] programIds,
                                   Appointment appointment,
                                   int classScheduleId) {
            this.classId = classId;
            this.programIds = programIds;
            this.appointment = appointment;
            this.classScheduleId = classScheduleId;
        }

        public Appointment getAppointment() {
            return appointment;
        }

        public Integer getClassId() {
            return classId;
        }

        // 0 or less means none specified.
        public int getClassScheduleId() {
            return classScheduleId;
        }

        public String[] getProgramIds() {
            return programIds;
        }
    }

    // GetSessionTypesFilteredID
    public static class SessionTypeFilter {
        /**
         * Comma-separated group ids, split without trimming. The no-argument constructor leaves
         * this null, which sends no function parameters.
         */
        private String typeGroupIds;

        public SessionTypeFilter() {
        }

        public String getTypeGroupIds() {
            return typeGroupIds;
        }

        public SessionTypeFilter(String typeGroupIds) {
            this.typeGroupIds = typeGroupIds;
        }
    }

    // GetActiveSessionTimes
    public static class SessionTimeQuery {
        /**
         * Unboxed through toString in the builder, so it must be non-null.
         */
        private final Integer sessionTypeId;
        private final Date startDate;
        private final Date endDate;

        public SessionTimeQuery(Integer sessionTypeId, Date startDate, Date endDate) {
            this.sessionTypeId = sessionTypeId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Integer getSessionTypeId() {
            return sessionTypeId;
        }

        public Date getEndDate() {
            return endDate;
        }
    }

    // GetClassSchedules
    public static class ClassScheduleQuery {
        /**
         * Unboxed through toString in buildGetClassSchedulesRequest, so it must be non-null, as
         * must both dates.
         */
        private final Integer classScheduleId;
        private final Date startDate;
        private final Date endDate;

        public ClassScheduleQuery(Integer mClassScheduleId, Date mStartDate, Date mEndDate) {
            classScheduleId = mClassScheduleId;
            startDate = mStartDate;
            endDate = mEndDate;
        }

        public Integer getClassScheduleId() {
            return classScheduleId;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getEndDate() {
            return endDate;
        }
    }

    // GetStaff
    public static class StaffQuery {
        private Date startDate;
        private String[] staffFilters; // Null means no filters are sent.

        /**
         * A non-null filter array is copied into a new array one slot longer, with StaffViewable
         * added at the end. For example, {"A","B"} becomes {"A","B","StaffViewable"}, and an empty
         * array becomes {"StaffViewable"}. A null array stays null, so no filter at all is sent,
         * not even StaffViewable.
         */
        public StaffQuery(Date mStartDate, String[] mStaffFilters) {
            startDate = mStartDate;
            if (mStaffFilters != null) {
                staffFilters = new String[mStaffFilters.length + 1];
                System.arraycopy(mStaffFilters, 0, staffFilters, 0, mStaffFilters.length);
                staffFilters[staffFilters.length - 1] = "StaffViewable";
            }
        }

        public String[] getStaffFilters() {
            return staffFilters;
        }

        public Date getStartDate() {
            return startDate;
        }
    }

    // GetClientSchedule
    public static class ClientScheduleQuery {
        /**
         * Both dates are formatted as yyyy-MM-dd and must be non-null.
         */
        private final Date startDate;
        private final Date endDate;

        public ClientScheduleQuery(Date startDate, Date endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getEndDate() {
            return endDate;
        }
    }

    // GetClasses
    public static class ClassListQuery {
        private final Integer descriptionId;   // Optional.
        private final Integer classId;         // Optional.
        /**
         * When false, buildGetClassesRequest tells addSiteIds to leave out the LocationIDs block
         * even if a location is selected.
         */
        private final boolean includeLocation;
        private final Date startDate;
        private final Date endDate;
        private final String programIds;       // Optional, should be a list of comma separated program ids.
        private final boolean hideCanceled;

        /**
         * Defaults: no class id, the location filter included, and no program ids.
         */
        public ClassListQuery(Integer mDescriptionId,
                              Date mStartDate,
                              Date mEndDate,
                              boolean mHideCanceled) {
            this(mDescriptionId,
                    null,
                    true,
                    mStartDate,
                    mEndDate,
                    null,
                    mHideCanceled);
        }

        /**
         * Stores values as given; only the two dates and hideCanceled are needed by the builder,
         * and the remaining fields may be null.
         */
        public ClassListQuery(Integer mDescriptionId,
                              Integer mClassId,
                              boolean mIncludeLocation,
                              Date mStartDate,
                              Date mEndDate,
                              String mProgramIds,
                              boolean mHideCanceled) {
            descriptionId = mDescriptionId;
            classId = mClassId;
            includeLocation = mIncludeLocation;
            startDate = mStartDate;
            endDate = mEndDate;
            programIds = mProgramIds;
            hideCanceled = mHideCanceled;
        }

        public Integer getDescriptionId() {
            return descriptionId;
        }

        public Integer getClassId() {
            return classId;
        }

        public Date getEndDate() {
            return endDate;
        }

        public String getProgramIds() {
            return programIds;
        }

        public Date getStartDate() {
            return startDate;
        }

        public boolean isHideCanceled() {
            return hideCanceled;
        }

        public boolean isIncludeLocation() {
            return includeLocation;
        }
    }

    // GetResources
    public static class ResourceQuery {
        /**
         * All three values must be non-null for buildGetResourcesRequest, which formats the dates
         * and calls toString on the id.
         */
        private final Date startDate;
        private final Date endDate;
        private final Integer sessionTypeId;

        /**
         * Stores the values as given.
         */
        public ResourceQuery(Date mStartDate, Date mEndDate, Integer mSessionTypeId) {
            startDate = mStartDate;
            endDate = mEndDate;
            sessionTypeId = mSessionTypeId;
        }

        public Date getEndDate() {
            return endDate;
        }

        public Integer getSessionTypeId() {
            return sessionTypeId;
        }

        public Date getStartDate() {
            return startDate;
        }
    }

    // GetEnrollments
    public static class EnrollmentQuery {
        /**
         * buildGetEnrollmentsRequest also reads this field directly to compute an end date one
         * year later.
         */
        private final Date startDate;
        private final String programIds;   // Optional, comma separated program ids.

        /**
         * Stores the start date and the optional comma-separated program ids as given.
         */
        public EnrollmentQuery(Date mStartDate, String mProgramIds) {
            startDate = mStartDate;
            programIds = mProgramIds;
        }

        public Date getStartDate() {
            return startDate;
        }

        public String getProgramIds() {
            return programIds;
        }
    }

    /**
     * Inputs for buildGetClientsRequest: whether to ask for the credit card field, and an optional
     * site id that replaces the selection's site.
     */
    public static class ClientsRequest {
        private final boolean includeCreditCard;
        private final String siteIdOverride; // Replaces the selection's site id when set.

        public ClientsRequest(boolean includeCreditCard, String siteId) {
            this.includeCreditCard = includeCreditCard;
            siteIdOverride = siteId;
        }

        public String getSiteIdOverride() {
            return siteIdOverride;
        }

        public boolean isIncludeCreditCard() {
            return includeCreditCard;
        }
    }

    public static class PlaceholderRequest {

    }

    public static class ClientRssRequest {
        private final String clientRssId;

        public ClientRssRequest(String mClientRssId) {
            clientRssId = mClientRssId;
        }
    }

    /**
     * Together with the following markers, these name the GetClasses and GetClients placeholders
     * filled in buildGetClassesRequest and buildGetClientsRequest.
     */
    private static final String XML_DETAIL_MARKER = "{XmlDetail}";
    private static final String OPTIONAL_CLASS_DESCRIPTIONS_IDS_MARKER = "{OptionalClassDescriptionsIDs}";
    private static final String OPTIONAL_CLASS_ID_MARKER = "{OptionalClassID}";
    private static final String CLIENT_CREDIT_CARD_FIELD_MARKER = "{Clients.ClientCreditCard}";

    public static class ClientPurchasesRequest {
        /**
         * Read directly by buildGetClientPurchasesRequest and used as the site id in place of the
         * selection's. A null value leaves the SiteIDs int empty after fillTemplate logs it.
         */
        private final String siteId;
        private Date startDate;
        private final boolean sortDescending;

        /**
         * Stores only the site id, start date and sort direction.
         */
        public ClientPurchasesRequest(String siteId, Date startDate, Date endDate, boolean sortDescending) {
            this.siteId = siteId;
            this.startDate = startDate;
            this.sortDescending = sortDescending;
        }

        public Date getStartDate() {
            return startDate;
        }
    }

    public static class EnrollmentRequest {
        private final Integer classScheduleId;
        /**
         * Boxed, but toString is called on it in the builder, so a null value fails there.
         */
        private final Boolean waitlist;
        private final Date enrollDate;
        private final boolean sendEmail;

        /**
         * Stores the schedule id, enroll date, waitlist flag and email flag as given.
         */
        public EnrollmentRequest(Integer classScheduleId,
                                 Date enrollDate,
                                 Boolean waitlist,
                                 boolean sendEmail) {
            this.classScheduleId = classScheduleId;
            this.waitlist = waitlist;
            this.enrollDate = enrollDate;
            this.sendEmail = sendEmail;
        }

        public Integer getClassScheduleId() {
            return classScheduleId;
        }

        public Date getEnrollDate() {
            return enrollDate;
        }

        public Boolean getWaitlist() {
            return waitlist;
        }

        public boolean isSendEmail() {
            return sendEmail;
        }
    }

    public static class ClassEnrollmentRequest {
        /**
         * Each id becomes one int element in ClassIDs, in array order. An empty array sends an
         * empty ClassIDs element.
         */
        private final Integer[] classIds;
        private final Boolean waitlist;
        private final boolean sendEmail;

        /**
         * Stores the array reference as given; the waitlist Boolean must be non-null when the
         * request is built.
         */
        public ClassEnrollmentRequest(Integer[] mClassIds,
                                      Boolean mWaitlist,
                                      boolean sendEmail) {
            this.classIds = mClassIds;
            this.waitlist = mWaitlist;
            this.sendEmail = sendEmail;
        }

        public Integer[] getClassIds() {
            return classIds;
        }

        public Boolean getWaitlist() {
            return waitlist;
        }

        public boolean isSendEmail() {
            return sendEmail;
        }
    }

    /**
     * A lazily created single instance. The first call to getInstance makes it, and later calls
     * return that same object.
     */
    public static class SharedInstance {
        private static SharedInstance instance;

        private SharedInstance() {
        }

        public static SharedInstance getInstance() {
            if (instance == null) {
                instance = new SharedInstance();
            }
            return instance;
        }
    }

    public static class ClientUpdateRequest {
        private final Client client;
        /**
         * Keys become XML element names as they are, and values become element text.
         * buildClientXml copies this map with the HashMap copy constructor, so it must be
         * non-null.
         */
        private final Map<String, String> extraFields;

        /**
         * Keeps the client and the extra-fields map by reference; either may matter to
         * buildClientXml, which tolerates a null client but not a null map.
         */
        public ClientUpdateRequest(Client mClient, Map<String, String> extraFields) {
            client = mClient;
            this.extraFields = extraFields;
        }

        public Map<String, String> getExtraFields() {
            return extraFields;
        }
    }

    /**
     * Built in one of two modes. The cancel constructor sets a status and an appointment id. The
     * booking constructor leaves the status null and sets the fields for a new appointment.
     * buildAddOrUpdateAppointmentRequest picks its fragment by whether the status is null.
     */
    public static class AppointmentRequest {
        private Integer appointmentId;
        private final AppointmentAction status;
        private final boolean sendEmail;
        private final Long siteId;
        private Date startDateTime;
        private Long staffId;
        private Integer sessionTypeId;
        private String notes;
        private Integer resourceId;
        private Integer locationId;

        /**
         * The constant name is sent verbatim as the Execute value, so the lower-case spelling is
         * what reaches the XML.
         */
        public enum AppointmentAction {
            confirm, unconfirm, arrive, unarrive, cancel, latecancel, complete
        }

        /**
         * Cancel mode: true chooses latecancel, and false chooses cancel. lateCancel is unboxed,
         * so it must be non-null.
         */
        public AppointmentRequest(Integer appointmentId,
                                  Long siteId,
                                  Boolean lateCancel,
                                  boolean sendEmail) {
            this.appointmentId = appointmentId;
            this.status = lateCancel ? AppointmentAction.latecancel : AppointmentAction.cancel;
            this.sendEmail = sendEmail;
            this.siteId = siteId;
        }

        public Integer getAppointmentId() {
            return appointmentId;
        }

        public AppointmentAction getStatus() {
            return status;
        }

        public Integer getLocationId() {
            return locationId;
        }

        public String getNotes() {
            return notes;
        }

        public Integer getResourceId() {
            return resourceId;
        }

        public Integer getSessionTypeId() {
            return sessionTypeId;
        }

        public Long getSiteId() {
            return siteId;
        }

        public Long getStaffId() {
            return staffId;
        }

        public Date getStartDateTime() {
            return startDateTime;
        }

        public boolean isSendEmail() {
            return sendEmail;
        }

        /**
         * Booking mode: the status is null, which sends the new-appointment fragment. The start
         * time, staff, session type and location must be non-null for the builder. Notes and
         * resource are optional.
         */
        public AppointmentRequest(
                Integer locationId,
                Long siteId,
                Long staffId,
                Integer resourceId,
                Integer sessionTypeId,
                Date startDateTime,
                String notes,
                boolean sendEmail) {
            this.startDateTime = startDateTime;
            this.staffId = staffId;
            this.sessionTypeId = sessionTypeId;
            this.notes = notes;
            this.resourceId = resourceId;
            this.status = null;
            this.sendEmail = sendEmail;
            this.locationId = locationId;
            this.siteId = siteId;
        }
    }

    // GetBookableItems
    public static class BookableItemsQuery {
        /**
         * Must be non-null when the request is built, since its toString fills the session type
         * element.
         */
        private final Integer sessionTypeId;
        private final List<Staff> staffs; // Optional filter.
        private final Date startDate;
        private final Date endDate;

        public BookableItemsQuery(Integer sessionTypeId,
                                  List<Staff> staffs,
                                  Date startDate,
                                  Date endDate) {
            this.sessionTypeId = sessionTypeId;
            this.staffs = staffs;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Integer getSessionTypeId() {
            return sessionTypeId;
        }

        /**
         * Builds a fresh list on each call by reading each Staff's id in list order. It returns
         * null for a null list, which leaves out StaffIDs, and an empty list for an empty one,
         * which sends an empty StaffIDs element.
         */
        public List<Long> getStaffIds() {
            if (staffs == null) {
                return null;
            }
            List<Long> staffIds = new ArrayList<>();

            for (Staff s : staffs) {
                staffIds.add(s.getId());
            }
            return staffIds;
        }

        public Date getEndDate() {
            return endDate;
        }
    }

    /**
     * Sends the function with no parameters: the parameter list inside FunctionParams is replaced
     * with an empty string, leaving an empty wrapper element.
     */
    public static String buildStudioBillingInfoRequest(ClientSelection playerCard) {
        Map<String, String> values = new HashMap<>();
        String functionParams = FUNCTION_PARAMS_MESSAGE.replace(FUNCTION_PARAM_LIST_MARKER, "");
        values.put(FUNCTION_PARAMS_MARKER, functionParams);
        values.put(FUNCTION_NAME_MARKER, "FitnessMobile_getStudioBillingInfoRequired");
        addSiteIds(values, playerCard);
        return fillTemplate(SoapRequests.STUDIO_BILLING_INFO_MESSAGE, values);
    }

    // AddOrUpdateAppointments
    public static String buildAddOrUpdateAppointmentRequest(ClientSelection playerCard,
                                                            AppointmentRequest request) {
        // The fragment choice and the UpdateAction value are set together, so the Execute fragment
        // always goes with its action value and the new-appointment fragment with AddNew.
        Map<String, String> values = new HashMap<>();
        String appointmentObject;
        // A non-null status means cancel mode. The appointment id is added through string
        // concatenation, so a null id would show as the text null.
        if (request.getStatus() != null) {
            appointmentObject = ADD_UPDATE_APPOINTMENT_MESSAGE
                    .replace("{AppointmentID}", "" + request.getAppointmentId())
                    .replace("{ExecuteCommand}", request.getStatus().toString());
            values.put(UPDATE_ACTION_MARKER, UPDATE_ACTION_VALUE);
        }
        else {
            // Booking mode. The start time is formatted as yyyy-MM-dd'T'HH:mm:ss in the
            // formatter's default time zone. Session type, staff and location ids are required and
            // converted with toString. Notes are escaped, and a null note becomes empty. A
            // resource id adds a Resources block.
            appointmentObject = ADD_UPDATE_ADD_APPOINTMENT_MESSAGE
                    .replace("{StartDateTime}", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(request.getStartDateTime()))
                    .replace("{SessionTypeIDs}", request.getSessionTypeId().toString())
                    .replace("{StaffID}", request.getStaffId().toString())
                    .replace("{LocationID}", request.getLocationId().toString())
                    .replace("{AppointmentNote}", request.getNotes() != null ? escapeXml(request.getNotes()) : "")
                    .replace("{OptionalResourceID}", request.getResourceId() != null ? OPTIONAL_RESOURCE_ID_MESSAGE
                            .replace(OPTIONAL_RESOURCE_ID_MARKER, request.getResourceId() + "") : "");
            values.put(UPDATE_ACTION_MARKER, ADD_NEW_UPDATE_ACTION_VALUE);
        }
        values.put(APPOINTMENT_OBJECT_MARKER, appointmentObject);
        // Written as true or false from the request's primitive flag.
        values.put("{sendEmail}", Boolean.toString(request.isSendEmail()));
        // A non-zero site id on the request replaces the selected site.
        addSiteIds(values, request.getSiteId() == null || request.getSiteId() == 0 ? playerCard : new ClientSelection() {
            // An anonymous selection built only when the request carries a non-zero site id. It
            // takes the place of playerCard for addSiteIds.
            @Override
            public String getLocationId() {
                // Falls back to an empty string when the request has no location, which makes
                // addSiteIds emit no LocationIDs block.
                return request.getLocationId() != null ? request.getLocationId().toString() : "";
            }

            @Override
            public String getSiteId() {
                // Reached only when the site id is non-null and non-zero, by the check that
                // chooses this selection.
                return request.getSiteId().toString();
            }
        });
        // The filled fragment in the map is inserted as it is; fillTemplate does not rescan
        // inserted values, so the fragment's own tokens had to be replaced above.
        return fillTemplate(SoapRequests.ADD_CLIENT_TO_APPOINTMENT_MESSAGE, values);
    }

    // AddOrUpdateClients - update and new client request.
    public static String buildAddOrUpdateClientsRequest(ClientSelection playerCard,
                                                        ClientUpdateRequest clientUpdateRequest) {
        // A null client yields a null id, which selects AddNew.
        String clientId = clientUpdateRequest.client == null ? null : clientUpdateRequest.client.getId();
        Map<String, String> values = new HashMap<>();
        // For example, an id of "42" sends Update, while null or "" sends AddNew.
        values.put(ADD_OR_UPDATE_ACTION_MARKER, clientId != null && !clientId.isEmpty() ? ADD_OR_UPDATE_ACTION_UPDATE_MESSAGE : ADD_OR_UPDATE_ACTION_ADD_NEW_MESSAGE);
        // buildClientXml returns the inner elements only; the Client wrapper comes from the
        // template.
        values.put("{Client}", buildClientXml(clientUpdateRequest));
        addSiteIds(values, playerCard);
        return fillTemplate(SoapRequests.ADD_OR_UPDATE_CLIENTS_MESSAGE, values);
    }

    // UpdateClientVisits
    public static String buildUpdateClientVisitsRequest(ClientSelection playerCard, Long visitId) {
        Map<String, String> values = new HashMap<>();
        // visitId is unboxed through toString, so it must be non-null.
        values.put("{VisitID}", visitId.toString());
        addSiteIds(values, playerCard);
        return fillTemplate(SoapRequests.UPDATE_CLIENT_VISITS_MESSAGE, values);
    }

    /**
     * Dates use yyyy-MM-dd in the formatter's default time zone. The waitlist Boolean and the
     * class schedule id are converted with toString, so both must be non-null.
     */
    public static String buildAddClientsToEnrollmentsRequest(ClientSelection playerCard,
                                                             EnrollmentRequest enrollmentRequest) {
        Map<String, String> values = new HashMap<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        values.put("{Waitlist}", enrollmentRequest.getWaitlist().toString());
        values.put("{ClassScheduleID}", enrollmentRequest.getClassScheduleId().toString());
        values.put("{sendEmail}", String.valueOf(enrollmentRequest.isSendEmail()));

        // With an enroll date, the EnrollDateForward element is added.
        if (enrollmentRequest.getEnrollDate() != null) {
            String enrollmentDateForward = ENROLLMENT_DATE_FORWARD_MESSAGE.replace(
                    "{EnrollDateForward}", dateFormat.format(enrollmentRequest.getEnrollDate()));
            values.put(ENROLLMENT_DATE_FORWARD_MARKER, enrollmentDateForward);
        }

        else {
            // The key is still stored as an empty string, so fillTemplate removes the marker
            // without logging it as missing.
            values.put(ENROLLMENT_DATE_FORWARD_MARKER, "");
        }
        addSiteIds(values, playerCard);
        return fillTemplate(SoapRequests.ADD_CLIENTS_TO_ENROLLMENTS_MESSAGE, values);
    }

    /**
     * Builds the ClassIDs content inline: for ids 5 and 8 it produces <int>5</int><int>8</int>
     * with no separators.
     */
    public static String buildAddClientsToClassesRequest(ClientSelection playerCard,
                                                         ClassEnrollmentRequest enrollmentRequest) {
        Map<String, String> values = new HashMap<>();
        StringBuilder idsBuilder = new StringBuilder();
        // The array must be non-null, since the loop iterates it directly.
        for (Integer classId : enrollmentRequest.getClassIds()) {
            idsBuilder.append("<int>");
            idsBuilder.append(classId);
            idsBuilder.append("</int>");
        }
        // The waitlist Boolean is converted with toString next and must be non-null.
        values.put("{ClassIDs}", idsBuilder.toString());
        values.put("{Waitlist}", enrollmentRequest.getWaitlist().toString());
        values.put("{sendEmail}", Boolean.toString(enrollmentRequest.isSendEmail()));
        addSiteIds(values, playerCard);
        return fillTemplate(SoapRequests.ADD_CLIENTS_TO_CLASSES_MESSAGE, values);
    }

    /**
     * Needs only the site credentials.
     */
    public static String buildGetRequiredClientFieldsRequest(ClientSelection playerCard) {
        Map<String, String> values = new HashMap<>();
        addSiteIds(values, playerCard);
        return fillTemplate(SoapRequests.GET_REQUIRED_CLIENT_FIELDS_MESSAGE, values);
    }

    /**
     * Start and end are full date-times, yyyy-MM-dd'T'HH:mm:ss. The session type id is required.
     */
    public static String buildGetResourcesRequest(ClientSelection playerCard,
                                                  ResourceQuery resourceQuery) {
        Map<String, String> values = new HashMap<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // The location is read from the selection and goes into the singular LocationID element,
        // not the LocationIDs block that addSiteIds builds.
        String locationId = playerCard.getLocationId();
        String optionalLocationId = "";

        // A null or empty location leaves the {OptionalLocationID} value as an empty string.
        if (locationId != null && !"".equals(locationId)) {
            optionalLocationId = OPTIONAL_LOCATION_ID_MESSAGE.replace("{LocationID}",
                    escapeXml(locationId));
        }
        values.put("{StartDateTime}", dateFormat.format(resourceQuery.getStartDate()));
        values.put("{EndDateTime}", dateFormat.format(resourceQuery.getEndDate()));
        values.put("{SessionTypeIDs}", resourceQuery.getSessionTypeId().toString());
        values.put("{OptionalLocationID}", optionalLocationId);
        // Also stores an {OptionalLocationIDs} value, which fillTemplate ignores because this
        // template has no such marker.
        addSiteIds(values, playerCard);
        return fillTemplate(SoapRequests.GET_RESOURCES_MESSAGE, values);
    }

    public static String buildGetSessionTypesFilteredRequest(ClientSelection playerCard,
                                                             SessionTypeFilter sessionTypeFilter) {
        Map<String, String> values = new HashMap<>();
        // The default is no FunctionParams element at all; it stands when the filter's ids are
        // null or empty.
        values.put(FUNCTION_PARAMS_MARKER, "");
        values.put(FUNCTION_NAME_MARKER, "FitnessMobile_GetSessionTypesFilteredID");
        if (sessionTypeFilter.getTypeGroupIds() != null && !sessionTypeFilter.getTypeGroupIds().isEmpty()) {
            // split on a comma keeps inner empty entries, so "4,,9" yields an empty parameter
            // value at @typegroup1.
            String[] idsList = sessionTypeFilter.getTypeGroupIds().split(",");
            StringBuilder functionParamsList = new StringBuilder();
            for (int i = 0; i < idsList.length; i++) {
                String id = idsList[i];
                // Param name example: @typegroup0.
                functionParamsList.append(buildFunctionParam("@typegroup" + i, id, "int"));
            }
            // Replaces the earlier empty default with the full FunctionParams wrapper holding
            // every built parameter.
            values.put(FUNCTION_PARAMS_MARKER, FUNCTION_PARAMS_MESSAGE.replace(FUNCTION_PARAM_LIST_MARKER, functionParamsList.toString()));
        }
        addSiteIds(values, playerCard);
        return fillTemplate(SoapRequests.GET_SESSION_TYPES_FILTERED_MESSAGE, values);
    }

    /**
     * The booking option is picked by overwriting in order: class id, then the appointment's
     * session type, then a positive class schedule id. The last one that applies wins. The staff
     * id is set only from the appointment and stays even when a schedule id overrides the booking
     * option.
     */
    public static String buildGetServicesRequest(ClientSelection playerCard,
                                                 ClassBookingOptions classBookingOptions) {

        Map<String, String> values = new HashMap<>();

        String bookingOptions = "";
        String optionalStaffId = "";

        // Written first so that an appointment or a schedule id further down replaces it.
        Integer classId = classBookingOptions.getClassId();
        if (classId != null) {
            bookingOptions = OPTIONAL_BOOKING_OPTIONS_CLASS_ID_MESSAGE.replace("{ClassIDs}", classId + "");
        }
        // If we have appointment...
        Appointment appointment = classBookingOptions.getAppointment();
        // The appointment's session type must be non-null, because its id is read without a check.
        // A staff id is added only when both the staff and its id are non-null.
        if (appointment != null) {
            bookingOptions = OPTIONAL_BOOKING_OPTIONS_SESSION_TYPE_ID_MESSAGE.replace("{SessionTypeIDs}", appointment.getSessionType().getId() + "");
            if (appointment.getStaff() != null && appointment.getStaff().getId() != null) {
                optionalStaffId = OPTIONAL_STAFF_ID_MESSAGE.replace("{StaffID}", appointment.getStaff().getId().toString());
            }
        }
        // Zero or negative ids are skipped here, so they leave the earlier choice in place.
        if (classBookingOptions.getClassScheduleId() > 0) {
            bookingOptions = OPTIONAL_BOOKING_OPTIONS_CLASS_SCHEDULE_ID_MESSAGE.replace("{ClassScheduleID}", classBookingOptions.getClassScheduleId() + "");
        }
        // Called before the remaining values are set; the order does not matter because every
        // value is only used when fillTemplate runs at the end.
        addSiteIds(values, playerCard);

        String optionalProgramIdList = "";
        String[] programIds = classBookingOptions.getProgramIds();
        // An array whose first entry is empty counts as no program ids. For {"3","7"} this builds
        // <ProgramIDs><int>3</int>\n<int>7</int>\n</ProgramIDs>\n.
        if (programIds != null && programIds.length > 0 && !"".equals(programIds[0])) {
            StringBuilder programIdListBuilder = new StringBuilder();
            for (String programId : classBookingOptions.getProgramIds()) {
                programIdListBuilder.append("<int>");
                programIdListBuilder.append(escapeXml(programId));
                programIdListBuilder.append("</int>\n");
            }
            optionalProgramIdList = SoapRequests.PROGRAM_IDS_MESSAGE.replace("{ProgramIDs}",
                    programIdListBuilder.toString());
        }

        // All three optional markers are always given a value, possibly empty, so none of them is
        // logged as missing.
        values.put(OPTIONAL_BOOKING_OPTIONS_MARKER, bookingOptions);
        values.put(OPTIONAL_STAFF_ID_MARKER, optionalStaffId);
        values.put(PROGRAM_IDS_MARKER, optionalProgramIdList);
        // Related programs are hidden only when no booking option narrows the request.
        values.put("{HideRelatedPrograms}", String.valueOf("".equals(bookingOptions)));

        // Uses the singular LocationID element, which the GetServices template has a marker for
        // under LOCATIONS_ID_MARKER.
        String locationId = playerCard.getLocationId();
        String optionalLocationId = "";
        if (locationId != null && !"".equals(locationId)) {
            optionalLocationId = OPTIONAL_LOCATION_ID_MESSAGE.replace("{LocationID}", escapeXml(locationId));
        }

        // This sets the location block after addSiteIds; the two use different keys, so neither
        // overwrites the other.
        values.put(LOCATIONS_ID_MARKER, optionalLocationId);

        return fillTemplate(SoapRequests.GET_SERVICES_MESSAGE, values);
    }

    /**
     * Dates are plain yyyy-MM-dd. The session type id is required. Staff ids are optional and are
     * read through getStaffIds, which builds a new list on each call.
     */
    public static String buildGetBookableItemsRequest(ClientSelection playerCard,
                                                      BookableItemsQuery queryFilter) {
        Map<String, String> values = new HashMap<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        values.put("{StartDateTime}", dateFormat.format(queryFilter.getStartDate()));
        values.put("{EndDateTime}", dateFormat.format(queryFilter.getEndDate()));
        values.put("{SessionTypeIDs}", queryFilter.getSessionTypeId().toString());


        // If we don't have staff, don't add...
        if (queryFilter.getStaffIds() != null) {
            StringBuilder ids = new StringBuilder();
            // Each staff id becomes <long>\nID\n</long>\n, and the pieces are concatenated inside
            // one StaffIDs element.
            for (Long staffId : queryFilter.getStaffIds()) {
                ids.append(OPTIONAL_STAFF_IDS_MESSAGE.replace("{StaffID}", staffId.toString()));
            }
            // With no staff list, this marker is never put in the map, so fillTemplate logs it and
            // drops it.
            String optionalStaffString = STAFF_IDS_MESSAGE.replace("{StaffIDs}", ids.toString());
            values.put(OPTIONAL_STAFF_IDS_MARKER, optionalStaffString);
        }
        // The LocationIDs block for this template comes from addSiteIds through
        // {OptionalLocationIDs}.
        addSiteIds(values, playerCard);
        return fillTemplate(SoapRequests.GET_BOOKABLE_ITEMS_MESSAGE, values);
    }

    /**
     * Wraps the caller's selection so that a non-null site id on the request takes priority. The
     * location is passed through unchanged.
     */
    public static String buildGetClientsRequest(ClientSelection clientSelection,
                                                ClientsRequest request) {
        Map<String, String> values = new HashMap<>();
        // The fields capture the override, location and site id once, when the wrapper is created,
        // not on each call.
        ClientSelection siteIdOverride = new ClientSelection() {
            final String siteIdOverride = request.getSiteIdOverride();
            final String locationId = clientSelection.getLocationId();
            final String siteId = clientSelection.getSiteId();

            @Override
            public String getSiteId() {
                // For example, an override of "7" sends 7 whatever the selection holds, and a null
                // override falls back to the selection's site id.
                return siteIdOverride != null ? siteIdOverride : siteId;
            }

            @Override
            public String getLocationId() {
                return locationId;
            }
        };
        // When the card is requested, a second Fields element is added after the fixed
        // Client.Inactive one. Otherwise the marker is cleared.
        String clientCreditCardField = request.isIncludeCreditCard() ?
                "\t\t\t\t<Fields>\n" +
                        "\t\t\t\t\t<string>Clients.ClientCreditCard</string>\n" +
                        "\t\t\t\t</Fields>\n"
                : "";
        values.put(CLIENT_CREDIT_CARD_FIELD_MARKER, clientCreditCardField);
        // addSiteIds reads the site id and location id through the wrapper, so the override
        // reaches the SiteIDs element.
        addSiteIds(values, siteIdOverride);
        return fillTemplate(GET_CLIENTS_MESSAGE, values);
    }

    /**
     * Needs only the site credentials.
     */
    public static String buildGetLocationsRequest(ClientSelection playerCard) {
        Map<String, String> values = new HashMap<>();
        addSiteIds(values, playerCard);
        return fillTemplate(SoapRequests.GET_LOCATIONS_MESSAGE, values);
    }

    /**
     * Needs only the site credentials.
     */
    public static String buildGetClientReferralTypesRequest(ClientSelection playerCard) {
        Map<String, String> values = new HashMap<>();
        addSiteIds(values, playerCard);
        return fillTemplate(SoapRequests.GET_CLIENT_REFERRAL_TYPES_MESSAGE, values);
    }

    /**
     * The site id comes from the purchase request and the location from the selection, combined in
     * an anonymous ClientSelection for addSiteIds.
     */
    public static String buildGetClientPurchasesRequest(ClientSelection mPlayerCard,
                                                        ClientPurchasesRequest mRequest) {
        Map<String, String> values = new HashMap<>();
        final String locationId = mPlayerCard.getLocationId();
        // The site id is captured from the request's field when the wrapper is created, and it is
        // not checked against null.
        ClientSelection siteIdOverride = new ClientSelection() {
            final String siteId = mRequest.siteId;

            @Override
            public String getSiteId() {
                return siteId;
            }

            @Override
            public String getLocationId() {
                return locationId;
            }
        };

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Only the start date is sent, formatted as yyyy-MM-dd, and it must be non-null.
        String requestStartDateTime = simpleDateFormat.format(mRequest.getStartDate());
        values.put("{StartDateTime}", requestStartDateTime);

        values.put("{SortDescending}", String.valueOf(mRequest.sortDescending));

        // This template has no location marker, so the location block that addSiteIds builds is
        // not used here.
        addSiteIds(values, siteIdOverride);

        return fillTemplate(SoapRequests.GET_CLIENT_PURCHASES_MESSAGE, values);
    }

    /**
     * Needs only the site credentials.
     */
    public static String buildGetClientAccountBalancesRequest(ClientSelection playerCard) {
        Map<String, String> values = new HashMap<>();
        addSiteIds(values, playerCard);
        return fillTemplate(SoapRequests.GET_CLIENT_ACCOUNT_BALANCES_MESSAGE, values);
    }

    public static String buildGetSqlServicesForClientRequest(ClientSelection playerCard,
                                                             ClientRssRequest clientRssRequest) {
        Map<String, String> values = new HashMap<>();
        StringBuilder functionParamsList = new StringBuilder();

        functionParamsList.append(buildFunctionParam("@ClientRSSID", clientRssRequest.clientRssId, "string"));

        String functionParams = FUNCTION_PARAMS_MESSAGE.replace(FUNCTION_PARAM_LIST_MARKER,
                functionParamsList.toString());
        values.put(FUNCTION_PARAMS_MARKER, functionParams);
        values.put(FUNCTION_NAME_MARKER, "FitnessMobile_getSQLServicesForClient");
        addSiteIds(values, playerCard);
        return fillTemplate(SoapRequests.GET_SQL_SERVICES_FOR_CLIENT_MESSAGE, values);
    }

    /**
     * Both dates are formatted as yyyy-MM-dd and must be non-null.
     */
    public static String buildGetClientScheduleRequest(ClientSelection playerCard,
                                                       ClientScheduleQuery clientScheduleQuery) {
        Map<String, String> values = new HashMap<>();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        values.put("{StartDateTime}", dateFormat.format(clientScheduleQuery.getStartDate()));
        values.put("{EndDateTime}", dateFormat.format(clientScheduleQuery.getEndDate()));

        addSiteIds(values, playerCard);

        return fillTemplate(SoapRequests.GET_CLIENT_SCHEDULE_MESSAGE, values);
    }

    /**
     * Every optional marker is given a value, empty or filled, so none is logged as missing.
     * includeLocation decides whether addSiteIds adds the LocationIDs block.
     */
    public static String buildGetClassesRequest(ClientSelection playerCard,
                                                ClassListQuery classListQuery) {
        Map<String, String> values = new HashMap<>();

        String xmlDetailValue;
        String classDescriptionsIdsList = "";
        String programIdsList = "";
        String optionalClassId = "";
        String hideCancelFilterValue = Boolean.toString(classListQuery.isHideCanceled());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        String startDateForward = dateFormat.format(classListQuery.getStartDate());
        String endDateForward = dateFormat.format(classListQuery.getEndDate());

        // Without a description id, classes are asked for with Full detail. With one, detail drops
        // to Basic and a ClassDescriptionIDs block is added.
        if (classListQuery.getDescriptionId() == null) {
            xmlDetailValue = "Full";
        }
        else {
            xmlDetailValue = "Basic";
            classDescriptionsIdsList = OPTIONAL_CLASS_DESCRIPTION_IDS_MESSAGE.replace(
                    "{DescriptionID}", classListQuery.getDescriptionId().toString());
        }

        // Program ids are split on commas and trimmed, so "1, 2" gives
        // <int>1</int>\n<int>2</int>\n.
        if (classListQuery.getProgramIds() != null) {
            StringBuilder programIdListBuilder = new StringBuilder();
            String[] programIds = classListQuery.getProgramIds().split(",");
            for (String id : programIds) {
                programIdListBuilder.append("<int>");
                programIdListBuilder.append(escapeXml(id.trim()));
                programIdListBuilder.append("</int>\n");
            }
            programIdsList = PROGRAM_IDS_MESSAGE.replace("{ProgramIDs}",
                    programIdListBuilder.toString());
        }

        // A class id adds a ClassIDs block with that one id.
        if (classListQuery.getClassId() != null) {
            optionalClassId = OPTIONAL_CLASS_ID_MESSAGE.replace("{ClassID}",
                    classListQuery.getClassId().toString());
        }

        values.put(XML_DETAIL_MARKER, xmlDetailValue);
        values.put(OPTIONAL_CLASS_DESCRIPTIONS_IDS_MARKER, classDescriptionsIdsList);
        values.put(PROGRAM_IDS_MARKER, programIdsList);
        values.put(OPTIONAL_CLASS_ID_MARKER, optionalClassId);
        values.put("{HideCancel}", hideCancelFilterValue);
        values.put("{StartDateTime}", startDateForward);
        values.put("{EndDateTime}", endDateForward);

        // Passing false leaves {OptionalLocationIDs} empty even when the selection has a location.
        addSiteIds(values, playerCard, classListQuery.isIncludeLocation());

        return fillTemplate(SoapRequests.GET_CLASSES_MESSAGE, values);
    }

    /**
     * The schedule id and both dates are required. The dates are formatted as yyyy-MM-dd.
     */
    public static String buildGetClassSchedulesRequest(ClientSelection clientSelection,
                                                       ClassScheduleQuery classScheduleQuery) {

        Map<String, String> values = new HashMap<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String startDate = dateFormat.format(classScheduleQuery.getStartDate());
        String endDate = dateFormat.format(classScheduleQuery.getEndDate());
        // Unboxed through toString, so a null schedule id fails here before any XML is produced.
        String classScheduleId = classScheduleQuery.getClassScheduleId().toString();

        values.put("{StartDateTime}", startDate);
        values.put("{EndDateTime}", endDate);
        values.put("{ClassScheduleID}", classScheduleId);

        addSiteIds(values, clientSelection);

        return fillTemplate(SoapRequests.GET_CLASS_SCHEDULES_MESSAGE, values);
    }

    public static String buildGetSQLSettingsRequest(ClientSelection playerCard) {
        Map<String, String> values = new HashMap<>();
        StringBuilder functionParamsList = new StringBuilder();
        String locationId = playerCard.getLocationId();
        // The id is escaped inside buildFunctionParam, so it is passed here unescaped.
        if (locationId != null && !"".equals(locationId)) {
            functionParamsList.append(buildFunctionParam("@LocationID", locationId, "int"));
        }
        String functionParams = FUNCTION_PARAMS_MESSAGE.replace(FUNCTION_PARAM_LIST_MARKER,
                functionParamsList.toString());
        values.put(FUNCTION_PARAMS_MARKER, functionParams);
        values.put(FUNCTION_NAME_MARKER, "FitnessMobile_getSQLSettings");
        addSiteIds(values, playerCard);
        return fillTemplate(GET_SQL_SETTINGS_MESSAGE, values);
    }

    /**
     * Filters are added only when the query holds a non-null array, which already ends with
     * StaffViewable. The location goes into the singular LocationID element.
     */
    public static String buildGetStaffRequest(ClientSelection playerCard, StaffQuery staffQuery) {
        Map<String, String> values = new HashMap<>();
        String startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
                staffQuery.getStartDate());
        values.put("{StartDateTime}", startDate);

        // If we have any filters...
        if (staffQuery.getStaffFilters() != null) {
            StringBuilder filters = new StringBuilder();
            // Each filter is escaped and becomes its own StaffFilter line, in array order.
            for (String filter : staffQuery.getStaffFilters()) {
                filters.append(STAFF_FILTER_MARKER.replace("{StaffFilter}", escapeXml(filter)));
            }
            // Replaces the whole sample StaffFilter line in the wrapper with the built lines,
            // because STAFF_FILTER_MARKER is the complete line.
            String staffFiltersString = STAFF_FILTERS_MESSAGE.replace(STAFF_FILTER_MARKER,
                    filters.toString());
            values.put(STAFF_FILTERS_MARKER, staffFiltersString);
        }

        String locationId = playerCard.getLocationId();
        String optionalLocationId = "";
        // A null or empty location leaves {OptionalLocationID} empty.
        if (locationId != null && !"".equals(locationId)) {
            optionalLocationId = OPTIONAL_LOCATION_ID_MESSAGE.replace("{LocationID}", escapeXml(locationId));
        }

        values.put(OPTIONAL_LOCATION_ID_MARKER, optionalLocationId);

        addSiteIds(values, playerCard);

        return fillTemplate(SoapRequests.GET_STAFF_MESSAGE, values);
    }

    private static String buildFunctionParam(String paramName,
                                             String paramValue,
                                             String paramDataType) {
        return FUNCTION_PARAM_MESSAGE.replace(FUNCTION_PARAM_NAME_MARKER, paramName)
                .replace(FUNCTION_PARAM_VALUE_MARKER, escapeXml(paramValue))
                .replace(FUNCTION_PARAM_DATA_TYPE_MARKER, paramDataType);
    }

    // GetActiveSessionTimes
    public static String buildGetActiveSessionTimesRequest(ClientSelection playerCard,
                                                           SessionTimeQuery query) {
        // Start and end are full date-times, yyyy-MM-dd'T'HH:mm:ss. The session type id is
        // required.
        Map<String, String> values = new HashMap<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String startDate = simpleDateFormat.format(query.getStartDate());
        String endDate = simpleDateFormat.format(query.getEndDate());
        values.put("{StartDateTime}", startDate);
        values.put("{EndDateTime}", endDate);
        values.put("{SessionTypeIDs}", query.getSessionTypeId().toString());
        addSiteIds(values, playerCard);
        return fillTemplate(SoapRequests.GET_ACTIVE_SESSION_TIMES_MESSAGE, values);
    }

    // GetEnrollments
    public static String buildGetEnrollmentsRequest(ClientSelection playerCard,
                                                    EnrollmentQuery enrollmentQuery) {
        Map<String, String> values = new HashMap<>();
        String optionalProgramIdList = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The end date is one calendar year after the start. Calendar.add keeps the day of month
        // where it can, so a leap-day start ends on the last day of February a year later.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(enrollmentQuery.startDate);
        calendar.add(Calendar.YEAR, 1);
        Date nextCalendarPlusOneYear = calendar.getTime();

        String startDate = dateFormat.format(enrollmentQuery.getStartDate());
        // Both dates use yyyy-MM-dd and the formatter's default time zone.
        String endDate = dateFormat.format(nextCalendarPlusOneYear);

        // Null or empty program ids leave the marker empty. Otherwise the ids are split on commas,
        // trimmed and escaped.
        if (enrollmentQuery.getProgramIds() != null && !enrollmentQuery.getProgramIds().isEmpty()) {
            StringBuilder programIdListBuilder = new StringBuilder();
            String[] idList = enrollmentQuery.getProgramIds().split(",");
            for (String id : idList) {
                programIdListBuilder.append("<int>");
                programIdListBuilder.append(escapeXml(id.trim()));
                programIdListBuilder.append("</int>\n");
            }
            optionalProgramIdList = PROGRAM_IDS_MESSAGE.replace("{ProgramIDs}", programIdListBuilder.toString());
        }

        values.put("{StartDateTime}", startDate);
        values.put("{EndDateTime}", endDate);
        values.put(PROGRAM_IDS_MARKER, optionalProgramIdList);

        addSiteIds(values, playerCard);

        return fillTemplate(SoapRequests.GET_ENROLLMENTS_MESSAGE, values);
    }

    /**
     * Includes the location block by default; only buildGetClassesRequest calls the three-argument
     * form to control it.
     */
    private static void addSiteIds(Map<String, String> values, ClientSelection playerCard) {
        addSiteIds(values, playerCard, true);
    }

    /**
     * Always writes both keys, the site id and the LocationIDs block, which may be empty, so
     * templates with either marker get a value. Templates without {OptionalLocationIDs} ignore the
     * second key.
     */
    private static void addSiteIds(Map<String, String> values,
                                   ClientSelection playerCard,
                                   boolean addLocationIds) {
        // A null site id becomes a null map value, which fillTemplate treats as missing.
        values.put(SoapRequests.SITE_ID_MARKER, escapeXml(playerCard.getSiteId()));
        String selectedLocationId = playerCard.getLocationId();
        // The block is built only when the location is non-null, non-empty and addLocationIds is
        // true. For location "3" it is <LocationIDs>\n<int>3</int>\n</LocationIDs>\n.
        String optionalLocationsIds = selectedLocationId != null && !"".equals(
                selectedLocationId) && addLocationIds ? SINGLE_LOCATION_ID_MESSAGE.replace(
                "{LocationID}", escapeXml(selectedLocationId)) : "";
        values.put(LOCATION_IDS_MARKER, optionalLocationsIds);
    }

    /**
     * Returns null for null input, so callers that put the result in the values map see the marker
     * logged and removed.
     */
    private static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        // The ampersand is replaced first so that the entities added by later replacements are not
        // escaped again. For example, a<b&c becomes a&lt;b&amp;c.
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    // Replaces every {Placeholder} with its value; unknown placeholders are logged and removed.
    private static String fillTemplate(String template, Map<String, String> data) {
        // The non-greedy pattern stops at the first closing brace, so "{A}x{B}" gives two matches,
        // {A} and {B}, rather than one long match.
        Pattern patt = Pattern.compile("(\\{.+?\\})");
        Matcher m = patt.matcher(template);
        StringBuffer sb = new StringBuffer();
        // Scans the template once from left to right. Inserted values are not scanned again, so
        // any token inside a value stays as written. This is why fragments are filled with
        // String.replace before they go into the map.
        while (m.find()) {
            String key = m.group(1);
            String val = data.get(key);
            if (val != null) {
                // appendReplacement copies the text before the match with an empty replacement.
                // The value is then appended directly, so $ and backslash in values are not read
                // as group references or escapes.
                m.appendReplacement(sb, "");
                sb.append(val);
            }
            else {
                // A missing or null value removes the marker and logs its name. For instance,
                // GetStaff without filters drops {StaffFilters} this way.
                Logger.log("No replacement was found for placeholder = %1$s", key);
                m.appendReplacement(sb, "");
            }
        }
        // Copies the text after the last marker. Map entries whose key never appears in the
        // template are ignored.
        m.appendTail(sb);
        return sb.toString();
    }

    // Extra fields equal to the client's current values are left out of the request.
    private static String buildClientXml(ClientUpdateRequest clientUpdateRequest) {
        // A null client skips every comparison, so all extra fields are emitted, with HomeLocation
        // still wrapped in an ID element.
        Client client = clientUpdateRequest.client;
        StringBuilder preClientAgreements = new StringBuilder();
        // A working copy of the extra fields. An entry is removed when it equals the client's
        // current value, so only changed fields are sent.
        Map<String, String> leadEntries = new HashMap<>(clientUpdateRequest.getExtraFields());
        // Keys whose values already hold XML built here, so the final loop must not escape them
        // again.
        Set<String> markupKeys = new HashSet<>();
        if (client != null) {
            // A non-empty client id is written first as the ID element, and any ID key in the
            // extra fields is dropped so it is not sent twice.
            if (client.getId() != null && client.getId().length() > 0) {
                preClientAgreements.append(String.format(Locale.US, "<ID>%s</ID>\n", escapeXml(client.getId())));
                leadEntries.remove("ID");
            }

            // Gender is compared without regard to case, in the US locale. For example, "Male"
            // against "male" removes the entry, while a missing extra field leaves it alone.
            if (client.getGender() != null) {
                if (client.getGender().toLowerCase(Locale.US).equals(
                        leadEntries.get("Gender") == null ? null : leadEntries.get(
                                "Gender").toLowerCase(Locale.US))) {
                    leadEntries.remove("Gender");
                }
            }

            // Each text field below follows the same rule. If the client's value is non-empty and
            // exactly equals the extra field, the entry is dropped. For example, extras
            // {FirstName: "A", City: "B"} against a client first name of "A" leave only City.
            if (!StringUtils.isNullOrEmpty(client.getFirstName())) {
                if (client.getFirstName().equals(leadEntries.get("FirstName"))) {
                    leadEntries.remove("FirstName");
                }
            }
            if (!StringUtils.isNullOrEmpty(client.getMiddleName())) {
                if (client.getMiddleName().equals(leadEntries.get("MiddleName"))) {
                    leadEntries.remove("MiddleName");
                }
            }
            if (!StringUtils.isNullOrEmpty(client.getLastName())) {
                if (client.getLastName().equals(leadEntries.get("LastName"))) {
                    leadEntries.remove("LastName");
                }
            }
            if (!StringUtils.isNullOrEmpty(client.getEmail())) {
                if (client.getEmail().equals(leadEntries.get("Email"))) {
                    leadEntries.remove("Email");
                }
            }
            if (!StringUtils.isNullOrEmpty(client.getAddressLine1())) {
                if (client.getAddressLine1().equals(leadEntries.get("AddressLine1"))) {
                    leadEntries.remove("AddressLine1");
                }
            }
            // The birth date is compared in its yyyy-MM-dd form, so the extra field must use that
            // layout to match.
            if (client.getBirthDate() != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                if (simpleDateFormat.format(client.getBirthDate()).equals(leadEntries.get("BirthDate"))) {
                    leadEntries.remove("BirthDate");
                }
            }
            if (!StringUtils.isNullOrEmpty(client.getCity())) {
                if (client.getCity().equals(leadEntries.get("City"))) {
                    leadEntries.remove("City");
                }
            }
            if (!StringUtils.isNullOrEmpty(client.getState())) {
                if (client.getState().equals(leadEntries.get("State"))) {
                    leadEntries.remove("State");
                }
            }
            if (!StringUtils.isNullOrEmpty(client.getPostalCode())) {
                if (client.getPostalCode().equals(leadEntries.get("PostalCode"))) {
                    leadEntries.remove("PostalCode");
                }
            }
            if (!StringUtils.isNullOrEmpty(client.getCountry())) {
                if (client.getCountry().equals(leadEntries.get("Country"))) {
                    leadEntries.remove("Country");
                }
            }
            if (!StringUtils.isNullOrEmpty(client.getMobilePhone())) {
                if (client.getMobilePhone().equals(leadEntries.get("MobilePhone"))) {
                    leadEntries.remove("MobilePhone");
                }
            }

            // EmailOptIn
            if (!StringUtils.isNullOrEmpty(client.getEmailOptIn()) && !StringUtils.isNullOrEmpty(leadEntries.get("EmailOptIn"))) {
                // EmailOptIn is compared without regard to case, and only when both sides are
                // non-empty. For example, "TRUE" against "true" removes it.
                if (client.getEmailOptIn().toLowerCase(Locale.US).equals(leadEntries.get("EmailOptIn").toLowerCase(Locale.US))) {
                    leadEntries.remove("EmailOptIn");
                }
            }

            if (!StringUtils.isNullOrEmpty(client.getHomePhone())) {
                if (client.getHomePhone().equals(leadEntries.get("HomePhone"))) {
                    leadEntries.remove("HomePhone");
                }
            }
            if (!StringUtils.isNullOrEmpty(client.getWorkPhone())) {
                if (client.getWorkPhone().equals(leadEntries.get("WorkPhone"))) {
                    leadEntries.remove("WorkPhone");
                }
            }
            if (!StringUtils.isNullOrEmpty(client.getReferredBy())) {
                if (client.getReferredBy().equals(leadEntries.get("ReferredBy"))) {
                    leadEntries.remove("ReferredBy");
                }
            }

            if (!StringUtils.isNullOrEmpty(client.getEmergencyContactInfoName())) {
                if (client.getEmergencyContactInfoName().equals(
                        leadEntries.get("EmergencyContactInfoName"))) {
                    leadEntries.remove("EmergencyContactInfoName");
                }
            }
            if (!StringUtils.isNullOrEmpty(client.getEmergencyContactInfoPhone())) {
                if (client.getEmergencyContactInfoPhone().equals(
                        leadEntries.get("EmergencyContactInfoPhone"))) {
                    leadEntries.remove("EmergencyContactInfoPhone");
                }
            }
            if (!StringUtils.isNullOrEmpty(client.getEmergencyContactInfoRelationship())) {
                if (client.getEmergencyContactInfoRelationship().equals(
                        leadEntries.get("EmergencyContactInfoRelationship"))) {
                    leadEntries.remove("EmergencyContactInfoRelationship");
                }
            }
            if (!StringUtils.isNullOrEmpty(client.getEmergencyContactInfoEmail())) {
                if (client.getEmergencyContactInfoEmail().equals(
                        leadEntries.get("EmergencyContactInfoEmail"))) {
                    leadEntries.remove("EmergencyContactInfoEmail");
                }
            }

            // The home location is compared by the text of its id, so the id 12 matches the extra
            // field "12".
            Location homeLocation = client.getHomeLocation();
            if (homeLocation != null &&
                    homeLocation.getId() != null &&
                    String.valueOf(homeLocation.getId()).equals(leadEntries.get("HomeLocation"))) {
                leadEntries.remove("HomeLocation");
            }
            // ClientCreditCard
            ClientCreditCard clientCreditCard = client.getClientCreditCard();

            // The card is sent only when the extras name ClientCreditCard and the client has a
            // card. The extra field's own value is then replaced by elements built from the card's
            // non-empty fields.
            if (leadEntries.containsKey("ClientCreditCard") && clientCreditCard != null) {
                StringBuilder creditCardStringBuilder = new StringBuilder();
                // Each non-empty card field adds one escaped element. CardNumber is filled from
                // getLastFour.
                if (!StringUtils.isNullOrEmpty(clientCreditCard.getLastFour())) {
                    creditCardStringBuilder.append(String.format(Locale.US,
                            "<CardNumber>%1$s</CardNumber>\n", escapeXml(clientCreditCard.getLastFour())));
                }
                if (!StringUtils.isNullOrEmpty(clientCreditCard.getCardHolder())) {
                    creditCardStringBuilder.append(String.format(Locale.US,
                            "<CardHolder>%1$s</CardHolder>\n", escapeXml(clientCreditCard.getCardHolder())));
                }
                if (!StringUtils.isNullOrEmpty(clientCreditCard.getCity())) {
                    creditCardStringBuilder.append(String.format(Locale.US, "<City>%1$s</City>\n",
                            escapeXml(clientCreditCard.getCity())));
                }
                if (!StringUtils.isNullOrEmpty(clientCreditCard.getAddress())) {
                    creditCardStringBuilder.append(String.format(Locale.US,
                            "<Address>%1$s</Address>\n", escapeXml(clientCreditCard.getAddress())));
                }
                if (!StringUtils.isNullOrEmpty(clientCreditCard.getState())) {
                    creditCardStringBuilder.append(String.format(Locale.US,
                            "<State>%1$s</State>\n", escapeXml(clientCreditCard.getState())));
                }
                if (!StringUtils.isNullOrEmpty(clientCreditCard.getPostalCode())) {
                    creditCardStringBuilder.append(String.format(Locale.US,
                            "<PostalCode>%1$s</PostalCode>\n", escapeXml(clientCreditCard.getPostalCode())));
                }
                if (!StringUtils.isNullOrEmpty(clientCreditCard.getExpMonth())) {
                    creditCardStringBuilder.append(String.format(Locale.US,
                            "<ExpMonth>%1$s</ExpMonth>\n", escapeXml(clientCreditCard.getExpMonth())));
                }
                if (!StringUtils.isNullOrEmpty(clientCreditCard.getExpYear())) {
                    creditCardStringBuilder.append(String.format(Locale.US,
                            "<ExpYear>%1$s</ExpYear>\n", escapeXml(clientCreditCard.getExpYear())));
                }
                // Holds ready-made XML, so the key is added to markupKeys to keep it from being
                // escaped again.
                leadEntries.put("ClientCreditCard", creditCardStringBuilder.toString());
                markupKeys.add("ClientCreditCard");
            }
        }

        // A HomeLocation value that remains is wrapped as <ID>value</ID>\n, with the value escaped
        // here, and marked as markup.
        if (leadEntries.containsKey("HomeLocation")) {
            leadEntries.put("HomeLocation",
                    String.format(Locale.US, "<ID>%1$s</ID>\n",
                            escapeXml(leadEntries.get("HomeLocation"))));
            markupKeys.add("HomeLocation");
        }

        // Remaining entries follow HashMap iteration order, so only the leading ID element has a
        // fixed position.
        for (String key : leadEntries.keySet()) {
            String value = leadEntries.get(key);
            if (!markupKeys.contains(key)) {
                value = escapeXml(value);
            }
            // Keys are written as element names without escaping, and each value is escaped unless
            // its key is in markupKeys.
            preClientAgreements.append(String.format(Locale.US, "<%s>%s</%s>\n",
                    key, value, key));
        }

        // Returns the inner content for the Client element, which may be empty when no ID and no
        // extra fields remain.
        return preClientAgreements.toString();
    }
}
