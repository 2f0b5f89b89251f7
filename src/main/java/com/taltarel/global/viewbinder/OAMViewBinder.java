/*
 * Mutable holder of native ad view settings. The root view id is final and given at construction.
 * Every other setting starts at a default and changes through a setter that returns the same
 * object, so a chain of setters configures one instance. Each getter returns the value as last
 * set.
 */
package com.taltarel.global.viewbinder;

import android.view.View;

import com.taltarel.global.enums.OAMPrivacyIconPosition;

/**
 * The app's native layout for OAMNative: the root view (a LinearLayout child of the OAMNative) and
 * the ids of its icon, title, description, main image and call-to-action views; the privacy icon's
 * visibility, size and margins (dp) and corner. With useTemplate the ad builds its own views and the
 * ids are not used. Fluent setters return this for chaining.
 */
public class OAMViewBinder {
    /**
     * The only setting without a setter, fixed for the life of the binder.
     */
    private final int nativeAdViewId;
    /**
     * View.NO_ID until set, so an unset id differs from any real view id.
     */
    private int iconImageId = View.NO_ID;
    private int titleId = View.NO_ID;
    private int descId = View.NO_ID;
    private int callToActionId = View.NO_ID;
    private int mainImageId = View.NO_ID;
    /**
     * By default the privacy icon is shown at 16 by 16 dp in the top right corner with no margins,
     * unlike AdPopcornViewBinder, whose unset values are 0 and false.
     */
    private boolean privacyIconVisibility = true;
    private int privacyIconWidth = 16;
    private int privacyIconHeight = 16;
    private OAMPrivacyIconPosition privacyIconPosition = OAMPrivacyIconPosition.TOP_RIGHT;
    private int privacyIconLRMargin = 0;
    private int privacyIconTBMargin = 0;
    /**
     * Off by default.
     */
    private boolean useTemplate = false;

    public OAMViewBinder(int nativeAdViewId) {
        this.nativeAdViewId = nativeAdViewId;
    }

    public int getNativeAdViewId() {
        return nativeAdViewId;
    }

    public OAMViewBinder setIconImageId(int iconImageId) {
        this.iconImageId = iconImageId;
        return this;
    }

    public int getIconImageId() {
        return iconImageId;
    }

    public OAMViewBinder setTitleId(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public int getTitleId() {
        return titleId;
    }

    public OAMViewBinder setDescId(int descId) {
        this.descId = descId;
        return this;
    }

    public int getDescId() {
        return descId;
    }

    public OAMViewBinder setCallToActionId(int callToActionId) {
        this.callToActionId = callToActionId;
        return this;
    }

    public int getCallToActionId() {
        return callToActionId;
    }

    public OAMViewBinder setMainImageId(int mainImageId) {
        this.mainImageId = mainImageId;
        return this;
    }

    public int getMainImageId() {
        return mainImageId;
    }

    public OAMViewBinder setPrivacyIconVisibility(boolean visible) {
        this.privacyIconVisibility = visible;
        return this;
    }

    /**
     * Boolean getters keep the get prefix, so callers use getPrivacyIconVisibility and
     * getUseTemplate, not is-forms.
     */
    public boolean getPrivacyIconVisibility() {
        return privacyIconVisibility;
    }

    public OAMViewBinder setPrivacyIconWidth(int width) {
        this.privacyIconWidth = width;
        return this;
    }

    public int getPrivacyIconWidth() {
        return privacyIconWidth;
    }

    public OAMViewBinder setPrivacyIconHeight(int height) {
        this.privacyIconHeight = height;
        return this;
    }

    public int getPrivacyIconHeight() {
        return privacyIconHeight;
    }

    /**
     * Any value is stored, null included; once the value is replaced, nothing here falls back to
     * TOP_RIGHT.
     */
    public OAMViewBinder setPrivacyIconPosition(OAMPrivacyIconPosition position) {
        this.privacyIconPosition = position;
        return this;
    }

    public OAMPrivacyIconPosition getPrivacyIconPosition() {
        return privacyIconPosition;
    }

    /**
     * LR is one margin for both left and right; TB below is one margin for top and bottom.
     */
    public OAMViewBinder setPrivacyIconLRMargin(int margin) {
        this.privacyIconLRMargin = margin;
        return this;
    }

    public int getPrivacyIconLRMargin() {
        return privacyIconLRMargin;
    }

    public OAMViewBinder setPrivacyIconTBMargin(int margin) {
        this.privacyIconTBMargin = margin;
        return this;
    }

    public int getPrivacyIconTBMargin() {
        return privacyIconTBMargin;
    }

    public OAMViewBinder setUseTemplate(boolean useTemplate) {
        this.useTemplate = useTemplate;
        return this;
    }

    public boolean getUseTemplate() {
        return useTemplate;
    }
}
