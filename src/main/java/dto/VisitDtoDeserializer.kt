package dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a home module by its "type": the next class or appointment, the last class or appointment, the upcoming
 * classes, new videos, the welcome message, or no visit; a type the app doesn't know is [VisitDto.UnknownVisit].
 */
class VisitDtoDeserializer : JsonDeserializer<VisitDto> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): VisitDto {
        // A missing "type" key yields null and so UnknownVisit.
        val type = json.asJsonObject.get("type")?.asString
        val moduleClass = when (type) {
            "NextClassVisit" -> VisitDto.WaitlistedVisit::class.java
            "NextAppointmentVisit" -> VisitDto.VisitStatusItem::class.java
            "LastClassVisit" -> VisitDto.StaffVisit::class.java
            "LastAppointmentVisit" -> VisitDto.ProviderVisit::class.java
            "UpcomingClasses" -> VisitDto.VisitGroup::class.java
            "NewVideos" -> VisitDto.VisitList::class.java
            "WelcomeMessage" -> VisitDto.VisitLabel::class.java
            "Empty" -> return VisitDto.EmptyVisit()
            else -> return VisitDto.UnknownVisit
        }
        // Deserializing as the concrete subclass, which carries no @JsonAdapter of its own, reads
        // its fields by reflection instead of re-entering this deserializer.
        return context.deserialize(json, moduleClass)
    }
}
