package scratch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belrozo.videobox.IMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import videobox.stub.ShadowZoomMessenger;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatStartScratch {
    @Test
    public void start() throws Exception {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp", "bob@xmpp");
        ShadowZoomMessenger.receiveMessage("ann@xmpp", "ann@xmpp", "hi");
        ShadowZoomMessenger.receiveMessage("ann@xmpp", "ann@xmpp", "are you there?");
        ShadowZoomMessenger.receiveMessage("g1", "bob@xmpp", "mockups are up");
        IMActivity activity = Robolectric.buildActivity(IMActivity.class, new Intent().putExtra(IMActivity.EXTRA_TAB, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/chat.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
