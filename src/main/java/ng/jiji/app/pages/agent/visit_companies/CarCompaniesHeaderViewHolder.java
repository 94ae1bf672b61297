/*
 * Wires the dealer list header to one shared click listener: the synchronize, clear and list-style
 * buttons all report to the same handler, which tells them apart by view. The search bar's search
 * or done key only drops focus and consumes the action, so no further editor event follows. The
 * synchronize button's enabled state is read back through isSynchronizedEnabled, so the view
 * itself holds the flag and no separate field does.
 */
package ng.jiji.app.pages.agent.visit_companies;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.databinding.BlockAgentCarCompaniesBinding;

/**
 * The header of the car dealers list: the search bar, its clear button, the synchronize button
 * (disabled while a download runs, so it doubles as the download lock) and the list style switch.
 */
public class CarCompaniesHeaderViewHolder {

    public static final int LAYOUT = R.layout.block_agent_car_companies;

    public final BlockAgentCarCompaniesBinding binding;

    public CarCompaniesHeaderViewHolder(View view, View.OnClickListener onClick) {
        binding = BlockAgentCarCompaniesBinding.bind(view);
        binding.synchronize.setOnClickListener(onClick);
        binding.clear.setOnClickListener(onClick);
        binding.liststyle.setOnClickListener(onClick);
        binding.searchBar.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus();
                return true;
            }
            return false;
        });
    }

    /**
     * Four icons: gallery or list, each with an active and a plain form; any style other than
     * GALLERY gets the list icons.
     */
    public void setListStyle(PageRequest.ListStyle style, boolean active) {
        binding.liststyle.setImageResource(style == PageRequest.ListStyle.GALLERY
                ? (active ? R.drawable.list_gal_a : R.drawable.list_gal)
                : (active ? R.drawable.list_list_a : R.drawable.list_list));
    }

    public void setSynchronizeEnabled(boolean enabled) {
        binding.synchronize.setEnabled(enabled);
    }

    public boolean isSynchronizedEnabled() {
        return binding.synchronize.isEnabled();
    }

    public void fillSearchbar(String text) {
        binding.searchBar.setText(text);
    }
}
