/*
 * Base for runtime exceptions that carry the fragment they concern.
 */
package app.fragment

import screens.FragmentRef

abstract class FragmentException(
    val fragment: FragmentRef,
    message: String
) : RuntimeException(message)
