/*
 * Holds process-wide settings in one eagerly created instance: the current session, a QA flag and
 * the endpoint URLs. Navigator.applyConfig fills every URL, clears the session and sets the flag
 * in one pass. The request classes read the URLs when they are constructed, so a request built
 * before configuration gets a null URL. Three of the URLs are format templates that callers
 * complete with String.format.
 */
package com.telsatia.android.core;

import com.telsatia.android.model.Session;

public class AppConfig {

    /**
     * Created at class load, so getInstance never returns null and every caller shares the same
     * fields.
     */
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    private Session session;
    private String statusUrl;
    private String dataUrl;
    private String dictionaryUrl;
    private String preCacheUrl;
    private String preCacheSidUrl;
    /**
     * The vote check and vote submit URLs are format templates; the request classes fill their %s
     * placeholders by position.
     */
    private String voteCheckUrl;
    private String voteSubmitUrl;
    private String registerUrl;
    private String shellDataUrl;
    private boolean qaMode;

    private AppConfig() {
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public void setQaMode(boolean qaMode) {
        this.qaMode = qaMode;
    }

    public boolean isQaMode() {
        return qaMode;
    }

    /**
     * Only the session is dropped; the URLs and the QA flag keep their values.
     */
    public void clearSession() {
        session = null;
    }

    public void setStatusUrl(String url) {
        this.statusUrl = url;
    }

    public String getStatusUrl() {
        return statusUrl;
    }

    public void setDataUrl(String url) {
        this.dataUrl = url;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDictionaryUrl(String url) {
        this.dictionaryUrl = url;
    }

    public String getDictionaryUrl() {
        return dictionaryUrl;
    }

    public void setPreCacheUrl(String url) {
        this.preCacheUrl = url;
    }

    public String getPreCacheUrl() {
        return preCacheUrl;
    }

    public void setPreCacheSidUrl(String url) {
        this.preCacheSidUrl = url;
    }

    public String getPreCacheSidUrl() {
        return preCacheSidUrl;
    }

    public void setVoteCheckUrl(String url) {
        this.voteCheckUrl = url;
    }

    public String getVoteCheckUrl() {
        return voteCheckUrl;
    }

    public void setRegisterUrl(String url) {
        this.registerUrl = url;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setVoteSubmitUrl(String url) {
        this.voteSubmitUrl = url;
    }

    public String getVoteSubmitUrl() {
        return voteSubmitUrl;
    }

    public void setShellDataUrl(String url) {
        this.shellDataUrl = url;
    }

    public String getShellDataUrl() {
        return shellDataUrl;
    }
}
