/*
 * Pages implementing this supply an advert for the walkthrough's fourth page.
 */
package ng.jiji.app.presentation;

import ng.jiji.app.common.entities.ad.AdItem;

public interface IPresentationPageControl {

	AdItem getRandomAdvert();

}
