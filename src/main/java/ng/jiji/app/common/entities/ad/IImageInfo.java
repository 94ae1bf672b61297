/*
 * Common view of an ad image: URL, id and an identity test.
 */
package ng.jiji.app.common.entities.ad;

public interface IImageInfo {

    String getImageUrl();

    long getId();

    boolean equalsTo(IImageInfo other);
}
