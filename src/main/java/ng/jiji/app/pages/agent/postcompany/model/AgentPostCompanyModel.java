/*
 * Holds the single `Company` edited by the agent company posting screen. It is loaded from
 * `AgentDB` by offline id, or is a new `Company(0)`. It is kept across recreation through
 * `saveState`/`restoreState`, written back to the DB, and uploaded through the CRM API under its
 * real id. It also tracks a camera image `Uri` and a pending image path that later becomes the
 * company's new image URL.
 */
package ng.jiji.app.pages.agent.postcompany.model;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import ng.jiji.agent.entities.Company;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.dbs.AgentDB;
import ng.jiji.networking.base.OnFinish;

import org.json.JSONObject;

public class AgentPostCompanyModel {

    private Context appContext;

    private Company company;

    public AgentPostCompanyModel(Context appContext, PageRequest request) {
        // A positive id is treated as an offline draft id. If no draft is found, or the id is not
        // positive, a new `Company(0)` is used.
        if (request.getId() > 0) {
            this.company = getCompanyByOfflineId(request.getId());
        }

        if (this.company == null) {
            this.company = new Company(0);
        }
        this.appContext = appContext;
    }

    public void restoreState(Bundle state) {
        if (state != null) {
            if (state.containsKey("company_image_uri")) {
                this.cameraImageUri = Uri.parse(state.getString("company_image_uri"));
            }
            // The offline and real ids are restored only together with the company data;
            // `saveState` always writes all three.
            if (state.containsKey("last_company")) {
                try {
                    // `restoreState` parses the string written by `saveState` from
                    // `company.toString()`. If parsing fails, the company keeps the data it had
                    // from the constructor.
                    this.company.setData(new JSONObject(state.getString("last_company")));
                } catch(Exception e) {
                    e.printStackTrace();
                }
                if (state.containsKey("last_company_id")) {
                    this.company.setOfflineId(state.getInt("last_company_id"));
                }
                if (state.containsKey("last_company_real_id")) {
                    this.company.setRealId(state.getLong("last_company_real_id"));
                }
            }
        }
    }

    private Company getCompanyByOfflineId(int draftCompanyId) {
        AgentDB db = new AgentDB();
        Company company = db.getCompany(draftCompanyId);
        // The database is opened per call and closed right after the read.
        db.close();
        return company;
    }

    public void saveState(Bundle state) {
        // для получения данных из фотокамеры
        if (cameraImageUri != null) {
            state.putString("company_image_uri", cameraImageUri.toString());
        }
        state.putString("last_company", company.toString());
        state.putInt("last_company_id", company.getOfflineId());
        state.putLong("last_company_real_id", company.getRealId());
    }

    private Uri cameraImageUri;

    public Company getCompany() {
        return company;
    }

    public void postCompany(JSONObject params, OnFinish onFinish) {
        JijiApp.app().getApiCrm().agentUploadCompany(company.getRealId(), params, onFinish);
    }

    public void saveCompanyToCache() {
        AgentDB db = new AgentDB();
        // The last error is cleared before saving, so the cached copy does not carry an earlier
        // failure.
        company.setLastError(null);
        db.saveCompany(company, 1);
        db.close();
    }

    public void uploadCompanyImage(String imageName, OnFinish onUpdateAvatar) {
        JijiApp.app().getApiCrm().updateCompanyAvatar(company.getRealId(), imageName, onUpdateAvatar);
    }

    public void updateWithRemoteCompanyData(JSONObject  resultData) {
        company.updateWithJSON(resultData);
    }

    private String pendingImageFilePath;
    public void setPendingImageFilePath(String filePath) {
        pendingImageFilePath = filePath;
    }

    public String getPendingImageFile() {
        return pendingImageFilePath;
    }

    public void savePendingImageAsCompanyImage() {
        if (pendingImageFilePath != null) {
            if (pendingImageFilePath.startsWith("/")) {
                pendingImageFilePath = "file://" + pendingImageFilePath;
            }
            company.setNewImageUrl(pendingImageFilePath);
            // The path is cleared after use, so a second call does nothing until a new path is
            // set.
            pendingImageFilePath = null;
        }
    }
}
