/*
 * Gives the imported GsonAdapter type the second name GsonAdapterImpl.
 */
package adapter

import com.weldaza.fma.core.data.remote.model.gsonadapter.GsonAdapter

typealias GsonAdapterImpl = GsonAdapter
