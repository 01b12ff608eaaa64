/*
 * Builds NavDirections for the two navigation actions that leave the book screen. The companion's
 * factory functions return private implementations. Each one holds its arguments and writes them
 * into a fresh Bundle under fixed keys when getArguments is called. Both implementations compare
 * and hash by all their fields, so two directions with the same arguments are equal.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.chiseledgym.R
import com.weldaza.fma.model.ClassSchedule
import java.io.Serializable

class BookFragmentDirections {
    companion object {
        /**
         * All four values go into the Bundle as given; nothing is checked here.
         */
        fun toClassDetail(classInstanceId: Long, siteId: Long, isEnrollment: Boolean, isModal: Boolean): NavDirections =
            ActionNavigationBookToClassDetail(classInstanceId, siteId, isEnrollment, isModal)

        fun toScheduleEnrollmentDetail(classSchedule: ClassSchedule, autoSignUp: Boolean): NavDirections =
            ActionNavigationBookToScheduleEnrollmentDetail(classSchedule, autoSignUp)

    }


    private class ActionNavigationBookToClassDetail(
        private val classInstanceId: Long,
        private val siteId: Long,
        private val isEnrollment: Boolean,
        private val isModal: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigationBook_to_classDetail
        /**
         * A new Bundle is built on each call, and each field is stored with its own name as the
         * key.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("classInstanceId", this.classInstanceId)
                result.putLong("siteId", this.siteId)
                result.putBoolean("isEnrollment", this.isEnrollment)
                result.putBoolean("isModal", this.isModal)
                return result
            }

        override fun equals(other: kotlin.Any?): kotlin.Boolean {
            if (this === other) return true
            // Compares exact runtime classes, so an instance of any other class is never equal.
            if (other?.javaClass != javaClass) return false

            other as ActionNavigationBookToClassDetail

            if (classInstanceId != other.classInstanceId) return false
            if (siteId != other.siteId) return false
            if (isEnrollment != other.isEnrollment) return false
            if (isModal != other.isModal) return false

            return true
        }

        /**
         * Combines fields as 31*result+next, with each boolean as 1 or 0. For example,
         * classInstanceId 1, siteId 2, isEnrollment true and isModal false give 1, then 33, then
         * 1024, then 31744.
         */
        override fun hashCode(): Int {
            var result = classInstanceId.hashCode()
            result = 31 * result + siteId.hashCode()
            result = 31 * result + if (isEnrollment) 1 else 0
            result = 31 * result + if (isModal) 1 else 0
            return result
        }

        override fun toString(): kotlin.String {
            return "ActionNavigationBookToClassDetail(classInstanceId=$classInstanceId, siteId=$siteId, isEnrollment=$isEnrollment, isModal=$isModal)"
        }
    }

    private class ActionNavigationBookToScheduleEnrollmentDetail(
        private val classSchedule: ClassSchedule,
        private val autoSignUp: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_navigationBook_to_scheduleEnrollmentDetail
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Decided from ClassSchedule's type at runtime. Parcelable is preferred and
                // Serializable is the fallback. Any other type makes getArguments throw, so that
                // failure only shows when this action is used.
                if (Parcelable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
                    result.putParcelable("classSchedule", this.classSchedule as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ClassSchedule::class.java)) {
                    result.putSerializable("classSchedule", this.classSchedule as Serializable)
                } else {
                    throw UnsupportedOperationException(ClassSchedule::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("autoSignUp", this.autoSignUp)
                return result
            }

        override fun equals(other: kotlin.Any?): kotlin.Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ActionNavigationBookToScheduleEnrollmentDetail

            if (classSchedule != other.classSchedule) return false
            if (autoSignUp != other.autoSignUp) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the same 31-multiplier scheme as the other action, so equal schedules with
            // equal flags hash alike.
            var result = classSchedule.hashCode()
            result = 31 * result + if (autoSignUp) 1 else 0
            return result
        }

        override fun toString(): kotlin.String {
            return "ActionNavigationBookToScheduleEnrollmentDetail(classSchedule=$classSchedule, autoSignUp=$autoSignUp)"
        }
    }
}
