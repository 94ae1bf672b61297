/*
 * Checks that Validators runs its checks in the order they were added and returns the first
 * failing error, or null when every check passes.
 */
package ng.jiji.app.pages.base.adapter.fields

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * How the post-ad form checks a field against the server's validations.
 */
class ValidatorsTest {

    @Test
    fun givesTheFirstFailingCheckAndCountsNoSelectionAsNone() {
        val tooFew = FieldError.Message("pick 2")
        val tooMany = FieldError.Message("at most 3")
        val count = Validators<Int> {
            add(MinCountValidator(2, tooFew))
            add(MaxCountValidator(3, tooMany))
        }
        // A null count is treated as no selection, so it fails the minimum of 2 just as a count of
        // 1 does.
        assertEquals(tooFew, count.validate(null))
        assertEquals(tooFew, count.validate(1))
        assertNull(count.validate(2))
        assertEquals(tooMany, count.validate(4))

        val below = FieldError.Message("min 100")
        val price = Validators<Long> {
            add(MinValueValidator(100, below))
            add(MaxValueValidator(1000, FieldError.Message("max 1000")))
        }
        // A null price passes both bounds, since no required() check was added. 1000 passes
        // because the maximum is inclusive.
        assertNull(price.validate(null))
        assertEquals(below, price.validate(99))
        assertNull(price.validate(1000))

        val text = Validators<String> { required() }
        // A string of only whitespace counts as empty for required().
        assertEquals(FieldError.Required, text.validate(" "))
        assertNull(text.validate("ok"))
    }
}
