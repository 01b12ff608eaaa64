/*
 * Turns cached province rows into provinces through ProvinceMapper.
 */
package mappers

import app.visit.Province
import entity.RemoteItem

fun List<RemoteItem>.toProvinceList(): List<Province> = ProvinceMapper.toProvinces(this)
