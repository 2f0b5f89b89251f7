/*
 * Shows a dialog with a swipeable image banner, a page indicator, a don't-show-again checkbox and
 * a close button. BaseDialog supplies the window size from the two aspect ratios. The checkbox
 * state is only copied into the public mNoShowIsChecked for other code to read.
 */
package io.github.caldeza.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import io.github.caldeza.databinding.SdkDialogBannerBinding
import io.github.caldeza.model.ImageBanner

internal class BannerDialog(
    private val mActivity: Activity,
    aspectRatioLand: Float,
    aspectRatioPort: Float
) : BaseDialog(mActivity, aspectRatioLand, aspectRatioPort) {

    /**
     * Lazy, so layoutInflater is first used when onCreate sets the content.
     */
    private val mBinding by lazy { SdkDialogBannerBinding.inflate(layoutInflater) }
    var mNoShowIsChecked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(mBinding.root)
        // A transparent window background leaves only the layout's own drawing visible.
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // Fixed list of two banners whose ids, image links and click links pass straight to
        // BannerAdapter.
        val bannerUrls = listOf(
            ImageBanner(
                1,
                "https://banner-cdn.example/v2/project/550723/images/banner/5507231682479363.jpg",
                "https://www.google.com"
            ),
            ImageBanner(
                11,
                "https://banner-cdn.example/v2/project/550723/images/banner/5507231682479443.png",
                "https://www.naver.com"
            )
        )
        mBinding.viewPager.adapter = BannerAdapter(mActivity, bannerUrls)
        // The guard keeps the limit at least 1, which ViewPager2 requires. With two banners the
        // limit is 1, so the other page is built before the user swipes.
        if (bannerUrls.size > 1) {
            mBinding.viewPager.offscreenPageLimit = bannerUrls.size - 1 // 좌우에 미리 뷰를 만들어놓는다
        }
        mBinding.circleIndicator.setViewPager(mBinding.viewPager) // indicator와 viewPager 연동
        mBinding.cbNoShow.setOnClickListener { onCheckboxClicked() }
        mBinding.btnClose.setOnClickListener { dismiss() }
        // Called last so that BaseDialog's resize runs after the content view and listeners are in
        // place.
        super.onCreate(savedInstanceState)
    }

    // 그만보기 checkbox
    private fun onCheckboxClicked() {
        // Copied on every click, so the field always holds the box's latest state.
        mNoShowIsChecked = mBinding.cbNoShow.isChecked
    }
}
