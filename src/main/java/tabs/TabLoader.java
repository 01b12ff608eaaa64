/*
 * Manages one tab's network load and turns the result into a RecyclerView adapter for a
 * LoadListener. refresh cancels any pending request and asks the subclass for a new one, and this
 * loader serves as that request's listener. A response moves to a new thread, which runs
 * onLoadStarted. The adapter build is then posted to the handler, and the listener receives the
 * adapter. Errors go to the listener as a message.
 */
package tabs;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.model.MBOTab;

import java.time.ZonedDateTime;

import listeners.LoadListener;

import net.rentarex.BaseApiRequest;

public abstract class TabLoader<T> implements Response.Listener<T>, Response.ErrorListener {
	private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;
	private Context context;
	private LoadListener listener;
	/**
	 * Created without a Looper argument, so it posts to the looper of the thread that built this
	 * loader.
	 */
	protected Handler handler = new Handler();
	private BaseApiRequest<T> request;
	private MBOTab tab;
	protected ZonedDateTime startDateTime;

	public TabLoader(final Context context, final MBOTab tab) {
		this.context = context;
		this.tab = tab;
	}

	private void applyResult(Object response) {
		if (getContext() != null) {
			// With no context, the previous adapter is kept and passed to the listener unchanged,
			// which may be null.
			adapter = createAdapter((T) response);
		}
		if (listener != null) {
			listener.onLoadFinished(this, adapter);
		}
	}

	private void deliverResult(final Object response) {
		onLoadStarted();
		// The adapter is built on the handler's thread
		handler.post(() -> applyResult(response));
	}

	public void cancelRequest() {
		if (request == null) {
			return;
		}
		request.cancel();
		// Clearing the field makes a second cancel a no-op.
		request = null;
	}

	protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getAdapter() {
		return adapter;
	}

	protected Context getContext() {
		return context;
	}

	public MBOTab getTab() {
		return tab;
	}

	protected BaseApiRequest<T> getRequest() {
		return request;
	}

	public void setAdapter(final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
		this.adapter = adapter;
	}

	public void setListener(final LoadListener listener) {
		this.listener = listener;
	}

	public void setContext(final Context context) {
	    this.context = context;
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		if (listener != null) {
			listener.onLoadFailed(this, getErrorMessage(error));
		}
	}

	@Override
	public void onResponse(final T response) {
		if (listener != null) {
			// The response is dropped if no listener is set; otherwise it moves off the calling
			// thread before any work is done.
			new Thread(() -> deliverResult(response)).start();
		}
	}

	// Hook run on the worker thread before the result is posted
	protected void onLoadStarted() {}

	public void setStartDateTime(ZonedDateTime startDate) {
		this.startDateTime = startDate;
	}

	public void setTab(MBOTab tab) {
		this.tab = tab;
	}

	public void refresh() {
		if (request != null) {
			// The old request is cancelled so a late response cannot overwrite the new load.
			request.cancel();
		}
		request = createRequest();
	}

	protected abstract RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter(T data);
	protected abstract BaseApiRequest<T> createRequest();
	protected abstract String getErrorMessage(Exception error);
}
