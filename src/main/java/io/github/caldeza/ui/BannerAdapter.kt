/*
 * Builds one full-size image page for each ImageBanner entry and, on tap, opens that entry's click
 * link through CustomTabActivityHelper. Views are created in onCreateViewHolder and filled in
 * onBindViewHolder. The item count equals the list size, so adapter positions index straight into
 * mBannerUrls.
 */
package io.github.caldeza.ui

import android.app.Activity
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import io.github.caldeza.R
import io.github.caldeza.model.ImageBanner

internal class BannerAdapter(private val mActivity: Activity, private val mBannerUrls: List<ImageBanner>) :
    RecyclerView.Adapter<BannerAdapter.VH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The ImageView itself is the whole item view, so no layout is inflated and the holder
        // wraps it directly.
        val imageView = ImageView(mActivity)

        // Match-parent in both directions makes each page fill the pager.
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return VH(imageView)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A failed load shows R.drawable.warning in place of the banner image.
        Glide.with(mActivity)
            .load(mBannerUrls[position].imageLink)
            .error(R.drawable.warning)
            .into(holder.imageView)

        // The tap reads holder.adapterPosition when the click happens rather than the position
        // captured at bind time, so it follows the item the holder currently shows.
        holder.imageView.setOnClickListener {
            val uri = Uri.parse(mBannerUrls[holder.adapterPosition].clickLink)
            val customTabsIntent = CustomTabsIntent.Builder().build()
            // CustomTabActivityHelper decides whether a Custom Tab or CustomWebViewFallback opens
            // the link.
            CustomTabActivityHelper.openCustomTab(
                mActivity,
                customTabsIntent,
                uri,
                CustomWebViewFallback()
            )
        }
    }

    override fun getItemCount(): Int {
        return mBannerUrls.size
    }

    inner class VH internal constructor(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
