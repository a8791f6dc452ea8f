package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Builds one transaction on a fragment manager and commits it (not once the manager's state is saved). */
public class FragmentTransactionRunner {

    public interface Step {
        void apply(@NonNull FragmentTransaction transaction);
    }

    @NonNull
    private final FragmentManager manager;

    public FragmentTransactionRunner(@NonNull FragmentManager manager) {
        this.manager = manager;
    }

    public void run(@NonNull Step step) {
        if (manager.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        step.apply(transaction);
        transaction.commitNow();
    }
}
