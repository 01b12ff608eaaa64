/*
 * Turns class records from the data service layer into the domain objects the UI shows.
 * toClassTypeObject builds one FavoriteClass and fills it through toLocation, toStaff and
 * toVisits, and toVisits calls toVisit for each element. The status comes from the waitlist entry
 * when there is one, and otherwise from the class state. parseLocale is a separate helper that
 * splits a hyphenated tag into a Locale, and no method keeps any state.
 */
package app.lorrenor.client;

import com.weldaza.fma.core.data.remote.model.Room;
import com.weldaza.fma.core.data.remote.model.Status;
import com.weldaza.fma.model.ClassData;
import com.weldaza.fma.model.ClassDescription;
import com.weldaza.fma.model.WaitlistEntry;
import com.galrelor.domain.ClassTypeObject;
import com.galrelor.domain.FavoriteClass;
import com.galrelor.domain.Location;
import com.galrelor.domain.Staff;
import com.galrelor.domain.Visit;

import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Converts data service model objects to Connect domain objects.
 */
public class ClassDataMapper {
    /**
     * Convert a ClassData object from the data services layer to a ClassTypeObject model
     * object for UI
     *
     * @param classData The class data object
     * @return ClassTypeObject that is generated from the classData object.
     */
    public static ClassTypeObject toClassTypeObject(ClassData classData){
        // The result is a FavoriteClass returned as a ClassTypeObject; classData must not be null
        // because every path reads it.
        FavoriteClass classTypeObject = new FavoriteClass();

        // No null check is needed here because toLocation returns null for a null location.
        classTypeObject.setLocation(ClassDataMapper.toLocation( classData.getLocation() ));

        if(classData.getStaff() != null){
            classTypeObject.setStaff( toStaff( classData.getStaff() ) );
        }

        if(classData.getResource() != null){
            // The resource id is boxed to a Long, so a null id stays null instead of failing on
            // longValue.
            classTypeObject.setRoom(
                    new Room(
                            classData.getResource().getId() != null ? classData.getResource().getId().longValue() : null,
                            classData.getResource().getName()
                    )
            );
        }

        // A waitlist entry takes priority over the class state: with an entry the status is always
        // 13, "Client on waitlist", whatever getClassState returns.
        if (classData.getWaitlistEntry() != null) {
            Status status = new Status(13, "Client on waitlist");
            WaitlistEntry entry = classData.getWaitlistEntry();
            classTypeObject.setWaitlistID(entry.getID());
            classTypeObject.setWaitlistPosition(entry.getPosition());
            classTypeObject.setStatus(status);
        } else {
            Status status;
            // NOT_AVAILABLE and CANCELED share status 9, and any state not listed here falls to
            // status 11.
            switch (classData.getClassState()) {
                case AVAILABLE:
                    status = new Status(1, "Bookable");
                    break;
                case NOT_AVAILABLE:
                case CANCELED:
                    status = new Status(9, "Unavailable");
                    break;
                case FULL:
                    status = new Status(5, "Class Full");
                    break;
                case RESERVED:
                    status = new Status(2, "Booked");
                    break;
                case HAS_WAITLIST:
                    status = new Status(6, "Can add to waitlist");
                    break;
                default:
                    status = new Status(11, "Online booking not available");

            }
            classTypeObject.setStatus(status);
        }


        ClassDescription description = classData.getClassDescription();
        // Without a description, the name, description and description id keep the values
        // FavoriteClass starts with.
        if(description != null){
            classTypeObject.setName(description.getName());
            classTypeObject.setDescription(description.getDescription());
            classTypeObject.setClassDescriptionId(description.getId());
        }

        // Times use the HH:mm:ss pattern and the date uses MM/dd/yyyy from DateFormats, so a class
        // from 18:30 to 19:15 gets start "18:30:00" and end "19:15:00".
        String start = DateFormats.timeFormat.format(classData.getStartDateTime());
        String finish = DateFormats.timeFormat.format(classData.getEndDateTime());

        classTypeObject.setDateString( DateFormats.shortDateFormat.format(classData.getStartDateTime()) );
        classTypeObject.setStartTimeString(start);
        classTypeObject.setEndTimeString(finish);
        // A missing web capacity or booked count is stored as 0.
        classTypeObject.setCapacity(classData.getWebCapacity()!=null?classData.getWebCapacity():0);
        classTypeObject.setNumberRegistered(classData.getWebBooked()!=null?classData.getWebBooked():0);
        // toVisits returns null for a null list, so visits can end up null rather than empty.
        classTypeObject.setVisits(toVisits(classData.getVisits()));
        classTypeObject.setClassTypeId(classData.getClassScheduleId());
        return classTypeObject;
    }

    /**
     * Keeps the list order one to one: a null list gives null and an empty list gives an empty
     * array.
     */
    public static Visit[] toVisits( List<com.weldaza.fma.model.Visit> data){
        Visit[] visits = null;
        if(data!= null){
            visits = new Visit[data.size()];
            for(int i =0; i<data.size(); i++){
                visits[i] = toVisit(data.get(i));
            }
        }
        return visits;
    }

    /**
     * Copies only the id, address, city, state or province code, postal code and coordinates, and
     * returns null for null input.
     */
    public static Location toLocation(com.weldaza.fma.model.Location location){
        if(location == null){
            return null;
        }
        Location newLocation = new Location();
        newLocation.setId(location.getId());
        newLocation.setAddress(location.getAddress());
        newLocation.setCity( location.getCity() );
        newLocation.setStateProvCode( location.getStateProvCode() );
        newLocation.setPostalCode( location.getPostalCode() );
        newLocation.setLatitude( location.getLatitude() );
        newLocation.setLongitude( location.getLongitude() );
        return newLocation;
    }

    public static Staff toStaff(com.weldaza.fma.model.Staff staff){
        if(staff == null){
            return null;
        }
        // Only an explicit TRUE from getMale gives "male"; both false and null give "female".
        String gender = staff.getMale()!= null && staff.getMale() ? "male" : "female";
        return new Staff(staff.getId(),
                staff.getName(),
                null,
                staff.getImageUrl(),
                staff.getBio(),
                null,
                null,
                gender );
    }

    /**
     * The single visit id, cast to int, fills both the id and the site visit id; visit must not be
     * null.
     */
    public static Visit toVisit(com.weldaza.fma.model.Visit visit){
        Visit oldVisit = new Visit();
        oldVisit.setId( (int) visit.getId());
        oldVisit.setSiteVisitId( (int) visit.getId());
        oldVisit.setSignedIn( visit.getSignedIn() );
        return oldVisit;
    }

    /**
     * Splits on hyphens and uses only the first two tokens. "en-US" gives language "en" and
     * country "US", "fr" gives "fr" with an empty country, and "zh-Hant-TW" gives "zh" and "Hant".
     * Null input returns null.
     */
    public static Locale parseLocale(String locale) {
        if (locale == null) {
            return null;
        }
        StringTokenizer t = new StringTokenizer(locale, "-");
        String language = t.hasMoreTokens() ? t.nextToken() : "";
        String country = t.hasMoreTokens() ? t.nextToken() : "";

        return new Locale(language, country);
    }
}
