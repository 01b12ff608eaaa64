package app.data.repository

import app.visit.HomeState
import kotlinx.coroutines.flow.Flow

interface ObservableCache {
  fun observeList(id: Long, extraId: Long?, mode: FetchMode): Flow<List<HomeState>>

  fun clear()
}
