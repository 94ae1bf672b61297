/*
 * Renders the company slug row by splitting the site URL so its last path segment shows in a
 * darker color, then adds a status line with its own icon and color for known review states.
 * Tapping the edit icon reports SlugClicked with the bound item's name and slug. An approved slug
 * replaces the site text with the host, "/shop/" and the slug.
 */
package ng.jiji.app.pages.settings.company_settings.cells

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.pages.settings.company_settings.CompanySettingsAction
import ng.jiji.app.pages.settings.company_settings.SlugItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.views.extensions_view.leftDrawable
import ng.jiji.utils.texts.TextUtils

class CompanySlugViewHolder(view: View, private val listener: OnActionListener)
    : ItemViewHolder<SlugItem>(view) {
    private val tvSite: TextView = view.findViewById(R.id.tvSite)
    private val ivEdit: ImageView = view.findViewById(R.id.ivEdit)
    private val tvStatus: TextView = view.findViewById(R.id.tvStatus)

    /**
     * item is read at tap time, so the single listener reports whichever row is bound now; with no
     * item bound the tap is ignored.
     */
    init {
        ivEdit.setOnClickListener {
            item?.let {
                listener.onAction(CompanySettingsAction.SlugClicked(it.name, it.slug))
            }
        }
    }

    override fun onBind(item: SlugItem) {

        // A parse failure becomes null, which the lines below turn into empty strings.
        val url = try {
            Uri.parse(item.site)
        } catch (e: Exception) {
            null
        }

        val lastPathSegment = url?.lastPathSegment ?: ""
        val urlString = item.site?.replace("https://", "")?.replace(lastPathSegment, "")

        tvSite.text = TextUtils.htmlFormat("%s<font color=\"#303A4B\">%s</font> ",
            urlString, lastPathSegment)

        // The status line shows only when a slug exists; lowercase makes the match ignore case,
        // and a null or unknown status hides it.
        item.slug?.let {
            when (item.status?.lowercase()) {
                "reviewing", "checking" -> {
                    tvStatus.leftDrawable(R.drawable.ic_tab_moderated_ad)
                    tvStatus.text = itemView.resources.getString(R.string.site_reviewing, item.slug)
                    tvStatus.setTextColor(itemView.context.getColorCompat(R.color.secondary50))
                    tvStatus.visibility = View.VISIBLE
                }
                "approved" -> {
                    // The host comes from the parsed URI, so an unparsable site leaves only
                    // "/shop/" before the slug.
                    tvSite.text =
                        TextUtils.htmlFormat("%s<font color=\"#303A4B\">%s</font> ",
                            (url?.host ?: "") + "/shop/", item.slug)

                    tvStatus.leftDrawable(R.drawable.ic_ok)
                    tvStatus.text = item.status
                    tvStatus.setTextColor(itemView.context.getColorCompat(R.color.text_secondary))
                    tvStatus.visibility = View.VISIBLE
                }
                "declined" -> {
                    tvStatus.leftDrawable(R.drawable.ic_decline)
                    tvStatus.text = itemView.resources.getString(R.string.site_declined, item.slug)
                    tvStatus.setTextColor(itemView.context.getColorCompat(R.color.error50))
                    tvStatus.visibility = View.VISIBLE
                }
                else -> tvStatus.visibility = View.GONE
            }
        } ?: run {
            tvStatus.visibility = View.GONE
        }
    }
}
