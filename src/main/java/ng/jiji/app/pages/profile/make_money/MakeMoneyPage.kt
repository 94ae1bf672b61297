/*
 * A profile page of promotional text. It fills three text views with paragraphs that mix plain and
 * highlighted phrases, and has four buttons. The layout comes from the resource set in init.
 * onViewCreated looks up the views, makes this page the click listener of all four buttons, and
 * builds each paragraph with one SpannableTextBuilder, calling clearBuilder between paragraphs.
 * onClick groups the buttons in pairs: one pair opens the ad-posting page, and the other opens a
 * web page at the web API base plus "/about.html".
 */
package ng.jiji.app.pages.profile.make_money

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import java.util.Locale
import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.utils.DP
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.labels.SpannableTextBuilder

class MakeMoneyPage : BasePage(), View.OnClickListener {

    /**
     * Lateinit: assigned only in onViewCreated, so reading these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var make_money_jiji: TextView
    private lateinit var sell_anything: TextView
    private lateinit var get_paid: TextView

    init {
        layoutRes = R.layout.fragment_make_money
    }

    override val pageName: String get() {
        return "MakeMoney"
    }

    override val title: CharSequence get() {
        return getString(R.string.profile_make_money)
    }

    override val bottomBarAppearance: BarAppearance get() {
        return BarAppearance.HIDDEN
    }

    override fun onClick(v: View) {
        // Each pair of ids shares one action; any other id goes to the base class handler.
        when (v.id) {
            R.id.sell_btn, R.id.post_ad_btn -> open(PostAdFragment.makePageRequest())
            R.id.how_to_sell_btn, R.id.how_to_sell_btn2 -> {
                // The web page's title reuses the page's own title string.
                val url = ApiPrefs.WEB_API + "/about.html"
                open(WebFragment.makePageRequest(
                    getString(R.string.profile_make_money),
                        url = url
                ))
            }
            else -> super.onClick(v)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        make_money_jiji = view.findViewById(R.id.make_money_jiji_txt)
        sell_anything = view.findViewById(R.id.sell_anything_txt)
        get_paid = view.findViewById(R.id.get_paid_txt)

        // All four buttons call back into onClick, which tells them apart by id.
        view.findViewById<Button>(R.id.sell_btn).setOnClickListener(this)
        view.findViewById<Button>(R.id.how_to_sell_btn).setOnClickListener(this)

        view.findViewById<Button>(R.id.post_ad_btn).setOnClickListener(this)
        view.findViewById<Button>(R.id.how_to_sell_btn2).setOnClickListener(this)

        // A single builder serves all three paragraphs; each is built and assigned before
        // clearBuilder resets it for the next.
        val ssb = SpannableTextBuilder(resources)
        // Every highlighted phrase gets the same arguments: text4 dimension size, 0, 4 and 2 dp
        // converted to pixels, and the same two integers. Locale.ROOT keeps lowercasing
        // independent of the device language.
        ssb.text(getString(R.string.couple_of_ways)).text(" ").textRect(
            getString(R.string.profile_make_money).lowercase(Locale.ROOT), resources.getDimension(R.dimen.text4),
            DP.toPx(context, 0), DP.toPx(context, 4), DP.toPx(context, 2),
            -15253, -13616565
        ).text("\n").textRect(
            getString(R.string.with_jiji), resources.getDimension(R.dimen.text4),
            DP.toPx(context, 0), DP.toPx(context, 4), DP.toPx(context, 2),
            -15253, -13616565
        ).text("  ").text(getString(R.string.provide_for_your_famly))

        make_money_jiji.text = ssb.build()

        // The second paragraph has two highlighted phrases, separated by a blank line.
        ssb.clearBuilder().text(getString(R.string.take_careful_look)).text(" ").textRect(
            getString(R.string.sell_anything), resources.getDimension(R.dimen.text4),
            DP.toPx(context, 0), DP.toPx(context, 4), DP.toPx(context, 2),
            -15253, -13616565
        ).text("  ").text(getString(R.string.real_people_around))
            .text("\n\n").text(getString(R.string.buyers_tend_to_buy)).text(" ")
            .textRect(
                getString(R.string.things_into_cash), resources.getDimension(R.dimen.text4),
                DP.toPx(context, 0), DP.toPx(context, 4), DP.toPx(context, 2),
                -15253, -13616565
            ).text(" !")

        sell_anything.text = ssb.build()

        // The third paragraph highlights get_paid and for_your_skills on consecutive lines.
        ssb.clearBuilder().text(getString(R.string.your_strongest_skills))
            .text("\n\n").text(getString(R.string.post_advert_services)).text(" ").textRect(
            getString(R.string.get_paid), resources.getDimension(R.dimen.text4),
            DP.toPx(context, 0), DP.toPx(context, 4), DP.toPx(context, 2),
            -15253, -13616565
        ).text("\n").textRect(
            getString(R.string.for_your_skills), resources.getDimension(R.dimen.text4),
            DP.toPx(context, 0), DP.toPx(context, 4), DP.toPx(context, 2),
            -15253, -13616565
        ).text(" !")

        get_paid.text = ssb.build()
    }
}
