/*
 * Shows a list of image address strings in a RecyclerView, one page per string. The checklist
 * fragment uses it for the example photos dialog's pager. Each page is a single image view loaded
 * with centerInside scaling.
 */
package ng.jiji.app.pages.auction.checklist

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class ExamplePhotosAdapter(val photos: List<String>) :
    RecyclerView.Adapter<ExamplePhotosAdapter.PhotoViewHolder>() {

    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vImage: AppCompatImageView = view.findViewById(R.id.item_example_photo_iv_image)
    }

    override fun getItemCount(): Int = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PhotoViewHolder(parent.inflateAsChild(R.layout.item_example_photo))


    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photo = photos[position]
        // Binding reads only the string at this position, so a recycled holder just gets its image
        // replaced.
        holder.vImage.loadImage(photo, ImageLoadConfig.centerInside())
    }
}
