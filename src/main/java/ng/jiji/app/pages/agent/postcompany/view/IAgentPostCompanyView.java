/*
 * Declares what the company form presenter asks of its view: show the fields, mark the invalid
 * ones, show the picture, the new or edit state and an error text, and navigate after a save.
 */
package ng.jiji.app.pages.agent.postcompany.view;

import java.util.List;

import ng.jiji.agent.entities.Company;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.fields.fields.BaseFormField;

/**
 * The agent's add/edit company form as AgentPostCompanyPresenter sees it.
 */
public interface IAgentPostCompanyView extends IBasePageView {

    void showCompanyFields(List<? extends BaseFormField<?>> fields);

    /**
     * Gets only the failing fields, in the form's order.
     */
    void showInvalidFields(List<? extends BaseFormField<?>> fields);

    /** Shows the company's picture: a url, or the path of a picked file not uploaded yet. */
    void showCompanyAvatar(String avatarPath);

    /**
     * isNew is true when the company has neither a server id nor an offline id.
     */
    void showCompanyNewState(boolean isNew);

    void showCompanyError(String error);

    /** Back to the companies, once a new company is saved. */
    void openCompanies();

    /** To the saved company's page. */
    void openCompanyAds(Company company);
}
