/*
 * Builds the parsers for adverts, editable adverts, contact-view entries and their lists. Each is
 * given the currency symbol from the app's preferences, and advert item parsers also get the
 * signed-in user id from ProfileManager. Both values are read when the parser is built, so a
 * parser keeps them from that moment on. Each list variant wraps one fresh item parser that fills
 * both ListParser arguments.
 */
package ng.jiji.app.managers;

import ng.jiji.app.JijiApp;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.AdParser;
import ng.jiji.bl_entities.ad.AdItemParser;
import ng.jiji.bl_entities.ad.parsers.IItemStream;
import ng.jiji.bl_entities.ad.parsers.IListParser;
import ng.jiji.bl_entities.ad.parsers.ListParser;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.bl_entities.ad_editable.AdEditableItemParser;
import ng.jiji.bl_entities.ad_visited.AdContactViewItem;
import ng.jiji.bl_entities.ad_visited.AdContactViewItemParser;

public class Parsers {

    public static IItemStream<AdItem> forAdItem() {
        return new AdItemParser(getCurrencySign(), getUserId());
    }

    /** A parser of one full advert (the JSON an advert page keeps in its request). */
    public static AdParser forAd() {
        return new AdParser(getCurrencySign());
    }

    public static IListParser<AdItem> forAdList() {
        final AdItemParser parser = new AdItemParser(getCurrencySign(), getUserId());
        return new ListParser<>(parser, parser);
    }

    /**
     * Editable advert parsers take the application context in place of a user id.
     */
    public static IItemStream<AdEditableItem> forEditableAdItem() {
        return new AdEditableItemParser(JijiApp.app().getApplicationContext(), getCurrencySign());
    }

    public static IListParser<AdEditableItem> forEditableAdList() {
        final AdEditableItemParser parser = new AdEditableItemParser(JijiApp.app().getApplicationContext(), getCurrencySign());
        return new ListParser<>(parser, parser);
    }

    public static IListParser<AdContactViewItem> forAdContactViewsList() {
        final AdContactViewItemParser parser = new AdContactViewItemParser(getCurrencySign());
        return new ListParser<>(parser, parser);
    }


    /**
     * Read on every call, not cached, so a changed currency applies to parsers built afterwards.
     */
    private static String getCurrencySign() {
        return JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol();
    }

    private static int getUserId() {
        return ProfileManager.instance.getUserId();
    }

}
