package ng.jiji.app.ui.post_ad

/**
 * A callback for value changes that ignores its String and Boolean arguments.
 */
internal val FieldsManagerOnFieldValueChanged1: Function2<String, Boolean, Unit> = { _, _ -> }
