/*
 * One row in the step list, with a single layout type. It is matched to other rows by step id, and
 * its content counts as changed when either flag changes.
 */
package ng.jiji.app.ui.info.sell_online

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

data class StepItem(
  val step: Int,
  val completed: Boolean,
  val nextStep: Boolean
) : Item {

  override val type: Int
    get() = R.layout.item_sell_online_step


  override fun idSameAs(other: Item) =
    other is StepItem && step == other.step

  override fun contentSameAs(other: Item) =
    other is StepItem &&
        completed == other.completed &&
        nextStep == other.nextStep
}
