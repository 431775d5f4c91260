/*
 * Stores map entries in two parallel arrays: hashes holds one hash per entry in ascending order,
 * and keysAndValues holds each entry's key at slot 2i and its value at 2i+1. indexOfEntry and
 * indexOfNullKey find a key by searching the hash array, then scanning the run of equal hashes.
 * equals, hashCode and toString walk the first size entries. A null key is looked up under hash 0,
 * so entries with a null key must be stored with that hash.
 */
package app.collections

class HashArrayMap {
    /**
     * Per-entry hashes in ascending order; only the first size slots are read.
     */
    @JvmField
    var hashes: IntArray? = null
    /**
     * Interleaved keys and values, two slots per entry in use.
     */
    @JvmField
    var keysAndValues: Array<Any?>? = null
    @JvmField
    var size = 0

    /**
     * Returns the entry index, or the bitwise complement of an insertion point when the key is
     * absent. Example: with hashes [3, 7, 7, 9], a missing key with hash 7 whose search lands on
     * index 1 scans forward past index 2 and stops at 3. It then scans back to 0 and returns ~3,
     * which is -4.
     */
    fun indexOfEntry(hash: Int, key: Any?): Int {
        val indexMap = size

        if (indexMap == 0) {
            return -1
        }

        // A negative result means no entry has this hash, and it is returned unchanged.
        val index: Int = BinarySearchHelper.binarySearch(indexMap, hash, hashes!!);

        if (index < 0 || key == this.keysAndValues!!.get(index shl 1)) {
            return index;
        }

        // Equal hashes can belong to different keys, so neighbours on both sides with the same
        // hash are checked.
        var end = index + 1
        while (end < indexMap && this.hashes!!.get(end) == hash) {
            if (key == this.keysAndValues!!.get(end shl 1)) {
                return end;
            }
            end++
        }
        var i = index - 1
        while (i >= 0 && this.hashes!!.get(i) == hash) {
            if (key == this.keysAndValues!!.get(i shl 1)) {
                return i;
            }
            i--
        }
        // end sits just past the run of matching hashes, so a new entry placed there keeps the
        // hash array sorted.
        return end.inv();
    }

    /**
     * Same search as indexOfEntry with hash 0, but each key is tested for null instead of compared
     * with equals.
     */
    fun indexOfNullKey(): Int {
        val indexMap = this.size
        if (indexMap == 0) {
            return -1
        }

        val index: Int = BinarySearchHelper.binarySearch(indexMap, 0, this.hashes!!);

        if (index < 0 || this.keysAndValues!!.get(index shl 1) == null) {
            return index;
        }

        var end = index + 1
        while (end < indexMap && this.hashes!!.get(end) == 0) {
            if (this.keysAndValues!!.get(end shl 1) == null) {
                return end;
            }
            end++
        }
        var i = index - 1
        while (i >= 0 && this.hashes!!.get(i) == 0) {
            if (this.keysAndValues!!.get(i shl 1) == null) {
                return i;
            }
            i--
        }
        return end.inv()
    }

    /**
     * Sizes must match first, then entries are compared one by one. Against another HashArrayMap
     * the check uses its index lookups, and against any other Map it uses get and containsKey.
     * Exceptions thrown by the other map's lookups count as inequality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        try {
            var i: Int
            var i5 = 0
            if (other is HashArrayMap) {
                if (size != other.size) {
                    return false
                }
                i = 0
                while (i5 < size) {
                    val key = keysAndValues!![i + 1] // value

                    val key2 = keysAndValues!![i] // Key

                    val indexOfEntry: Int = if (key2 == null) {
                        other.indexOfNullKey()
                    } else {
                        other.indexOfEntry(key2.hashCode(), key2)
                    }

                    val key22 = if (indexOfEntry >= 0) other.keysAndValues!![(indexOfEntry shl 1) + 1] else null
                    // A null value only matches when the other map really holds the key
                    if (if (key == null) key22 != null || (if (key2 == null) other.indexOfNullKey() else other.indexOfEntry(key2.hashCode(), key2)) < 0 else key != key22) {
                        return false
                    }
                    i += 2
                    i5++
                }
                return true
            } else if (other !is Map<*, *>) {
                return false
            } else {
                if (this.size != other.size) {
                    return false
                }
                // i5 is still 0 here, so both counters start at the first entry.
                i = i5
                while (i5 < this.size) {
                    val key3 = this.keysAndValues!![i + 1]
                    val key32 = this.keysAndValues!![i]

                    if (!(if (key3 == null) other[key32] == null && other.containsKey(key32) else key3 == other[key32])) {
                        return false
                    }
                    i += 2
                    i5++
                }
                return true
            }
        } catch (_: NullPointerException) {
            return false
        } catch (_: ClassCastException) {
            return false
        }
    }

    /**
     * Sums hash xor value hash over all entries, the same formula as Map.hashCode when each stored
     * hash equals its key's hashCode. Example: hashes 5 and 2 with values hashing to 3 and 0 give
     * (5 xor 3) + (2 xor 0) = 6 + 2 = 8.
     */
    override fun hashCode(): Int {
        val hashs = this.hashes
        val string = this.keysAndValues
        var indexMap = 0
        var index = 1
        var convert = 0

        val key = this.size;
        while (indexMap < key) {
            val key3 = string!!.get(index)
            val key2 = hashs!!.get(indexMap)

            // Integer.hashCode returns its argument, so the stored hash is used as is; a null
            // value contributes 0.
            convert += java.lang.Integer.hashCode(key2) xor (key3?.hashCode() ?: 0)

            indexMap++
            index += 2
        }
        return convert
    }

    override fun toString(): String {
        if (this.size <= 0) {
            return "{}"
        }
        // Presizes the buffer at 28 characters per entry to limit regrowth.
        val stringBuilder = StringBuilder(this.size * 28)
        stringBuilder.append('{')
        for (i in 0 until this.size) {
            if (i > 0) {
                stringBuilder.append(", ")
            }

            val key = this.keysAndValues!![i shl 1]

            // Appending the map itself would recurse without end, so a self reference is written
            // as a placeholder.
            if (key !== this) {
                stringBuilder.append(key)
            } else {
                stringBuilder.append("(this Map)")
            }
            stringBuilder.append('=')

            val key2 = this.keysAndValues!![(i shl 1) + 1]

            if (key2 !== this) {
                stringBuilder.append(key2)
            } else {
                stringBuilder.append("(this Map)")
            }
        }
        stringBuilder.append('}')
        return stringBuilder.toString()
    }
}
