/*
 * A bottom sheet that shows a seller's avatar, name, a one-line description, a list of phone
 * numbers and a safety warning. The companion show() turns an AdvertViewModel event into plain
 * strings in the fragment arguments, and onCreate copies them into the fields. onViewCreated fills
 * the views from those fields and feeds the phones to PhoneItemsAdapter. A tap or long press on a
 * phone sends a fragment result under CONTACT_SELLER_DIALOG and closes the sheet.
 */
package ng.jiji.app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomContactSellerBinding
import ng.jiji.app.databinding.ItemContactSellerPhoneBinding
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class ContactSellerDialog : BottomSheetDialogFragment() {

    companion object {
        const val CONTACT_SELLER_DIALOG = "CONTACT_SELLER_DIALOG"
        const val ARG_PHONES = "ARG_PHONES"
        const val ARG_USER_AVATAR_URL = "ARG_USER_AVATAR_URL"
        const val ARG_USER_NAME = "ARG_USER_NAME"
        const val ARG_USER_DESCRIPTION = "ARG_USER_REGISTERED"
        const val ARG_WARNING = "ARG_WARNING"

        /**
         * The description is joined with ", ". The registration text wins over last-seen, and the
         * ads count is appended, so registered plus 5 ads gives "<registered text>, <ads text>".
         */
        fun show(fragment: Fragment, event: AdvertViewModel.ShowContactSellerDialog) {
            val descList = arrayListOf<String>()
            if (event.userRegistered.isNotEmpty()) {
                descList.add(fragment.getString(R.string.advert_user_registered_on_jiji, event.userRegistered))
            } else if (event.lastSeen.isNotEmpty()) {
                descList.add("${fragment.getString(R.string.online)} ${event.lastSeen} ${fragment.getString(R.string.ago)}")
            }
            // A null ads count adds nothing, so the description can be empty.
            event.ads?.let {
                descList.add(fragment.getString(R.string.category_count_ads_tmpl, it))
            }

            // Job adverts get the general safety tip; all other adverts get the never-pay tip.
            val warning = fragment.getString(
                if (event.isJob) R.string.tip_safety else R.string.tip_never_pay
            )

            ContactSellerDialog()
                .apply {
                    // All data travels in the arguments bundle rather than constructor fields, so
                    // a recreated dialog can read it back in onCreate.
                    arguments = bundleOf(
                        ARG_PHONES to event.phones,
                        ARG_USER_AVATAR_URL to event.userAvatarUrl,
                        ARG_USER_NAME to event.userName,
                        ARG_USER_DESCRIPTION to descList.joinToString(", "),
                        ARG_WARNING to warning
                    )
                }
                .show(fragment.childFragmentManager, CONTACT_SELLER_DIALOG)
        }

        /**
         * Each result bundle carries exactly one of these keys. RESULT_PHONE comes from a tap and
         * RESULT_PHONE_COPY from a long press.
         */
        const val RESULT_PHONE = "RESULT_PHONE"
        const val RESULT_PHONE_COPY = "RESULT_PHONE_COPY"
    }

    private val phones = arrayListOf<String>()
    private var userAvatarUrl = ""
    private var userName = ""
    private var userDescription = ""
    private var warning = ""

    private var adapter: PhoneItemsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments leave an empty phone list and empty strings rather than nulls.
        arguments?.getStringArrayList(ARG_PHONES)?.let {
            phones.addAll(it)
        }
        userAvatarUrl = arguments?.getString(ARG_USER_AVATAR_URL) ?: ""
        userName = arguments?.getString(ARG_USER_NAME) ?: ""
        userDescription = arguments?.getString(ARG_USER_DESCRIPTION) ?: ""
        warning = arguments?.getString(ARG_WARNING) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_bottom_contact_seller, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (DialogBottomContactSellerBinding.bind(view)) {
            vAvatar.loadImage(ApiPrefs.fixAvatar(userAvatarUrl), ImageLoadConfig.avatar())
            tvName.text = userName
            tvInfo.text = userDescription

            // Both handlers deliver the phone before dismissing, so the result is set even though
            // the sheet closes at once.
            adapter = PhoneItemsAdapter(object : PhoneItemsAdapter.OnClickListener {
                override fun onClick(phone: String) {
                    setFragmentResult(CONTACT_SELLER_DIALOG, bundleOf(RESULT_PHONE to phone))
                    dismiss()
                }
                override fun onLongClick(phone: String) {
                    setFragmentResult(CONTACT_SELLER_DIALOG, bundleOf(RESULT_PHONE_COPY to phone))
                    dismiss()
                }
            })

            rvPhones.layoutManager = LinearLayoutManager(requireContext())
            rvPhones.adapter = adapter

            // Each phone string becomes one PhoneItem row; an empty list shows no rows.
            adapter?.submitList(phones.map { PhoneItem(phone = it) })

            tvWarning.text = warning
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Lets the sheet's window resize when the soft keyboard appears.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    // the sheet is not kept when the screen goes to the background
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    class PhoneItemsAdapter(val listener: OnClickListener) : ItemsListAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The viewType is passed to inflateAsChild as the layout to inflate.
            val view = parent.inflateAsChild(viewType)
            return ViewHolder(view)
        }

        inner class ViewHolder(view: View) : ItemViewHolder<PhoneItem>(view) {
            private val binding = ItemContactSellerPhoneBinding.bind(view)

            init {
                // Clicks that arrive before a row is bound find item null and are ignored.
                binding.llBackground.setOnClick {
                    item?.let { listener.onClick(it.phone) }
                }
                binding.llBackground.setOnLongClickListener {
                    item?.let { listener.onLongClick(it.phone) }
                    // Returning true marks the long press as consumed, so the tap handler does not
                    // also fire.
                    true
                }
            }

            override fun onBind(item: PhoneItem) {
                binding.tvPhone.text = item.phone
            }

        }

        interface OnClickListener {
            fun onClick(phone: String)
            fun onLongClick(phone: String)
        }
    }
}
