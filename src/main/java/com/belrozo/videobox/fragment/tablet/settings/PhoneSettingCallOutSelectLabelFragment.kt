/*
 * Runs a settings dialog where the user picks a call-out label type: 0 none, 1 mobile, 2 home, 3
 * office or 4 other. The view model holds the selected type and the label text. Radio clicks and
 * event-bus label changes write to the view model, and its observers check the matching radio
 * button, record labelType and show or hide the label-target category. The fragment registers on
 * the event bus in onViewCreated; on destroy it unregisters and posts the final label and type as
 * a CallOutLabelResultEvent.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.common.eventbus.Subscribe
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.viewmodel.phone.PhoneSelectLabelCallOutViewModel
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.CallOutLabelChangedEvent
import us.zoom.proguard.CallOutLabelResultEvent
import us.zoom.proguard.EventBusHelper
import us.zoom.proguard.Event2
import us.zoom.proguard.SettingsHostFragment
import us.zoom.proguard.StringUtil
import us.zoom.uicommon.widget.view.ZMSettingsCategory
import us.zoom.videomeetings.R

class PhoneSettingCallOutSelectLabelFragment : BaseSettingsDialogFragment() {
   
    private var radioGroup: RadioGroup? = null
    private var radioNone: RadioButton? = null
    private var radioMobile: RadioButton? = null
    private var radioHome: RadioButton? = null
    private var radioOffice: RadioButton? = null
    private var radioOther: RadioButton? = null
    private var category: ZMSettingsCategory? = null
    private var noSetTipOption: View? = null
    private var stateText: TextView? = null
    /**
     * Selected type kept in step with the view model's count data; this value is reported in the
     * result event on destroy.
     */
    private var labelType = 0
    /**
     * Label text, first from the arguments and later replaced by each CallOutLabelChangedEvent; it
     * is pushed to the view model's text only when type 4 is shown.
     */
    private var label: String = ""
    private val mViewModel by viewModels<PhoneSelectLabelCallOutViewModel>()
    
    private fun bindClickListeners() {
        radioNone?.setOnClickListener(this)
        radioMobile?.setOnClickListener(this)
        radioHome?.setOnClickListener(this)
        radioOffice?.setOnClickListener(this)
        radioOther?.setOnClickListener(this)
        noSetTipOption?.setOnClickListener(this)
    }

    private fun observeData() {
           
        mViewModel.apply {
            
            // A type outside 1..4, including null, checks None and stores 0. For example, type 4
            // checks Other, makes the category visible and sends label to the text data.
            getCountData().observe(this@PhoneSettingCallOutSelectLabelFragment) { event: Event2<Int?> ->
                val type = event.getData()
                radioGroup?.check(
                    when (type) {
                        1 -> R.id.radioCallOutMobile
                        2 -> R.id.radioCallOutHome
                        3 -> R.id.radioCallOutOffice
                        4 -> R.id.radioCallOutOther
                        else -> R.id.radioCallOutNone
                    }
                )
                labelType = type ?: 0
                updateCategoryVisibility(type)
            }

            getTextData().observe(this@PhoneSettingCallOutSelectLabelFragment) { event: Event2<String?> ->
                val value = event.getData()
                // Empty or null text leaves the previous state text in place rather than blanking
                // it.
                if (!StringUtil.isEmptyOrNull(value)) {
                    stateText?.text = value
                }
            }
        }
    }

    private fun applyInitialSelection() {
        // Goes through the count data that observeData already watches, so it must run after
        // observeData and after labelType is read from the arguments.
        mViewModel.setCount(labelType)
        updateCategoryVisibility(labelType)
    }

    override fun setTitleText() {
        val textView = getTitleView()
        textView?.text = context?.getString(R.string.zm_pbx_call_out_label_text_title_553196)
    }

    /**
     * Each radio writes its type index to the view model. The no-set-tip row passes the current
     * label to ZmIconButtonVariation, through the parent fragment manager on tablets and otherwise
     * from this fragment.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.radioCallOutNone -> mViewModel.setCount(0)
            R.id.radioCallOutMobile -> mViewModel.setCount(1)
            R.id.radioCallOutHome -> mViewModel.setCount(2)
            R.id.radioCallOutOffice -> mViewModel.setCount(3)
            R.id.radioCallOutOther -> mViewModel.setCount(4)
            R.id.optionCallOutLabelTargetNoSetTip -> {
                if (ZmDeviceUtils.isTabletNew(context)) {
                    ZmIconButtonVariation.showInFragmentManager(parentFragmentManager, label)
                } else {
                    ZmIconButtonVariation.showInActivity(this, label)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.zm_fragment_pbx_setting_callout_select_label, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The result is posted on every destroy and carries whatever label and labelType hold at
        // that moment.
        EventBusHelper.getInstance().unregister(this)
        EventBusHelper.getInstance().post(CallOutLabelResultEvent(label, labelType))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        radioGroup = view.findViewById(R.id.radioGroupCallOutType)
        radioNone = view.findViewById(R.id.radioCallOutNone)
        radioMobile = view.findViewById(R.id.radioCallOutMobile)
        radioHome = view.findViewById(R.id.radioCallOutHome)
        radioOffice = view.findViewById(R.id.radioCallOutOffice)
        radioOther = view.findViewById(R.id.radioCallOutOther)
        category = view.findViewById(R.id.catCallOutLabelTarget)
        noSetTipOption = view.findViewById(R.id.optionCallOutLabelTargetNoSetTip)
        stateText = view.findViewById(R.id.txtLabelState)

        // Missing arguments give type 0 and an empty label.
        labelType = arguments?.getInt(RESULT_CALL_OUT_LABEL_TYPE) ?: 0
        label = arguments?.getString(RESULT_CALL_OUT_LABEL) ?: ""
        // Registration comes before applyInitialSelection, and the view model is added as a
        // lifecycle observer before it receives the initial count.
        EventBusHelper.getInstance().register(this)
        observeData()
        bindClickListeners()
        lifecycle.addObserver(mViewModel)
        applyInitialSelection()
    }

    /**
     * Guava event-bus handler, called only while this fragment is registered, between
     * onViewCreated and onDestroy.
     */
    @Subscribe
    fun onLabelChanged(event: CallOutLabelChangedEvent) {
        applyLabelEvent(event)
    }

    // 类型 0..3 隐藏标签目标设置，类型 4（其他）时显示
    private fun updateCategoryVisibility(type: Int?) {
        // A null type or any value outside 0..4 matches no branch and leaves the visibility
        // unchanged.
        when (type) {
            0, 1, 2, 3 -> category?.visibility = View.GONE
            4 -> {
                category?.visibility = View.VISIBLE
                // Shows the stored label in stateText, unless the label is empty.
                mViewModel.setText(label)
            }
        }
    }

    /**
     * 处理 EventBus 发来的标签变更事件：保存标签并同步到 ViewModel
     */
    private fun applyLabelEvent(event: CallOutLabelChangedEvent) {
        label = event.label
        // label is assigned before setCount so that, if the count observer makes type 4 visible,
        // it pushes the new label rather than the old one.
        mViewModel.setCount(event.labelType)
        mViewModel.setText(event.label)
    }

    companion object {
        private const val TAG = "PhoneSettingCallOutSelectLabelFragment"
        const val RESULT_CALL_OUT_LABEL = "result_call_out_label"
        const val RESULT_CALL_OUT_LABEL_TYPE = "result_call_out_label_type"

        @JvmStatic
        fun show(
            fragment: Fragment?,
            labelType: Int,
            label: String
        ) {
            // A SettingsHostFragment shows the dialog itself. Any other fragment goes through its
            // child fragment manager, and a null fragment passes a null manager on.
            if (fragment is SettingsHostFragment) {
                val dialog = PhoneSettingCallOutSelectLabelFragment()
                val args = Bundle()
                args.putInt(RESULT_CALL_OUT_LABEL_TYPE, labelType)
                args.putString(RESULT_CALL_OUT_LABEL, label)
                dialog.arguments = args
                fragment.showDialog(dialog)
            } else {
                showInFragmentManager(fragment?.childFragmentManager, labelType, label)
            }
        }

        @JvmStatic
        fun showInFragmentManager(
            fm: FragmentManager?,
            labelType: Int,
            label: String
        ) {
            // Uses the same argument keys that onViewCreated reads back.
            val args = Bundle()
            args.putInt(RESULT_CALL_OUT_LABEL_TYPE, labelType)
            args.putString(RESULT_CALL_OUT_LABEL, label)
            SettingsHostFragment.showFragment(
                fm, PhoneSettingCallOutSelectLabelFragment::class.java.name, args
            )
        }

        @JvmStatic
        fun showInActivity(
            fragment: Fragment?,
            labelType: Int,
            label: String
        ) {
            val args = Bundle()
            args.putInt(RESULT_CALL_OUT_LABEL_TYPE, labelType)
            args.putString(RESULT_CALL_OUT_LABEL, label)
            // Returns without showing anything when fragment is null.
            SimpleActivity.show(
                fragment ?: return,
                PhoneSettingCallOutSelectLabelFragment::class.java.name,
                args,
                0,
                2
            )
        }
    }
}
