/*
 * Shows a static hint bubble whose background is built once, when the holder is created. onBind
 * changes nothing, so every bound hint looks the same.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemPostAdAutofillHintBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.utils.ext.dpToPx

class PostAdAutofillHintViewHolder(
    view: View
) : ItemViewHolder<AdFormItem.AutoFillHint>(view) {

    private val binding = ItemPostAdAutofillHintBinding.bind(view)

    init {
        // Rounds all corners by 32 dp and puts an 8 dp triangle on the bottom edge; false makes
        // the triangle point out of the shape rather than into it.
        binding.root.background = MaterialShapeDrawable(
            ShapeAppearanceModel().toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, 32f.dpToPx())
                .setBottomEdge(
                    TriangleEdgeTreatment(
                        8f.dpToPx(),
                        false
                    )
                )
                .build()
        ).apply {
            // The fill colour is resolved from the view's context once, so it does not follow
            // later changes to the context's resources.
            fillColor = ContextCompat.getColorStateList(view.context, R.color.neutral5)
        }
    }

    override fun onBind(item: AdFormItem.AutoFillHint) {
        // do nothing
    }
}
