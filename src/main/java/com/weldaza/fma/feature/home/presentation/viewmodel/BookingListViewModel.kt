/*
 * Turns a posted batch of videos into a list of per-row VideoDetailViewModel objects. Each row's
 * bookingSource is routed through ItemObserver into messageSource, so any row can raise a message
 * at list level. loading is a separate one-shot signal.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.fma.core.functional.EventLiveData
import com.weldaza.fma.core.functional.SingleLiveEvent
import app.home.mapper.BookingMapper
import app.visit.HomeState

class BookingListViewModel : ViewModel() {
  /**
   * Holds the last posted video batch; items is derived from it.
   */
  private val entityLiveData = MutableLiveData<HomeState.NewVideos>()
  val items: LiveData<List<VideoDetailViewModel>>

  private val loadingTrigger = SingleLiveEvent<Boolean>()
  val loading: LiveData<Boolean> = loadingTrigger

  internal val messageSource = EventLiveData<String>()
  val message: LiveData<String> = messageSource

  init {
    // Runs again on every new batch, but only while items has an active observer, and each run
    // creates new row models and registers another source.
    items = entityLiveData.map { booking ->
      booking.data.map { video ->
        val vm = VideoDetailViewModel()
        vm.booking = BookingMapper.toDomainBooking(video)
        messageSource.addSource(vm.bookingSource, ItemObserver(this))

        vm
      }
    }
  }

  /**
   * postValue delivers on the main thread; if several batches are posted before delivery, only the
   * last one reaches items.
   */
  fun postEntity(entity: HomeState.NewVideos) {
    entityLiveData.postValue(entity)
  }

  fun startLoading() {
    // Only ever posts true, so observers cannot learn from this model that loading has ended.
    loadingTrigger.postValue(true)
  }
}

/** Forwards the id of the video asked for to the module's message. */
internal class ItemObserver(private val viewModel: BookingListViewModel) : Observer<String?> {
  /**
   * Null values are dropped, so a row clearing its value never reaches message.
   */
  override fun onChanged(value: String?) {
    value?.let(viewModel.messageSource::postValue)
  }
}
