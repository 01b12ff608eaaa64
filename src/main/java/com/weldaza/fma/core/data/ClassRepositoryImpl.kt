/*
 * Serves class and calendar data. Calendar listing, saving, deleting and counting go to the
 * calendar service, while class details and payment status go to the class service, with mapper
 * extensions converting between remote and domain models. Loading class details also writes the
 * booked staff member to the staff cache when the booking is a class or substitute booking. The
 * Flow variants are cold flows: each collection runs one network fetch and emits a single value.
 */
package com.weldaza.fma.core.data

import calendar.CalendarService
import com.weldaza.fma.core.data.cache.CacheStaffService
import com.weldaza.fma.core.data.remote.ClassService
import converter.toDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.Logger
import mapper.toDomain
import mapper.toPaymentStatus
import mapper.toRemote
import mapping.toRemote
import app.data.repository.ClassRepository
import app.data.repository.FetchMode
import app.visit.BookingState
import app.visit.ClassEntity
import visit.ClassPaymentStatusEntity
import visit.UserCalendar

class ClassRepositoryImpl(
    private val classService: ClassService,
    private val calendarService: CalendarService,
    private val staffDao: CacheStaffService
) : ClassRepository {

    override suspend fun fetchClasses(): List<UserCalendar> =
        calendarService.getCalendars().toDomain()

    override suspend fun fetchClassDetailsSuspend(
        classId: Long,
        subscriberId: Long,
        source: FetchMode?
    ): ClassEntity {
        // Always loads from the network, with staff caching turned on.
        return fetchClassDetailsFromNetwork(classId, subscriberId, false)
    }

    override fun fetchClassDetails(
        classId: Long,
        subscriberId: Long,
        source: FetchMode?
    ): Flow<ClassEntity> = flow {
        // Nothing runs until the flow is collected. Each collection repeats the request and emits
        // exactly one entity, or fails with the fetch's exception.
        emit(fetchClassDetailsSuspend(classId, subscriberId, source))
    }

    override suspend fun saveClasses(calendarId: Long, classes: List<ClassEntity>): List<Long> {
        // The entities are mapped to their remote form first, and the returned ids come from the
        // calendar service.
        return calendarService.saveClasses(calendarId, classes.toRemote())
    }

    override suspend fun deleteClasses(calendarId: Int, ids: List<Long>): List<Long> {
        return calendarService.deleteClasses(calendarId, ids)
    }

    override suspend fun countClasses(classes: List<ClassEntity>) = calendarService.countClasses(classes.toRemote())

    override fun fetchClassPaymentStatus(classId: Long, subscriberId: Long, source: FetchMode?): Flow<ClassPaymentStatusEntity> = flow {
        emit(fetchClassPaymentStatusFromNetwork(classId, subscriberId))
    }

    private suspend fun fetchClassDetailsFromNetwork(
        classId: Long,
        subscriberId: Long,
        skipCache: Boolean = false
    ): ClassEntity {
        val classEntity = classService.classInformation(subscriberId, classId).toDomain()
        // Only the two booking states that carry a staff member write to the cache, each converted
        // with the subscriber id passed as a string. All other states store nothing.
        if (!skipCache) {
            when (val bookingState = classEntity.bookingState) {
                is BookingState.ClassBooking -> staffDao.saveStaff(
                    bookingState.staff.toRemote(
                        subscriberId.toString()
                    )
                )
                is BookingState.SubstituteBooking -> staffDao.saveStaff(
                    bookingState.staff.toRemote(
                        subscriberId.toString()
                    )
                )
                else -> { }
            }
        }
        return classEntity
    }

    private suspend fun fetchClassPaymentStatusFromNetwork(
        classId: Long,
        subscriberId: Long,
        skipCache: Boolean = false
    ): ClassPaymentStatusEntity {
        val paymentStatus = classService.paymentStatus(subscriberId, classId).toPaymentStatus()
        if (!skipCache) {
            Logger.log("Class Cache not implemented")
        }
        return paymentStatus
    }

}
