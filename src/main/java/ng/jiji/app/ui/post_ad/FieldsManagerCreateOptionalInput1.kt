/*
 * Adds two fixed checks to a String Validators list: a maxText limit of 20 and a pattern that
 * needs at least one Latin letter.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.Validators
import ng.jiji.app.pages.base.adapter.fields.maxText
import ng.jiji.app.pages.base.adapter.fields.pattern

internal val FieldsManagerCreateOptionalInput1: Function1<Validators<String>, Unit> =
    {
        it.maxText(20, FieldError.MessageRes(R.string.specify_error_2))
        it.pattern(".*?[a-zA-Z]+.*", FieldError.MessageRes(R.string.specify_error_1))
    }
