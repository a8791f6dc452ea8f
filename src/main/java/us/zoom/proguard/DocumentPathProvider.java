package us.zoom.proguard;

import android.content.Context;

import java.io.File;

import us.zoom.libtools.ZmBaseApplication;

// Where the sidecar app's meeting documents are downloaded to and opened from: a folder in the app's own files.
public final class DocumentPathProvider {
    public static final DocumentPathProvider instance = new DocumentPathProvider();

    private static final String DOCUMENTS_DIR = "sidecar_documents";

    private DocumentPathProvider() {
    }

    // The folder's path, or "" when there is no app context yet.
    public String getPath() {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return "";
        }
        return new File(context.getFilesDir(), DOCUMENTS_DIR).getAbsolutePath();
    }
}
