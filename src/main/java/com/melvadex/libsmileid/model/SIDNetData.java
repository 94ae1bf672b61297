/*
 * Reads partner settings from the host app's string resources by name and exposes the endpoints,
 * token and headers that the networking code uses. The Environment passed to the constructor picks
 * either the test or the production base URLs once. The service URLs are then built by appending a
 * fixed path to the chosen lambda base. Only the callback URL and the contents of the header map
 * can change after construction.
 */
package com.melvadex.libsmileid.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SIDNetData {

    private final String authUrl;
    private final String partnerUrl;
    private final String lambdaUrl;
    private final String authToken;
    private final String partnerId;
    private final Environment environment;

    /**
     * Starts empty and is handed out as this same instance by getAuthHeaders, so callers fill it
     * in place. It also takes part in equals and hashCode.
     */
    private final Map<String, String> authRequestHeader = new HashMap<>();
    private String callBackUrl;


    public enum Environment {
        TEST, PROD
    }

    /**
     * Each value is looked up by resource name. getIdentifier yields 0 for a name that does not
     * exist, and getString then throws, so the host app must define partner_id, test_url,
     * prod_url, test_lambda_url, prod_lambda_url and auth_token.
     */
    public SIDNetData(Context context, Environment environment) {
        this.environment = environment;
        partnerId = context.getString(context.getResources()
                .getIdentifier("partner_id", "string", context.getPackageName()));
        // For a partner ID of 42 this gives the relative path api/v3/42/auth_smile/.
        authUrl = "api/v3/" + partnerId + "/auth_smile/";

        final String testUrl = context.getString(context.getResources()
                .getIdentifier("test_url", "string", context.getPackageName()));
        final String prodUrl = context.getString(context.getResources()
                .getIdentifier("prod_url", "string", context.getPackageName()));
        final String testLambdaUrl = context.getString(context.getResources()
                .getIdentifier("test_lambda_url", "string", context.getPackageName()));
        final String prodLambdaUrl = context.getString(context.getResources()
                .getIdentifier("prod_lambda_url", "string", context.getPackageName()));
        partnerUrl = environment == Environment.TEST ? testUrl : prodUrl;
        lambdaUrl = environment == Environment.TEST ? testLambdaUrl : prodLambdaUrl;
        authToken = context.getString(context.getResources()
                .getIdentifier("auth_token", "string", context.getPackageName()));
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getPartnerUrl() {
        return partnerUrl;
    }

    public String getLambdaUrl() {
        return lambdaUrl;
    }

    /**
     * Appends the path with no separator, so the lambda base URL must already end with a slash;
     * the same holds for the other lambda paths below.
     */
    public String getJobStatusUrl() {
        return lambdaUrl + "job_status";
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public boolean isProduction() {
        return environment == Environment.PROD;
    }

    public Map<String, String> getAuthHeaders() {
        return authRequestHeader;
    }

    public String getIdVerificationUrl() {
        return lambdaUrl + "id_verification";
    }

    public String getIdValidationUrl() {
        return lambdaUrl + "services";
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    /**
     * Equality and hashCode compare only the auth token and the header map; URLs, partner ID,
     * environment and callback URL are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SIDNetData that = (SIDNetData) o;

        if (authToken != null ? !authToken.equals(that.authToken) : that.authToken != null)
            return false;
        return authRequestHeader != null ? authRequestHeader.equals(that.authRequestHeader) : that.authRequestHeader == null;
    }

    @Override
    public int hashCode() {
        int result = authToken != null ? authToken.hashCode() : 0;
        result = 31 * result + (authRequestHeader != null ? authRequestHeader.hashCode() : 0);
        return result;
    }

    public String getPartnerPort() {
        return "8080";
    }

    public String getSidAddress() {
        return null;
    }

    public String getSidPort() {
        return "8443";
    }
}
