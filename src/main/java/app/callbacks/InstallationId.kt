/*
 * Pairs an installation id with its auth token; either may be null.
 */
package app.callbacks

data class InstallationId(
    val fid: String?,

    val authToken: String?
) {
    override fun toString(): String =
        "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
}
