/*
 * Serializable record of one media file: its URL, extra URLs, type, API framework, width and
 * height. Each value is stored as given and read back through a plain getter.
 */
package com.taltarel.global.ssp.part.video.vast.model;

import java.io.Serializable;
import java.util.List;

public class MediaFile implements Serializable {

    private String apiFramework;
    private String type;
    /**
     * Width and height stay 0 until set, so a reader cannot tell an unset size from a real zero.
     */
    private int width;
    private int height;
    private String url;
    /**
     * setExtraUrls keeps the caller's list object itself, not a copy, and getExtraUrls returns
     * that same list.
     */
    private List<String> extraUrls;

    public String getUrl() {
        return url;
    }

    public void setBitrate(int maxBitrate) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExtraUrls(List<String> urls) {
        extraUrls = urls;
    }

    public List<String> getExtraUrls() {
        return extraUrls;
    }

    public void setFramerate(int frameRate) {
    }

    public void setApiFramework(String apiFramework) {
        this.apiFramework = apiFramework;
    }

    public int getHeight() {
        return height;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setScale(int scale) {
    }

    public String getApiFramework() {
        return apiFramework;
    }

    public void setKind(String kind) {
    }

    public void setDepth(int bitDepth) {
    }

    public String getType() {
        return type;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
