/*
 * Test helper for compose screens inside an activity. nodes finds the first compose root under the
 * decor view, runs five layout passes of 16 ms each, and returns all of its semantics nodes. texts
 * gathers the Text values of those nodes in node order. click invokes the onClick of the first
 * clickable node whose subtree shows the given text.
 */
package us.zoom.component.businessline.meeting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/** Reads the texts of an activity's compose screen as laid out now, and clicks the node that shows a text. */
public final class ComposeScreen {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ComposeScreen() {
    }

    /**
     * A node can carry several text values, and each is added. If no compose root exists, the
     * result is empty.
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : nodes(activity)) {
            if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
                for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                    texts.add(text.getText());
                }
            }
        }
        return texts;
    }

    @SuppressWarnings("unchecked")
    public static void click(Activity activity, String text) {
        for (SemanticsNode node : nodes(activity)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && textsBelow(node).contains(text)) {
                AccessibilityAction<Function0<Boolean>> action = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
                action.getAction().invoke();
                return;
            }
        }
        throw new AssertionError("nothing to click shows " + text);
    }

    /**
     * A breadth-first walk that starts at the node itself. remove(0) takes from the front, so the
     * texts come level by level.
     */
    private static List<String> textsBelow(SemanticsNode node) {
        List<String> texts = new ArrayList<>();
        List<SemanticsNode> todo = new ArrayList<>();
        todo.add(node);
        while (!todo.isEmpty()) {
            SemanticsNode next = todo.remove(0);
            if (next.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
                for (AnnotatedString text : next.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                    texts.add(text.getText());
                }
            }
            todo.addAll(next.getChildren());
        }
        return texts;
    }

    private static List<SemanticsNode> nodes(Activity activity) {
        ViewRootForTest root = find(activity.getWindow().getDecorView());
        if (root == null) {
            return new ArrayList<>();
        }
        // the screen lays out what changed, as frames would, until nothing is left to lay out
        for (int frame = 0; frame < 5; frame++) {
            root.measureAndLayoutForTest();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), false, true);
    }

    /**
     * Depth-first search that returns the first ViewRootForTest found, or null when the tree has
     * none.
     */
    private static ViewRootForTest find(View view) {
        if (view instanceof ViewRootForTest) {
            return (ViewRootForTest) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewRootForTest found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
