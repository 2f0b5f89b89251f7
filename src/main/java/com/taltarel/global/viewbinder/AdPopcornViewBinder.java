/*
 * Immutable set of native ad view settings made through the nested Builder. The Builder's
 * constructor requires the root view id, and every other setting is optional and returns the
 * Builder for chaining. build copies the Builder's values into final fields. Settings never set
 * keep Java defaults: 0 for ids, sizes, corner and margins, and false for privacy icon visibility
 * and template mode.
 */
package com.taltarel.global.viewbinder;

/**
 * The views of a native ad for the server's own ads: the root view and, inside it, the views that
 * take the ad's texts and images; the privacy icon's visibility, size (dp), corner (0..3, the
 * OAMPrivacyIconPosition order) and margins (dp); in template mode the ad builds the views itself.
 */
public class AdPopcornViewBinder {
    public final int nativeAdViewId;
    public final int iconImageViewId;
    public final int titleViewId;
    public final int descViewId;
    public final int callToActionId;
    public final int mainImageViewId;
    public final boolean privacyIconVisibility;
    public final int privacyIconWidth;
    public final int privacyIconHeight;
    public final int privacyIconPosition;
    public final int privacyIconLeftRightMargin;
    public final int privacyIconTopBottomMargin;
    public final boolean useTemplate;

    /**
     * Values are copied, so changing the Builder after build leaves this binder as it was.
     */
    private AdPopcornViewBinder(Builder builder) {
        nativeAdViewId = builder.nativeAdViewId;
        iconImageViewId = builder.iconImageViewId;
        titleViewId = builder.titleViewId;
        descViewId = builder.descViewId;
        callToActionId = builder.callToActionId;
        mainImageViewId = builder.mainImageViewId;
        privacyIconVisibility = builder.privacyIconVisibility;
        privacyIconWidth = builder.privacyIconWidth;
        privacyIconHeight = builder.privacyIconHeight;
        privacyIconPosition = builder.privacyIconPosition;
        privacyIconLeftRightMargin = builder.privacyIconLeftRightMargin;
        privacyIconTopBottomMargin = builder.privacyIconTopBottomMargin;
        useTemplate = builder.useTemplate;
    }

    public static class Builder {
        /**
         * The one value every binder has, fixed when the Builder is made.
         */
        private final int nativeAdViewId;
        /**
         * Left unset, an id stays 0, not View.NO_ID as in OAMViewBinder.
         */
        private int iconImageViewId;
        private int titleViewId;
        private int descViewId;
        private int callToActionId;
        private int mainImageViewId;
        /**
         * False unless set, so a binder built without this call holds false for icon visibility.
         */
        private boolean privacyIconVisibility;
        private int privacyIconWidth;
        private int privacyIconHeight;
        private int privacyIconPosition;
        private int privacyIconLeftRightMargin;
        private int privacyIconTopBottomMargin;
        private boolean useTemplate;

        public Builder(int nativeAdViewId) {
            this.nativeAdViewId = nativeAdViewId;
        }

        public Builder iconImageViewId(int id) {
            this.iconImageViewId = id;
            return this;
        }

        public Builder titleViewId(int id) {
            this.titleViewId = id;
            return this;
        }

        public Builder descViewId(int id) {
            this.descViewId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            this.callToActionId = id;
            return this;
        }

        public Builder mainImageViewId(int id) {
            this.mainImageViewId = id;
            return this;
        }

        public Builder privacyIconVisibility(boolean visible) {
            this.privacyIconVisibility = visible;
            return this;
        }

        /**
         * Width and height are set separately; setting one leaves the other at 0.
         */
        public Builder privacyIconWidth(int width) {
            this.privacyIconWidth = width;
            return this;
        }

        public Builder privacyIconHeight(int height) {
            this.privacyIconHeight = height;
            return this;
        }

        public Builder privacyIconPosition(int position) {
            // Stored as given; nothing here keeps the value in 0..3.
            this.privacyIconPosition = position;
            return this;
        }

        /**
         * One margin serves both left and right; the next setter gives one margin for top and
         * bottom.
         */
        public Builder privacyIconLeftRightMargin(int margin) {
            this.privacyIconLeftRightMargin = margin;
            return this;
        }

        public Builder privacyIconTopBottomMargin(int margin) {
            this.privacyIconTopBottomMargin = margin;
            return this;
        }

        public Builder useTemplate(boolean useTemplate) {
            this.useTemplate = useTemplate;
            return this;
        }

        /**
         * Each call makes a new binder from the current values, so one Builder can produce several
         * binders.
         */
        public AdPopcornViewBinder build() {
            return new AdPopcornViewBinder(this);
        }
    }
}
