/*
 * Serializable description of one video: location, width, height, format and maximum bitrate, each
 * set and read through plain accessors. The int fields read zero until they are set.
 */
package com.taltarel.global.ssp.part.video.vast.model;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    private String location;
    private int width;
    private int height;
    private String format;
    /**
     * Holds exactly what setMaxBitrate receives, with no range check or unit conversion, so zero
     * can mean either unset or a real value of zero.
     */
    private int maxBitrate;

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public String getFormat() {
        return format;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getWidth() {
        return width;
    }

    public void setFramerate(int frameRate) {
    }

    public void setCodec(String codec) {

    }

    public String getLocation() {
        return location;
    }

    public void setBufferSize(int bufferSize) {
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }


}
