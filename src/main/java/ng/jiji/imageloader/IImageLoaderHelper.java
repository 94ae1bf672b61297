/*
 * Contract for objects that supply a preferred image size and an ImageLoader.
 */
package ng.jiji.imageloader;

public interface IImageLoaderHelper {
    int getImageBestSize();
    ImageLoader getImageLoader();
}
