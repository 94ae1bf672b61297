/*
 * An event handler that ignores every BaseViewModel event it is given.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.pages.base.BaseViewModel

internal val FieldsManagerOnEvent1: Function1<BaseViewModel.Event, Unit> = {}
