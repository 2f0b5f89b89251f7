/*
 * Serializable aggregate for one VAST ad. It holds the ad system, title and landing URL, the
 * playback settings (delay, autoPlay, skippable, active, retry count, time) and a URL list for
 * each tracking event. It also holds the time and percent offset trackers and the AdDetails,
 * MediaFile and VideoInfo objects. Most lists are filled through add methods that append to any
 * list already present, so repeated calls build up one combined list. Mute and unmute URLs are the
 * exception: their setters replace the whole list.
 */
package com.taltarel.global.ssp.part.video.vast.model;

import java.io.Serializable;
import java.util.List;

/**
 * The field types AdDetails, MediaFile, VideoInfo, TimedTracker and PercentTracker are
 * Serializable as well, but the lists serialize only if the List implementations passed in are.
 * Because no serialVersionUID is declared, adding, removing or renaming fields changes the
 * serialized form.
 */
public class VastAd implements Serializable {
    private String adSystem;
    private String adTitle;
    private String landingUrl;
    /**
     * Delay, the flags and retryCount start at explicit defaults of zero or false; time falls back
     * to Java's implicit 0.
     */
    private long delay = 0;
    private boolean autoPlay = false;
    private boolean skippable = false;
    private boolean active = false;
    private int retryCount = 0;

    /**
     * Every list field stays null until its first add or set call with a non-null list, so each
     * list getter can return null and callers must check before iterating.
     */
    private List<String> startUrls;
    private List<String> firstQuartileUrls;
    private List<String> midpointUrls;
    private List<String> endUrls;
    private List<String> impressionUrls;
    private List<String> clickUrls;
    private List<String> companionUrls;
    private List<String> errorUrls;
    private List<String> pauseUrls;
    private List<String> muteUrls;
    private List<String> unmuteUrls;
    private List<String> viewUrls;
    private List<TimedTracker> timeOffsets;
    private List<PercentTracker> percentOffsets;
    private AdDetails adDetails;
    private MediaFile mediaInfo;
    private VideoInfo videoInfo;
    private long time;

    /**
     * Returns the internal list itself, so changes a caller makes here alter this ad's trackers.
     */
    public List<TimedTracker> getTimeOffsets() {
        return timeOffsets;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setMediaInfo(MediaFile mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setAdDetails(AdDetails adDetails) {
        this.adDetails = adDetails;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    /**
     * The first non-null list is adopted as the field itself, not copied, and later calls addAll
     * into that same object. Example: adding [a] and then [b, c] leaves the first caller's list
     * holding [a, b, c]. The first list passed must therefore be mutable, or the next add throws
     * UnsupportedOperationException. Duplicates are kept, and a null argument is ignored.
     */
    public void addTimeOffsets(List<TimedTracker> values) {
        if (values == null) {
            return;
        }

        if (timeOffsets != null) {
            timeOffsets.addAll(values);
        } else {
            timeOffsets = values;
        }
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public List<String> getViewUrls() {
        return viewUrls;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setAdSystem(String adSystem) {
        this.adSystem = adSystem;
    }


    /**
     * Follows the same merge rule as addTimeOffsets: the first list is adopted and later lists are
     * appended to it.
     */
    public void addViewUrls(List<String> values) {
        if (values == null) {
            return;
        }

        if (viewUrls != null) {
            viewUrls.addAll(values);
        } else {
            viewUrls = values;
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public List<String> getEndUrls() {
        return endUrls;
    }

    public void setAdTitle(String title) {
        this.adTitle = title;
    }

    public void addEndUrls(List<String> values) {
        if (values == null) {
            return;
        }

        if (endUrls != null) {
            endUrls.addAll(values);
        } else {
            endUrls = values;
        }
    }

    public void setActive(boolean value) {
        this.active = value;
    }

    public MediaFile getMediaInfo() {
        return mediaInfo;
    }

    /**
     * Follows the same merge rule as addTimeOffsets; error URLs from every call accumulate in
     * order.
     */
    public void addErrorUrls(List<String> values) {
        if (values == null) {
            return;
        }
        if (errorUrls != null) {
            errorUrls.addAll(values);
        } else {
            errorUrls = values;
        }
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void addCompanionUrls(List<String> values) {
        if (values == null) {
            return;
        }
        if (companionUrls != null) {
            companionUrls.addAll(values);
        } else {
            companionUrls = values;
        }
    }

    public List<String> getErrorUrls() {
        return errorUrls;
    }


    public void addFirstQuartileUrls(List<String> values) {
        if (values == null) {
            return;
        }
        if (firstQuartileUrls != null) {
            firstQuartileUrls.addAll(values);
        } else {
            firstQuartileUrls = values;
        }
    }

    public List<String> getCompanionUrls() {
        return companionUrls;
    }


    /**
     * Follows the same merge rule as addTimeOffsets, so adding the same impression URL twice keeps
     * both copies.
     */
    public void addImpressionUrls(List<String> values) {
        if (values == null) {
            return;
        }
        if (impressionUrls != null) {
            impressionUrls.addAll(values);
        } else {
            impressionUrls = values;
        }
    }

    public List<String> getFirstQuartileUrls() {
        return firstQuartileUrls;
    }


    public void addClickUrls(List<String> values) {
        if (values == null) {
            return;
        }
        if (clickUrls != null) {
            clickUrls.addAll(values);
        } else {
            clickUrls = values;
        }
    }


    public int getRetryCount() {
        return retryCount;
    }

    public void addStartUrls(List<String> values) {
        if (values == null) {
            return;
        }
        if (startUrls != null) {
            startUrls.addAll(values);
        } else {
            startUrls = values;
        }
    }

    public long getTime() {
        return time;
    }

    /**
     * Follows the same merge rule as addTimeOffsets for percent trackers; their fired flags carry
     * over unchanged.
     */
    public void addPercentOffsets(List<PercentTracker> values) {
        if (values == null) {
            return;
        }

        if (percentOffsets != null) {
            percentOffsets.addAll(values);
        } else {
            percentOffsets = values;
        }
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }


    public void addPauseUrls(List<String> values) {
        if (values == null) {
            return;
        }
        if (pauseUrls != null) {
            pauseUrls.addAll(values);
        } else {
            pauseUrls = values;
        }
    }

    public AdDetails getAdDetails() {
        return adDetails;
    }


    public void addMidpointUrls(List<String> values) {
        if (values == null) {
            return;
        }
        if (midpointUrls != null) {
            midpointUrls.addAll(values);
        } else {
            midpointUrls = values;
        }
    }

    public String getAdSystem() {
        return adSystem;
    }

    /**
     * Unlike the add methods, this replaces the list, so an earlier call's mute URLs are dropped
     * and a null argument clears them.
     */
    public void setMuteUrls(List<String> urls) {
        muteUrls = urls;
    }


    public List<String> getMuteUrls() {
        return muteUrls;
    }

    /**
     * Replaces rather than appends, as setMuteUrls does.
     */
    public void setUnmuteUrls(List<String> urls) {
        unmuteUrls = urls;
    }


    public List<String> getUnmuteUrls() {
        return unmuteUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public List<String> getStartUrls() {
        return startUrls;
    }

    public List<PercentTracker> getPercentOffsets() {
        return percentOffsets;
    }

    public List<String> getPauseUrls() {
        return pauseUrls;
    }

    public long getDelay() {
        return delay;
    }

    public List<String> getMidpointUrls() {
        return midpointUrls;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isActive() {
        return active;
    }
}
