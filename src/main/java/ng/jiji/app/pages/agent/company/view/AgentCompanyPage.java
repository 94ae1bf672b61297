/*
 * Shows one agent company and its ads, as the view side of AgentCompanyPresenter. The presenter
 * gets the page request in onViewCreated. It pushes state back through the IAgentCompanyView
 * methods: the company card, the ad list, the loading spinner, whether more ads may load, and the
 * sudo confirmation. Taps and pull to refresh call into the presenter. Buttons that need the
 * company on the server follow its real id and the flags in its data.
 */
package ng.jiji.app.pages.agent.company.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.agent.entities.AgentAd;
import ng.jiji.agent.entities.Company;
import ng.jiji.agent.entities.GiveDiscountPackageInfo;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.pages.agent.BaseAgentPage;
import ng.jiji.app.pages.agent.company.AgentCompanyPresenter;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.imageloader.ImageLoadConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One of the agent's companies (by its offline id): its card with the agent's actions (edit, post
 * an ad as the company, invoices, stats, visits, resend the sign-in SMS, act as the company's user,
 * give a discount) and its ads, synchronised from the CRM by pull to refresh.
 */
public class AgentCompanyPage extends BaseAgentPage implements IAgentCompanyView, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Made in onCreate and detached in onDestroy, so it outlives any single view of the fragment;
     * getTitle checks it for null.
     */
    private AgentCompanyPresenter presenter;
    private SwipeRefreshLayout swipe;
    private TextView companyInfo;
    private ImageView companyPhoto;
    private View synchronize;
    private View resend;
    private View sudosu;
    private View invoices;
    /**
     * Created with the page rather than with its view, so a rebuilt view reuses the same adapter.
     */
    private final AdsAdapter adapter = new AdsAdapter();

    public AgentCompanyPage() {
        setLayoutRes(R.layout.fragment_agent_company);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = new AgentCompanyPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.jiji_greenbutton));
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        companyInfo = view.findViewById(R.id.companyInfo);
        companyPhoto = view.findViewById(R.id.companyPhoto);
        synchronize = view.findViewById(R.id.synchronize);
        resend = view.findViewById(R.id.resend);
        sudosu = view.findViewById(R.id.sudosu);
        invoices = view.findViewById(R.id.invoices);
        for (int id : new int[]{R.id.add_advert, R.id.companyStats, R.id.synchronize, R.id.resend,
                R.id.companyInfo, R.id.sudosu, R.id.invoices}) {
            view.findViewById(id).setOnClickListener(this);
        }

        // present() comes after every view is found, because showCompany does nothing while
        // companyInfo is still null.
        presenter.setInitialData(request, savedInstanceState);
        presenter.present();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A false from refresh stops the pull spinner at once; on true it stays on until
        // showLoadingState(false) is called.
        if (!presenter.refresh()) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void showCompany(Company company) {
        // Ignored while the page is finishing or before its view is built.
        if (isFinishing() || companyInfo == null) {
            return;
        }
        // Uploaded means a positive server id; a null company counts as not uploaded, so every
        // server action is hidden or disabled.
        boolean uploaded = company != null && company.getRealId() > 0;
        // Syncing, invoices and the CRM actions need the company on the server.
        synchronize.setEnabled(uploaded);
        invoices.setVisibility(uploaded ? View.VISIBLE : View.GONE);
        resend.setVisibility(uploaded && company.mData.optBoolean("can_resend_sms", false) ? View.VISIBLE : View.GONE);
        // Acting as the company's user needs both the can_sudo flag and a positive user id.
        sudosu.setVisibility(uploaded && company.mData.optBoolean("can_sudo", false) && company.getUserId() > 0
                ? View.VISIBLE : View.GONE);
        // With no company only the placeholder text is shown; the photo and the top bar title are
        // left as they were.
        if (company == null) {
            companyInfo.setText(R.string.company);
            return;
        }
        companyInfo.setText(Html.fromHtml(info(company)));
        String url = company.imageUrl();
        if (url != null && !url.isEmpty()) {
            ImageViewExtKt.loadImage(companyPhoto, url, ImageLoadConfig.avatar());
        }
        // The title is set again because getTitle now returns the company's name.
        callbacks.topbar().setTitle(getTitle());
    }

    /** The company's card: name, contacts, discount, balance and trials. */
    private static String info(Company company) {
        JSONObject data = company.mData;
        // Values are escaped because the result goes through Html.fromHtml. Example: name "A&B"
        // with phone "0803" and no other fields gives "<b>A&amp;B</b><br>0803".
        StringBuilder sb = new StringBuilder("<b>").append(Html.escapeHtml(company.name())).append("</b>");
        for (String key : new String[]{"phone", "phone_additional", "email", "region", "address"}) {
            // Null, missing or empty keys are skipped instead of leaving blank lines.
            if (!data.isNull(key) && !data.optString(key).isEmpty()) {
                sb.append("<br>").append(Html.escapeHtml(data.optString(key)));
            }
        }
        if (company.hasBalanceInfo()) {
            sb.append("<br>Balance: ").append(Html.escapeHtml(data.optString("balance")));
        }
        if (company.getGiveDiscountLeftText() != null) {
            sb.append("<br>").append(Html.escapeHtml(company.getGiveDiscountLeftText()));
        }
        for (String trial : company.trialsInfo()) {
            sb.append("<br>").append(Html.escapeHtml(trial));
        }
        return sb.toString();
    }

    @Override
    public void showCompanyAds(List<AgentAd> ads, boolean hasChanged) {
        // The given list is kept as it is, with null becoming an empty list, and all rows are
        // redrawn.
        adapter.ads = ads == null ? new ArrayList<>() : ads;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingState(boolean loading) {
        // Does nothing until onViewCreated has found the swipe layout.
        if (swipe != null) {
            swipe.setRefreshing(loading);
        }
    }

    @Override
    public void setAllowRefresh(boolean allow) {
        // Read only in onBindViewHolder, where it decides whether binding the last row asks for
        // more ads.
        adapter.canLoadMore = allow;
    }

    @Override
    public void confirmSudoSu(String title, String message, String confirmButton, DialogInterface.OnClickListener onConfirm) {
        // The message is rendered as HTML; confirming runs the given listener, while cancel only
        // closes the dialog.
        if (getContext() == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(confirmButton, onConfirm)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** The discounts the agent may give the company, to choose from. */
    private void chooseDiscount(Company company) {
        JSONArray packages = company.mData.optJSONArray("give_discount_packages");
        if (packages == null || packages.length() == 0 || getContext() == null) {
            showInstantMessage(1000, "No discounts to give");
            return;
        }
        List<GiveDiscountPackageInfo> infos = new ArrayList<>();
        String[] names = new String[packages.length()];
        for (int i = 0; i < packages.length(); i++) {
            // A missing entry becomes an empty package, so infos and names keep the same indices
            // and the chosen index maps to the right package; each name reads as percent, name and
            // category title, such as "10% Gold (Cars)".
            GiveDiscountPackageInfo info = new GiveDiscountPackageInfo(packages.optJSONObject(i) == null
                    ? new JSONObject() : packages.optJSONObject(i));
            infos.add(info);
            names[i] = info.getPercent() + "% " + info.getName() + " (" + info.getCategoryTitle() + ")";
        }
        new AlertDialog.Builder(getContext())
                .setTitle("Give discount")
                .setItems(names, (dialog, which) -> presenter.givePackageDiscount(infos.get(which)))
                .show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read once per tap; invoices, stats and the more menu need it and fall through to
        // super.onClick when it is null.
        Company company = presenter.getCompany();
        if (id == R.id.add_advert) {
            presenter.postNewAdRequest();
        } else if (id == R.id.synchronize) {
            presenter.refresh();
        } else if (id == R.id.resend) {
            presenter.resendSMS();
        } else if (id == R.id.sudosu) {
            presenter.sudoSu(null);
        } else if (id == R.id.companyInfo) {
            PageRequest edit = new PageRequest(R.layout.fragment_agent_add_company);
            // Editing goes by the request's id, the offline id this page was opened with, while
            // invoices and stats below use the server id cast to int.
            edit.setId(request.getId());
            open(edit);
        } else if (id == R.id.invoices && company != null) {
            PageRequest invoicesPage = new PageRequest(R.layout.fragment_agent_company_invoices);
            invoicesPage.setId((int) company.getRealId());
            invoicesPage.setExtraData(company);
            open(invoicesPage);
        } else if (id == R.id.companyStats && company != null) {
            PageRequest stats = new PageRequest(R.layout.fragment_agent_company_stats);
            stats.setId((int) company.getRealId());
            stats.setExtraData(company);
            open(stats);
        } else if (id == R.id.more && company != null) {
            // Menu of the more button: the first item opens visits through the presenter, the
            // second lists the discounts that can be given.
            new AlertDialog.Builder(getContext())
                    .setItems(new String[]{"Visits", "Give discount"}, (dialog, which) -> {
                        if (which == 0) {
                            presenter.openCompanyVisits();
                        } else {
                            chooseDiscount(company);
                        }
                    })
                    .show();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected int getTopBarLayout() {
        return R.layout.menu_agent_company;
    }

    @Override
    protected CharSequence getTitle() {
        Company company = presenter == null ? null : presenter.getCompany();
        return company == null ? getString(R.string.company) : company.name();
    }

    private class AdsAdapter extends RecyclerView.Adapter<AgentAdvertItemHolder> {

        /**
         * Replaced as a whole by showCompanyAds and never edited in place.
         */
        List<AgentAd> ads = new ArrayList<>();
        boolean canLoadMore;

        @NonNull
        @Override
        public AgentAdvertItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(AgentAdvertItemHolder.LAYOUT, parent, false);
            // A tap on an uploaded ad edits it as the company's user.
            return new AgentAdvertItemHolder(item, v -> {
                // The tapped view's tag is expected to hold its AgentAd; ads with no remote id yet
                // are not opened for editing.
                AgentAd ad = (AgentAd) v.getTag();
                if (ad != null && ad.remoteId > 0) {
                    presenter.editAdRequest((int) ad.remoteId);
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull AgentAdvertItemHolder holder, int position) {
            AgentAd ad = ads.get(position);
            holder.fillAd(ad);
            // The status depends only on the remote id: a positive one shows as published in
            // green, otherwise the ad shows as waiting in silver.
            holder.fillStatus(ad.remoteId > 0 ? "Published" : "Waiting for publish",
                    getResources().getColor(ad.remoteId > 0 ? R.color.jiji_greenbutton : R.color.jiji_silvertext));
            // The next page of ads is loaded quietly when the last one shows.
            if (canLoadMore && position == ads.size() - 1) {
                // This call repeats for every bind of the last row while canLoadMore is true;
                // setAllowRefresh(false) is what stops it.
                presenter.loadRemoteCompanyAdverts(true);
            }
        }

        @Override
        public int getItemCount() {
            return ads.size();
        }
    }
}
