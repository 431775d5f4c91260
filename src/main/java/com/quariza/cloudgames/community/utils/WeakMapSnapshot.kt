/*
 * Copies the live entries of a weak-keyed map into a list, so callers can remove entries from the
 * map while they walk the copy. Entries whose key was already collected are not in the copy; the
 * copy holds its keys strongly only for as long as the caller keeps it.
 */
package com.quariza.cloudgames.community.utils

import java.util.AbstractMap
import java.util.WeakHashMap

object WeakMapSnapshot {
    fun <K, V> entries(map: WeakHashMap<K, V>): List<Map.Entry<K, V>> =
        map.entries.map { AbstractMap.SimpleImmutableEntry(it.key, it.value) }
}
