/*
 * Gives a ViewPager one full-width page per image URL, each an inflated gallery item whose image
 * is loaded by the shared ImageLoader at the size limit given at construction. The pager keeps the
 * page view itself as its key, so isViewFromObject compares by identity and destroyItem removes
 * that view. The first time a page at index 2 or later is built, every URL from index 2 on is
 * precached, once.
 */
package ng.jiji.app.views.gallery;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;

public class ImagePagerAdapter extends PagerAdapter implements IImageLoaderHelper
{
	private final ImageLoader imagesLoader;
	protected List<String> imageUrls;
	protected LayoutInflater mLayoutInflater;
	private boolean imagesCached = false;
	protected int limitSizes;
	/** The older pagers (SmallerImagePagerAdapter): a tap on a page goes here, with the ad's id as the page's tag. */
	public View.OnClickListener mListener;
	public long advertId;

	public ImagePagerAdapter(List<String> imageUrls, ImageLoader imagesLoader, int imagesMaxSize) {
		this.imageUrls = imageUrls;
		this.limitSizes = imagesMaxSize;
		this.imagesLoader = imagesLoader;
	}

	/** The older pagers' form: the inflater is made from the context at once. */
	public ImagePagerAdapter(Context context, List<String> imageUrls, int imagesMaxSize, ImageLoader imagesLoader) {
		this(imageUrls, imagesLoader, imagesMaxSize);
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public ImageLoader getImageLoader() {
		return imagesLoader;
	}

	@Override
	public int getImageBestSize() {
		return limitSizes;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}
	
	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	@Override
	public float getPageWidth(int position) {
		return 1;
	}

	/**
	 * Without a context at construction, the inflater comes from the first container's context.
	 */
	private LayoutInflater getLayoutInflater(View hint) {
		if (mLayoutInflater == null)
			mLayoutInflater = LayoutInflater.from(hint.getContext());
		return mLayoutInflater;
	}
	
	@Override
	@NonNull
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View itemView = getLayoutInflater(container).inflate(R.layout.page_item_ad_gallery, container, false);
		ImageView imageView = itemView.findViewById(R.id.imageView);
		
		// remember index of the image
		imageView.setTag(position);

		container.addView(itemView);

		getImageLoader().loadImageUrl(imageUrls.get(position), imageView,
				ImageView.ScaleType.CENTER_CROP, R.drawable.default_no,
				ImageView.ScaleType.CENTER_INSIDE, getImageBestSize());

		// once the third page is reached, precache the remaining images
		if (!imagesCached && position >= 2)
		{
			imagesCached = true;
			// With 6 URLs, building page 2 precaches URLs 2 to 5. A list of 2 or fewer URLs still
			// sets the flag, so nothing is precached later.
			if (imageUrls.size() > 2)
				getImageLoader().precacheImages(imageUrls.subList(2, imageUrls.size()),
						getImageBestSize());
		}

		return itemView;
	}
	
	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	/**
	 * Only swaps the list. imagesCached keeps its value, so precaching does not run again for the
	 * new URLs.
	 */
	public void setImageUrls(List<String> imageUrls)
	{
		this.imageUrls = imageUrls;
	}
}
