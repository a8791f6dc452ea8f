/*
 * Renders a template message as a vertical run of section views. `bindSections` takes the holder's
 * elements and keeps the `TemplateSection` entries. It gathers every other non-null element into
 * one synthetic section placed first. `addSectionViews` then replaces all children with one new
 * `MMMessageTemplateSectionView` per section, passing each its position, the shared header, the
 * background and the event listener. `bind` itself only loads the sender avatar, so callers must
 * call `bindSections` separately to show content.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.CommandDataHolder;
import us.zoom.proguard.SectionLocation;
import us.zoom.proguard.TemplateElement;
import us.zoom.proguard.TemplateEventListener;
import us.zoom.proguard.TemplateHeader;
import us.zoom.proguard.TemplateSection;
import us.zoom.zmsg.view.mm.MMMessageItem;

public class MMMessageTemplateSectionGroupView extends AbsMessageView{

    public MMMessageTemplateSectionGroupView(Context context) {
        super(context);
        initViews();
    }

    public MMMessageTemplateSectionGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMMessageTemplateSectionGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void bind(@NonNull MMMessageItem messageItem, boolean hideAvatar) {
        // Only the avatar is bound here; section content arrives through `bindSections`.
        messageItem.getMessengerInst().getAvatarLoader().loadAvatar(messageItem.senderId, getAvatarView());
    }

    public void bindSections(MMMessageItem item, CommandDataHolder dataHolder, final int bgResId,
                             TemplateEventListener eventListener) {
        // A null holder or item returns early and leaves the current children in place.
        if (dataHolder == null || item == null) {
            return;
        }
        List<TemplateElement> sections = dataHolder.getElements();
        // An empty element list clears any sections from a previous bind.
        if (CollectionUtil.isEmpty(sections)) {
            removeAllViews();
            return;
        }

        List<TemplateSection> dataList = new ArrayList<>();
        List<TemplateElement> otherSections = new ArrayList<>();
        for (TemplateElement s : sections) {
            // Null elements are dropped from both groups.
            if (s == null) {
                continue;
            }
            if (s instanceof TemplateSection) {
                dataList.add((TemplateSection) s);
            } else {
                otherSections.add(s);
            }
        }
        // elements that are not sections are wrapped into one leading section
        if (!CollectionUtil.isEmpty(otherSections)) {
            TemplateSection templateCardSection = new TemplateSection();
            templateCardSection.setType("section");
            templateCardSection.setStyle(1);
            templateCardSection.setElements(otherSections);

            // Inserting at index 0 makes the wrapped non-section elements the first section shown,
            // with a location index of 0.
            dataList.add(0, templateCardSection);
        }

        addSectionViews(item, dataList, dataHolder.getHeader(), bgResId, eventListener);
    }

    private void initViews() {

    }

    private void addSectionViews(MMMessageItem messageItem, List<TemplateSection> templateSectionList,
                                 TemplateHeader headerSection,
                                 final int bgResId,
                                 TemplateEventListener eventListener) {
        if (CollectionUtil.isEmpty(templateSectionList)) {
            return;
        }

        // Children are cleared before rebuilding, so a rebind replaces the sections instead of
        // appending to them.
        removeAllViews();

        int index = 0;
        for (TemplateSection templateSection : templateSectionList) {
            if (templateSection == null) {
                // A null entry still advances the index so that indices match list positions.
                // Example: for `[a, null, b]`, `a` gets index 0, `b` gets index 2, and both get a
                // count of 3.
                index ++;
                continue;
            }
            // A fresh section view is created on every bind; old views are not reused.
            MMMessageTemplateSectionView sectionView = new MMMessageTemplateSectionView(getContext());
            sectionView.setBackgroundResource(bgResId);
            // Each section view forwards message actions to the same listener this view holds.
            sectionView.setOnMessageActionListener(getOnMessageActionListener());
            SectionLocation sectionLocation = new SectionLocation(templateSection.getSectionId());
            sectionLocation.index = index;
            sectionLocation.count = templateSectionList.size();
            sectionView.bindSection(messageItem, templateSection, headerSection, eventListener, sectionLocation);
            addView(sectionView);
            index ++;
        }
    }

}
