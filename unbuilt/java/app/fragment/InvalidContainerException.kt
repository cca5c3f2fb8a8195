/*
 * Builds an exception whose message depends on reason: 1 reports a container that is not a
 * FragmentContainerView, and any other value reports use of the <fragment> tag.
 */
package app.fragment

import android.view.ViewGroup
import screens.FragmentRef

class InvalidContainerException(
    fragment: FragmentRef,
    val container: ViewGroup,
    reason: Int
) : FragmentException(
    fragment, when (reason) {
        1 -> "Attempting to add fragment $fragment to container $container which is not a FragmentContainerView"
        else -> "Attempting to use <fragment> tag to add fragment $fragment to container $container"
    }
)
