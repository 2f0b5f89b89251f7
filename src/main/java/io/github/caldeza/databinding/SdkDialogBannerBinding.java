/*
 * Inflates the notice popup layout and looks up its pager, page indicator, do-not-show checkbox
 * and close button once, keeping them as fields. Callers go through inflate, then use getRoot as
 * the dialog's content and the fields to wire up the views.
 */
package io.github.caldeza.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import io.github.caldeza.R;
import me.relex.circleindicator.CircleIndicator3;

/**
 * View binding of layout/sdk_dialog_banner, written as the view binding generator would make it.
 */
public final class SdkDialogBannerBinding {
    private final LinearLayout rootView;
    public final ViewPager2 viewPager;
    public final CircleIndicator3 circleIndicator;
    public final CheckBox cbNoShow;
    public final Button btnClose;

    private SdkDialogBannerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        viewPager = rootView.findViewById(R.id.viewPager);
        circleIndicator = rootView.findViewById(R.id.circleIndicator);
        cbNoShow = rootView.findViewById(R.id.cbNoShow);
        btnClose = rootView.findViewById(R.id.btnClose);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SdkDialogBannerBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, the root comes back detached for the caller to place.
        return new SdkDialogBannerBinding(
                (LinearLayout) inflater.inflate(R.layout.sdk_dialog_banner, null, false));
    }
}
