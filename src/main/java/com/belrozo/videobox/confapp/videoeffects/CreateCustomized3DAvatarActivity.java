package com.belrozo.videobox.confapp.videoeffects;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The avatar builder that the app hands to the video effects (ZmVideoEffectsApi): it builds a new avatar of the
 * user's own by hand, or edits (or styles, once built from a picture) one of them, element by element: one element
 * of each category, chosen in its group. Done keeps the avatar and answers RESULT_OK; leaving drops the changes.
 */
public class CreateCustomized3DAvatarActivity extends ZMActivity {

    public static final String EXTRA_EDIT_AVATAR_TYPE = "extra_edit_avatar_type";
    public static final String EXTRA_EDIT_AVATAR_INDEX = "extra_edit_avatar_index";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZmVideoEffectsMgr mgr = ZmVideoEffectsMgr.getInstance();
        // A missing extra reads as -1. If editing can't start, the screen closes before any layout
        // is set. onDestroy still runs, so stopEditAvatar is called even then.
        if (!mgr.startEditAvatar(getIntent().getIntExtra(EXTRA_EDIT_AVATAR_TYPE, -1),
                getIntent().getIntExtra(EXTRA_EDIT_AVATAR_INDEX, -1))) {
            finish();
            return;
        }
        setContentView(R.layout.zm_create_customized_avatar);
        LinearLayout groups = findViewById(R.id.zm_avatar_elements);
        for (ConfAppProtos.VideoEffectsItemProto category : mgr.getAvatarElementCategories()) {
            TextView name = new TextView(this);
            name.setText(category.getName());
            groups.addView(name);
            RadioGroup group = new RadioGroup(this);
            // This is the element the avatar wears now. If no element's index matches it, the
            // group starts with nothing checked.
            int worn = mgr.getEditedAvatarElement(category.getType());
            for (ConfAppProtos.VideoEffectsItemProto element : mgr.getAvatarElements(category.getType())) {
                RadioButton button = new RadioButton(this);
                button.setText(element.getName());
                // A tap changes the avatar being edited at once; nothing is kept until Done saves
                // it.
                button.setOnClickListener(v -> mgr.selectEditedAvatarElement(category.getType(), element.getIndex()));
                group.addView(button);
                button.setChecked(element.getIndex() == worn);
            }
            groups.addView(group);
        }
        findViewById(R.id.btnAvatarDone).setOnClickListener(v -> {
            // RESULT_OK is set only when the save returns something. Otherwise the screen closes
            // with the default, cancelled result.
            if (mgr.saveEditedAvatar() != null) {
                setResult(RESULT_OK);
            }
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // The edit ends on every exit: Done, back, or a start that failed.
        ZmVideoEffectsMgr.getInstance().stopEditAvatar();
        super.onDestroy();
    }
}
