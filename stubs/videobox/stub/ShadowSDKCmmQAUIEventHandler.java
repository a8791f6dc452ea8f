/*
 * Stand-in for the meeting SDK's webinar Q&A (the native side of us.zoom.internal.event.SDKCmmQAUIEventHandler and the
 * Q&A server behind it): the handler gets its native handle; the webinar's questions and answers, asked, upvoted,
 * dismissed, answered or deleted by the attendees and panelists, are kept here and each change is raised into it.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(className = "us.zoom.internal.event.SDKCmmQAUIEventHandler", isInAndroidSdk = false)
public class ShadowSDKCmmQAUIEventHandler {

    /** A question of the webinar: its upvotes, answers and whether it was dismissed. */
    private static final class Question {
        int upvotes;
        boolean dismissed;
        final List<String> answers = new ArrayList<>();
    }

    private static final Map<String, Question> questions = new LinkedHashMap<>();
    /** Kept across tests, as the handler is a singleton of the app that keeps its handle. */
    private static long handle;

    @RealObject
    private Object realHandler;

    @Implementation
    protected long nativeInit() {
        handle = NativeSinks.register(realHandler);
        return handle;
    }

    @Implementation
    protected void nativeUninit(long nativeHandle) {
        NativeSinks.unregister(nativeHandle);
        handle = 0;
    }

    @Resetter
    public static void reset() {
        questions.clear();
    }

    /** An attendee asks a question. */
    public static void ask(String questionId) {
        questions.put(questionId, new Question());
        NativeSinks.raise(handle, "onRecvQuestions", Collections.singletonList(questionId));
    }

    /** A panelist answers a question (nothing for a question the webinar doesn't have). */
    public static void answer(String questionId, String answerId) {
        Question question = questions.get(questionId);
        if (question != null) {
            question.answers.add(answerId);
            NativeSinks.raise(handle, "onRecvAnswers", Collections.singletonList(answerId));
        }
    }

    public static void upvote(String questionId) {
        Question question = questions.get(questionId);
        if (question != null) {
            question.upvotes++;
            NativeSinks.raise(handle, "onUserUpvoteQuestion", questionId);
        }
    }

    public static void dismiss(String questionId) {
        Question question = questions.get(questionId);
        if (question != null && !question.dismissed) {
            question.dismissed = true;
            NativeSinks.raise(handle, "onUserDismissQuestion", questionId);
        }
    }

    public static void delete(String questionId) {
        if (questions.remove(questionId) != null) {
            NativeSinks.raise(handle, "onUserDeleteQuestion", questionId);
        }
    }

    public static int upvotesOf(String questionId) {
        Question question = questions.get(questionId);
        return question == null ? 0 : question.upvotes;
    }
}
