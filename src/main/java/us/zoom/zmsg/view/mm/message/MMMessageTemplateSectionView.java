/*
 * bindSection rebuilds one card section's views on every call. It clears the old ones, adds the
 * header only for the section at index 0, then adds one view per element in order. The inherited
 * bind is empty, so setMessageItem shows nothing for this view.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.Event;
import us.zoom.proguard.SectionLocation;
import us.zoom.proguard.TemplateData;
import us.zoom.proguard.TemplateElement;
import us.zoom.proguard.TemplateEventListener;
import us.zoom.proguard.TemplateHeader;
import us.zoom.proguard.TemplateSection;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * One section of a bot's card: the card's header above the first section, then the section's elements, a button
 * for each button element (pressing it raises the card's event).
 */
public class MMMessageTemplateSectionView extends AbsMessageView {

    public MMMessageTemplateSectionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void bind(@NonNull MMMessageItem messageItem, boolean hideAvatar) {
    }

    public void bindSection(@NonNull MMMessageItem item, @NonNull TemplateSection section,
                            @Nullable TemplateHeader header, @Nullable TemplateEventListener eventListener,
                            @NonNull SectionLocation location) {
        // Clearing first lets a reused view be bound again without piling its old children under
        // the new ones.
        removeAllViews();
        // The header goes only above section 0, so it appears once per card, and a header with
        // null text is left out.
        if (location.index == 0 && header != null && header.getText() != null) {
            TextView headerView = new TextView(getContext());
            headerView.setText(header.getText());
            addView(headerView);
        }
        for (TemplateElement element : section.getElements()) {
            // Only a type exactly equal to "button" becomes a button; any other type, null
            // included, is shown as plain text.
            if ("button".equals(element.getType())) {
                Button button = new Button(getContext());
                button.setText(element.getText());
                button.setOnClickListener(v -> {
                    // With no event listener, pressing the button does nothing.
                    if (eventListener != null) {
                        // The event carries the item's session and message ids plus this element's
                        // id and text, all captured when the section was bound.
                        eventListener.onTemplateEvent(new Event<>(new TemplateData(item.sessionId, item.messageId,
                                element.getElementId(), element.getText())));
                    }
                });
                addView(button);
            } else {
                TextView text = new TextView(getContext());
                text.setText(element.getText());
                addView(text);
            }
        }
    }
}
