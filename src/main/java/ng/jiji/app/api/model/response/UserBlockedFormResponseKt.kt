/*
 * Converts validation entries into ValidatorNew objects, dropping any whose parse throws; null,
 * empty or all-failed input yields one Required validator.
 */
package ng.jiji.app.api.model.response

import ng.jiji.bl_entities.fields.ValidatorNew

internal fun List<UserBlockedFormResponse.Validation>?.toValidatorNewList() = this?.mapNotNull { v ->
    try { ValidatorNew.parse(v.type, v.value, v.errorMessage) } catch (e: Exception) { null }
}.orEmpty().ifEmpty { listOf(ValidatorNew.Required("This field is required")) }
