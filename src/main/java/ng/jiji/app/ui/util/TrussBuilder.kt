/*
 * Builds styled text by recording where each pushed span starts and setting it when it is popped.
 * Spans nest like brackets, innermost closed first.
 */
package ng.jiji.app.ui.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import java.util.ArrayDeque

/**
 * A [SpannableStringBuilder] wrapper whose spans are opened with [pushSpan] and closed with
 * [popSpan]: each span covers what was appended between the two.
 */
class Truss {

    private val builder = SpannableStringBuilder()
    /**
     * A last-in, first-out stack, so each popSpan closes the span pushed most recently.
     */
    private val stack = ArrayDeque<Span>()

    fun append(string: String?): Truss {
        // A null string appends nothing, so the open spans' ranges are unchanged.
        builder.append(string ?: "")
        return this
    }

    fun append(charSequence: CharSequence?): Truss {
        builder.append(charSequence ?: "")
        return this
    }

    fun append(c: Char): Truss {
        builder.append(c)
        return this
    }

    fun append(number: Int): Truss {
        builder.append(number.toString())
        return this
    }

    fun appendSpace(): Truss = append(' ')

    fun appendBullet(): Truss = append('\u2022')

    /** Starts [span] at the current end of the text. */
    fun pushSpan(span: Any): Truss {
        stack.push(Span(builder.length, span))
        return this
    }

    /** Ends the most recently pushed span at the current end of the text. */
    fun popSpan(): Truss {
        // With no span open, ArrayDeque.pop throws NoSuchElementException. Calls must pair
        // pushSpan with popSpan. For example, pushSpan at length 3, then "ab" appended, then
        // popSpan covers 3..5.
        val span = stack.pop()
        // Inclusive-exclusive: text later inserted at the span's start joins it, while text at its
        // end stays outside.
        builder.setSpan(span.span, span.start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return this
    }

    /** Closes the spans still open and returns the text. */
    fun build(): CharSequence {
        while (stack.isNotEmpty()) {
            popSpan()
        }
        return builder
    }

    private class Span(val start: Int, val span: Any)
}
