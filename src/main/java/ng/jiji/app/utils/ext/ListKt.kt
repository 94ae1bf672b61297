@file:JvmName("ListKt")

package ng.jiji.app.utils.ext

// XOR of all ids; 0 for a null or empty collection
fun Iterable<Long>?.advertIdsListHash(): Int {
    // The empty check is needed because reduce throws on an empty collection.
    val value = this?.takeIf { it.count() > 0 }
        ?.reduce { first, second -> first xor second }
        ?: 0
    // Only the low 32 bits are kept, so ids 1 and 3 give 2.
    return value.toInt()
}
