/*
 * Extension form of StaffMapper.toStaffModel for a cached staff row.
 */
package mapper

import app.mapper.StaffMapper
import entity.StaffRemote

fun StaffRemote.toStaffModel() = StaffMapper.toStaffModel(this)
