/*
 * A fling listener that never consumes a fling: both branches return false, so the RecyclerView
 * runs its own default fling whatever the type.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

public final class NoOpFlingListener extends RecyclerView.OnFlingListener {
    public final int type;
    public NoOpFlingListener(int i) {
        this.type = i;
    }
    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        switch (this.type) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
