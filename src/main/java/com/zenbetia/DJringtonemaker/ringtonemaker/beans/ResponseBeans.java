/*
 * Holds the configuration returned as the body of the call in SplashActivity and kept in
 * SplashActivity.config. Every flag and count is a String. isFullSplash is compared with "1", and
 * admobCount is parsed to an int by SelectRingToneTextActivity to space interstitials. Fields stay
 * null until set, so any value left unset reaches callers as null.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.beans;

import java.util.ArrayList;

public class ResponseBeans {
    /**
     * Interstitial interval as text: with "4", an ad is due on every fourth accepted Next click;
     * it must parse to a nonzero int, or that click does nothing.
     */
    private String admobCount;
    private String amb_app_id;
    private String amb_banner_id;
    /**
     * Ad unit id passed to InterstitialAd.load for the splash ad.
     */
    private String amb_inter_id;
    private String amb_native_id;
    /**
     * One of two separate lists of DataBeans, the other being ringtones; either may be null, so
     * callers must check before iterating.
     */
    private ArrayList<DataBeans> data;
    private String fbBannerId;
    private String fbadCount;
    private String fbfullId;
    private String isBannerHome;
    private String isBannermyRingtone;
    private String isFbBannerHome;
    private String isFbBannermyRingtone;
    private String isFbEnable;
    /**
     * Switch for the splash interstitial; only the exact "1" enables it, so "true" or " 1" leave
     * it off.
     */
    private String isFullSplash;
    private String isnativeringtonedetail;
    private String isnativeronclose;
    private String isonlineringtoneenable;
    private String privacy_url;
    private ArrayList<DataBeans> ringtones;
    private String status;

    /**
     * Returns the raw string; converting it, and handling a failed conversion, is left to the
     * caller.
     */
    public String getAdmobCount() {
        return admobCount;
    }

    public String getAmb_app_id() {
        return amb_app_id;
    }

    public String getAmb_banner_id() {
        return amb_banner_id;
    }

    public String getAmb_inter_id() {
        return amb_inter_id;
    }

    public String getAmb_native_id() {
        return amb_native_id;
    }

    public ArrayList<DataBeans> getData() {
        return data;
    }

    public String getFbBannerId() {
        return fbBannerId;
    }

    public String getFbadCount() {
        return fbadCount;
    }

    public String getFbfullId() {
        return fbfullId;
    }

    public String getIsBannerHome() {
        return isBannerHome;
    }

    public String getIsBannermyRingtone() {
        return isBannermyRingtone;
    }

    public String getIsFbBannerHome() {
        return isFbBannerHome;
    }

    public String getIsFbBannermyRingtone() {
        return isFbBannermyRingtone;
    }

    public String getIsFbEnable() {
        return isFbEnable;
    }

    public String getIsFullSplash() {
        return isFullSplash;
    }

    public String getIsnativeringtonedetail() {
        return isnativeringtonedetail;
    }

    public String getIsnativeronclose() {
        return isnativeronclose;
    }

    public String getIsonlineringtoneenable() {
        return isonlineringtoneenable;
    }

    public String getPrivacy_url() {
        return privacy_url;
    }

    public ArrayList<DataBeans> getRingtones() {
        return ringtones;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Each setter stores the given value as is, without trimming or checks.
     */
    public void setAdmobCount(String admobCount) {
        this.admobCount = admobCount;
    }

    public void setAmb_app_id(String amb_app_id) {
        this.amb_app_id = amb_app_id;
    }

    public void setAmb_banner_id(String amb_banner_id) {
        this.amb_banner_id = amb_banner_id;
    }

    public void setAmb_inter_id(String amb_inter_id) {
        this.amb_inter_id = amb_inter_id;
    }

    public void setAmb_native_id(String amb_native_id) {
        this.amb_native_id = amb_native_id;
    }

    public void setData(ArrayList<DataBeans> data) {
        this.data = data;
    }

    public void setFbBannerId(String fbBannerId) {
        this.fbBannerId = fbBannerId;
    }

    public void setFbadCount(String fbadCount) {
        this.fbadCount = fbadCount;
    }

    public void setFbfullId(String fbfullId) {
        this.fbfullId = fbfullId;
    }

    public void setIsBannerHome(String isBannerHome) {
        this.isBannerHome = isBannerHome;
    }

    public void setIsBannermyRingtone(String isBannermyRingtone) {
        this.isBannermyRingtone = isBannermyRingtone;
    }

    public void setIsFbBannerHome(String isFbBannerHome) {
        this.isFbBannerHome = isFbBannerHome;
    }

    public void setIsFbBannermyRingtone(String isFbBannermyRingtone) {
        this.isFbBannermyRingtone = isFbBannermyRingtone;
    }

    public void setIsFbEnable(String isFbEnable) {
        this.isFbEnable = isFbEnable;
    }

    public void setIsFullSplash(String isFullSplash) {
        this.isFullSplash = isFullSplash;
    }

    public void setIsnativeringtonedetail(String isnativeringtonedetail) {
        this.isnativeringtonedetail = isnativeringtonedetail;
    }

    public void setIsonlineringtoneenable(String isonlineringtoneenable) {
        this.isonlineringtoneenable = isonlineringtoneenable;
    }

    public void setPrivacy_url(String privacy_url) {
        this.privacy_url = privacy_url;
    }

    public void setRingtones(ArrayList<DataBeans> ringtones) {
        this.ringtones = ringtones;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
