/*
 * Builds styled text by wrapping case-insensitive matches of a query in spans from a Truss
 * builder. setSpans marks each non-overlapping occurrence of the whole query. setWordsSpans also
 * accepts pieces of the query and, at each step, marks whichever candidate occurs first. Both walk
 * the string left to right from a fold position, appending unmatched gaps plainly and each match
 * between pushSpan and popSpan calls, then appending the remaining tail.
 */
package ng.jiji.app.ui.util

import android.annotation.SuppressLint

@SuppressLint("ResourceType")
fun String.setSpans(text: String?, onCreateSpans: () -> List<Any>): CharSequence {
    if (text.isNullOrBlank()) return this

    val truss = Truss()
    var foldAt = 0
    var at = indexOf(string = text, ignoreCase = true)
    while (at >= 0) {
        if (at > foldAt) truss.append(substring(foldAt, at))

        // A fresh span list is made for each match, so every match gets its own span objects; one
        // popSpan per pushed span keeps the pushes and pops balanced.
        val spans = onCreateSpans()
        spans.forEach(truss::pushSpan)
        truss.append(substring(at, at + text.length))
        spans.forEach { truss.popSpan() }

        // Example: "Red bed" with "ED" matches at 1, so it appends "R", then a spanned "ed", and
        // the fold moves to 3. The next match is at 5, which appends " b" and a spanned "ed". The
        // fold is then 7, equal to the length, so there is no tail.
        foldAt = at + text.length
        at = indexOf(string = text, foldAt, ignoreCase = true)
    }
    if (foldAt < length) truss.append(substring(foldAt, length))

    return truss.build()
}

@SuppressLint("ResourceType")
fun String.setWordsSpans(text: String?, onCreateSpans: () -> List<Any>): CharSequence {
    // Queries shorter than 3 characters are returned unstyled, matching the minimum piece length
    // used below.
    if (text.isNullOrBlank() || text.length < 3) return this

    // The whole query comes first, then pieces of at least 3 characters, longest first.
    // minByOrNull keeps the first of equal indices, so at the same position the longest candidate
    // wins.
    val words = listOf(text) + text.split(Regex(""))
        .filter { it.length >= 3 }
        .sortedByDescending { it.length }
    val wordsToIndex = words.map { it to indexOf(string = it, ignoreCase = true) }
        .filter { it.second >= 0 }
    val wordToIndex = wordsToIndex.minByOrNull { it.second } ?: return this

    var (word, at) = wordToIndex
    val truss = Truss()
    var foldAt = 0
    while (at >= 0) {
        if (at > foldAt) truss.append(substring(foldAt, at))

        val spans = onCreateSpans()
        spans.forEach(truss::pushSpan)
        truss.append(substring(at, at + word.length))
        spans.forEach { truss.popSpan() }

        foldAt = at + word.length
        // Searches resume after the previous match, so matches never overlap; when no candidate
        // remains, at becomes -1 and the loop ends.
        val nextWordsToIndex = words.map { it to indexOf(string = it, foldAt, ignoreCase = true) }
            .filter { it.second >= 0 }

        val nextWordToIndex = nextWordsToIndex.minByOrNull { it.second }
        if (nextWordToIndex != null) {
            word = nextWordToIndex.first
            at = nextWordToIndex.second
        } else {
            at = -1
        }
    }
    if (foldAt < length) truss.append(substring(foldAt, length))

    return truss.build()
}
