package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * Which of a message screen's menu actions its context menu shows, by message type.
 */
public class MenuHost {

    /** The screen's own choice of menu actions (custom once enabled). */
    public static class OptionConfig {
        @NonNull
        private final MessageContext context;
        private boolean enabled;
        private final Map<Integer, Set<Integer>> typeActions = new LinkedHashMap<>();
        private final Set<Integer> hiddenOptions = new HashSet<>();
        private final List<Function1<MMMessageItem, MenuItem>> extraOptionProviders = new ArrayList<>();

        OptionConfig(@NonNull MessageContext context) {
            this.context = context;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /** The screen chooses its actions itself (else every action of its menus is shown). */
        public boolean isCustom() {
            return enabled;
        }

        /** The actions are offered only on messages of the given types. */
        public void addExclusiveRule(@NonNull List<Integer> messageTypes, @NonNull Set<Integer> actions) {
            for (Integer type : messageTypes) {
                Set<Integer> set = typeActions.get(type);
                if (set == null) {
                    set = new HashSet<>();
                    typeActions.put(type, set);
                }
                set.addAll(actions);
            }
        }

        /** The actions that are done but never shown in the menu. */
        @NonNull
        public Set<Integer> getHiddenOptions() {
            return hiddenOptions;
        }

        /** Items the screen adds to the menu of a message (null: none for that message). */
        @NonNull
        public List<Function1<MMMessageItem, MenuItem>> getExtraOptionProviders() {
            return extraOptionProviders;
        }

        @NonNull
        public List<Function1<MMMessageItem, MenuItem>> extraItemCreators() {
            return extraOptionProviders;
        }

        /** The actions shown on every message: the menus' actions that no rule keeps to some types. */
        @NonNull
        public Set<Integer> commonActions() {
            Set<Integer> common = new HashSet<>();
            ChatMenuSupport support = context.getMenuConfig();
            if (support != null) {
                common.addAll(support.menuActions().keySet());
            }
            for (Set<Integer> actions : typeActions.values()) {
                common.removeAll(actions);
            }
            common.removeAll(hiddenOptions);
            return common;
        }

        /** The actions shown only on the messages of each type. */
        @NonNull
        public Map<Integer, List<Integer>> messageTypeActions() {
            Map<Integer, List<Integer>> result = new HashMap<>();
            for (Map.Entry<Integer, Set<Integer>> entry : typeActions.entrySet()) {
                List<Integer> actions = new ArrayList<>(entry.getValue());
                actions.removeAll(hiddenOptions);
                result.put(entry.getKey(), actions);
            }
            return result;
        }
    }

    @NonNull
    private final OptionConfig optionConfig;

    public MenuHost(@NonNull MessageContext context) {
        optionConfig = new OptionConfig(context);
    }

    @NonNull
    public OptionConfig getOptionConfig() {
        return optionConfig;
    }

    @NonNull
    public OptionConfig menuConfig() {
        return optionConfig;
    }
}
