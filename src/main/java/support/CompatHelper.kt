/*
 * The part of the R8-merged class CompatHelper that its callers use: an instance built with a role
 * number (18 the pool of PendingQueues, 22 the request tag the keyboard list cancels its calls by).
 * The merged library roles stay out of the build in CompatHelperLibraryRoles.kt.
 */
package support

open class CompatHelper(layoutType: Int) {
	val layoutType = layoutType
}
