/*
 * Shows a phone tab banner whose views are inflated into this FrameLayout once and then filled in
 * by bind from a PhoneTabBannerBean. bind hides each optional text when it is null. It measures
 * the title against the parent's inner width and caps it at 100dp, so longer titles scroll. It
 * then rebuilds the action row from the bean's actions. onMeasure limits the banner's own height
 * to a dimension resource. bind reads the parent's measured width, so the title height is only
 * right if the parent has already been measured.
 */
package com.belrozo.videobox.view.sip.phonetab

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import kotlin.math.min

import us.zoom.proguard.DensityUtil
import us.zoom.proguard.PhoneTabBannerBean
import us.zoom.proguard.PhoneTabBannerBinding
import us.zoom.proguard.PhoneTabBannerIconAction
import us.zoom.proguard.PhoneTabBannerTextAction
import us.zoom.videomeetings.R

class PhoneTabBannerView : FrameLayout {

    companion object {
        private const val TAG = "PhoneTabBannerView"
    }
    /**
     * Created once in the three-argument constructor, which the other two constructors delegate
     * to.
     */
    private val binding: PhoneTabBannerBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Passing true attaches the inflated layout to this view, so its views become children of
        // the banner.
        binding = PhoneTabBannerBinding.inflate(LayoutInflater.from(context), this, true)

    }

    fun bind(bean: PhoneTabBannerBean) {
        binding.apply {
            tvTitle.text = bean.title
            // This lets the title scroll inside the capped height that is set below.
            tvTitle.movementMethod = ScrollingMovementMethod()
            // Null hides the view, and the text is set to an empty string so text from an earlier
            // bind does not stay behind.
            tvWarning.visibility = if(bean.warning == null) GONE else VISIBLE
            tvWarning.text = bean.warning ?: ""
            tvContent.visibility = if(bean.content == null) GONE else VISIBLE
            tvContent.text = bean.content ?: ""
            tvJsAction.visibility = if(bean.jsAction == null) GONE else VISIBLE
            tvJsAction.text = bean.jsAction ?: ""

            // 按父布局的可用宽度重新测量标题，以得到正确的高度
            val maxWidth = tvTitle.width
            // The parent can be null or something other than a ViewGroup while detached. In that
            // case the title's own current width is used, which is 0 before its first layout.
            val business = parent
            val viewGroup =
                if (business is ViewGroup) {
                    business
                } else null
            val maxBussWidth =
                if(viewGroup != null){
                    // For example, a parent measured at 1080px with 32px padding on each side
                    // gives the title an exact width of 1016px.
                    viewGroup.measuredWidth - viewGroup.paddingLeft - viewGroup.paddingRight
                }else {
                    maxWidth
                }
            // An unspecified height lets the title report the full height of its wrapped text
            // before the cap is applied.
            tvTitle.measure(MeasureSpec.makeMeasureSpec(maxBussWidth,MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED))
            // 设置一个最大高度，超出部分滚动展示
            tvTitle.layoutParams.height = min(tvTitle.measuredHeight, DensityUtil.dip2px(context, 100f))

            // Clearing first keeps repeated binds from adding the same actions twice.
            actionContainer.removeAllViews()
            bean.actions.forEach {
                when(it) {
                    is PhoneTabBannerTextAction -> {
                        actionContainer.addView(
                            TextView(context).apply {
                                text = it.text
                                val textSize = 14f
                                setTextSize(textSize)
                                contentDescription =
                                    resources.getString(R.string.zm_accessibility_button_99142,
                                    it.text)
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    // 36 is in raw pixels, not dp.
                                    val marginStart = 36
                                    setMargins(marginStart, 0, 0, 0)
                                }

                                val textColor = R.color.zm_v1_blue_B400
                                setTextColor(resources.getColor(textColor))
                                setOnClickListener(it.clickListener)
                            }
                        )
                    }

                    is PhoneTabBannerIconAction -> {
                        actionContainer.addView(
                            ImageView(context).apply {
                                // Icon actions get the same 36px start margin and click wiring as
                                // text actions. Their accessibility text comes straight from the
                                // action.
                                setImageResource(it.iconRes)
                                contentDescription = it.description
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    val marginStart = 36
                                    setMargins(marginStart, 0, 0, 0)
                                }
                                setOnClickListener(it.clickListener)
                            }
                        )
                    }
                    else -> {}
                }
            }
        }

        // Asks for a new layout so the new title height and action views take effect.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's measure mode is kept and only the size is capped. For example, AT_MOST
        // 600px with a 400px maximum becomes AT_MOST 400px.
        val spec = MeasureSpec.getMode(heightMeasureSpec)
        val height = min(
            MeasureSpec.getSize(heightMeasureSpec),
            resources.getDimensionPixelSize(R.dimen.zm_sip_phone_tab_banner_max_height)
        )
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, spec))
    }
}
