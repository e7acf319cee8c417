/*
 * Exposes the canonical class names of the two router classes as static string fields.
 */
package app.names

import app.router.PrimaryRouter
import app.router.SecondaryRouter

object CanonicalNames {
    @JvmField
    val firstCanonicalName: String = PrimaryRouter::class.java.canonicalName as String
    @JvmField
    val secondCanonicalName: String = SecondaryRouter::class.java.canonicalName as String
}
