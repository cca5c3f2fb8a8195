// Stand-in for the Firebase Remote Config fetch the main screen asks for (Remote Config is not
// served): there is no server, so no new values ever arrive and the task reports false.
package obnelia.eclectik.com.obnelia.activities

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object ConfigFetcher {
    fun fetch(): Task<Boolean> = Tasks.forResult(false)
}
