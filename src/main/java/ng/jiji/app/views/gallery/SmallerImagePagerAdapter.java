/*
 * Shows each image URL as one full-width pager page inflated from the small gallery layout, with
 * the image loaded through the inherited image loader. When a listener is set and the advert id is
 * positive, the whole page becomes clickable and carries the advert id as its tag.
 */
package ng.jiji.app.views.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import ng.jiji.app.R;
import ng.jiji.imageloader.ImageLoader;

public class SmallerImagePagerAdapter extends ImagePagerAdapter {

	
	public SmallerImagePagerAdapter(Context context, ArrayList<String> imgUris, int limitSize, ImageLoader il) {
		super(context, imgUris, limitSize, il);
	}
	
	@Override
    public float getPageWidth(int position) {
        // A width of 1 makes each page fill the whole pager, so no neighbour page shows at the
        // edges.
        return 1f;
    }
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = mLayoutInflater.inflate(R.layout.page_item_ad_gallery_small, container, false);
		ImageView view = (ImageView) itemView.findViewById(R.id.imageView);
		
		// The image view's tag is the page index, while the outer page view's tag is the advert
		// id.
		view.setTag(position);
		if ( mListener != null && advertId > 0 ) {
			itemView.setTag(advertId);
			itemView.setOnClickListener(mListener);
		}
		container.addView(itemView);
		
		getImageLoader().DisplayImage(imageUrls.get(position), view, ImageView.ScaleType.CENTER_CROP,
				getImageLoader().stubId, ImageView.ScaleType.CENTER_INSIDE, limitSizes);
		return itemView;
	}
}
