/*
 * Shows a strip of image thumbnails and highlights the one at currentPosition. Every holder shares
 * one click listener and stores its adapter position in the view tag, so the listener can tell
 * which thumbnail was tapped. The owner calls setCurrentPosition to move the highlight, which
 * rebinds only the old and new rows. A play icon is shown on entries that have a video id.
 */
package ng.jiji.app.windows.image

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.R
import ng.jiji.app.utils.loadImage
import ng.jiji.bl_entities.ad.image.AdImageInfo
import ng.jiji.imageloader.ImageLoadConfig

@Deprecated("")
class ThumbsAdapter internal constructor(
    context: Context?,
    private val images: List<AdImageInfo>,
    position: Int,
    private val listener: View.OnClickListener,
) : RecyclerView.Adapter<ThumbsAdapter.ThumbHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private var currentPosition: Int = position

    fun setCurrentPosition(position: Int) {
        // The old row is notified first so that its fade comes back; notifying only the new one
        // would leave two thumbnails highlighted.
        notifyItemChanged(currentPosition)
        currentPosition = position
        notifyItemChanged(position)
    }

    override fun getItemViewType(position: Int): Int {
        // The layout id doubles as the view type, which lets onCreateViewHolder inflate viewType
        // directly.
        return R.layout.item_image_thumb
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbHolder {
        return ThumbHolder(inflater.inflate(viewType, parent, false), listener)
    }

    override fun onBindViewHolder(holder: ThumbHolder, position: Int) {
        holder.fill(position, position == currentPosition)
        if (images[position].videoId == null) {
            holder.imageViewPlay.visibility = View.GONE
        } else {
            holder.imageViewPlay.visibility = View.VISIBLE
        }
        holder.imageView.loadImage(images[position].imageUrl, ImageLoadConfig.defaultConfig())
    }

    override fun getItemCount(): Int {
        return images.size
    }

    class ThumbHolder(itemView: View, listener: View.OnClickListener) :
        RecyclerView.ViewHolder(itemView) {

        val imageView: ImageView = itemView.findViewById(R.id.image)
        val imageViewPlay: ImageView = itemView.findViewById(R.id.iv_play)
        private val fade: View = itemView.findViewById(R.id.fade_fg)

        fun fill(position: Int, isSelected: Boolean) {
            // The shared listener reads this tag to get the tapped position.
            itemView.tag = position
            setSelected(isSelected)
        }

        private fun setSelected(selected: Boolean) {
            // The fade overlay dims each thumbnail except the selected one.
            fade.visibility = if (selected) View.GONE else View.VISIBLE
        }

        init {
            itemView.setOnClickListener(listener)
        }
    }
}
