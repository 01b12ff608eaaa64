package messagestate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import message.ErrorMessage

/** The error message a screen shows, or null when it shows none. */
class ErrorMessageState {
    private val messageData = MutableLiveData<ErrorMessage?>(null)
    val message: LiveData<ErrorMessage?> = messageData

    fun show(message: ErrorMessage) {
        // postValue works from any thread. If show and hide are called in quick succession,
        // observers may see only the last value.
        messageData.postValue(message)
    }

    fun hide() {
        messageData.postValue(null)
    }
}
