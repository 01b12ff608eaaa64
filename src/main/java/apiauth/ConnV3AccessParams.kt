package apiauth

import com.galrelor.connect.utils.ConnectEnvironment

/** Access settings of the Connect v3 API: the environment whose hosts and API key the calls use. */
class ConnV3AccessParams(val environment: ConnectEnvironment)
