/*
 * Serializable holder for one ad's media details: a URL, tracking and media URL lists, bitrate,
 * duration, API framework, delivery method and MIME type. Each value is kept as passed and read
 * back through a plain getter. Numeric fields read zero until they are set.
 */
package com.taltarel.global.ssp.part.video.vast.model;

import java.io.Serializable;
import java.util.List;

public class AdDetails implements Serializable {
    private String url;
    /**
     * setTrackingUrls and setMediaUrls store the caller's list object itself rather than a copy,
     * so later changes the caller makes to that list show through the getters.
     */
    private List<String> trackingUrls;
    private List<String> mediaUrls;
    private int bitrate;
    private int duration;
    private String apiFramework;
    private String deliveryMethod;
    private String mimeType;

    public String getApiFramework() {
        return apiFramework;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setApiFramework(String apiFramework) {
        this.apiFramework = apiFramework;
    }

    public void setMediaUrls(List<String> mediaUrls) {
        this.mediaUrls = mediaUrls;
    }

    public List<String> getMediaUrls() {
        return mediaUrls;
    }

    public void setBitrate(int bitRate) {
        this.bitrate = bitRate;
    }

    public void setCodec(String codec){
    }

    public void setTrackingUrls(List<String> urls) {
        this.trackingUrls = urls;
    }

    public int getDuration() {
        return duration;
    }

    public void setLanguage(String language){
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public List<String> getTrackingUrls() {
        return trackingUrls;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getBitrate() {
        return bitrate;
    }


    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getUrl() {
        return url;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

}
