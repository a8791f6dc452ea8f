package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.function.Consumer;

/**
 * Runs a fragment transaction on a fragment manager: begins it, lets the caller fill it, and commits it. After the
 * manager's state is saved the transaction is committed allowing the state loss; a destroyed manager runs nothing.
 */
public class FragmentTransactionHelper {

    @NonNull
    private final FragmentManager manager;

    public FragmentTransactionHelper(@NonNull FragmentManager manager) {
        this.manager = manager;
    }

    public boolean execute(@NonNull Consumer<FragmentTransaction> block) {
        if (manager.isDestroyed()) {
            return false;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        block.accept(transaction);
        if (manager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        return true;
    }

    public boolean run(@NonNull Consumer<FragmentTransaction> block) {
        return execute(block);
    }
}
