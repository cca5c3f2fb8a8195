package app.listeners;

import Q0.c0_2;

public final class NoOpFlingListener extends c0_2 {
    public final int type;
    public NoOpFlingListener(int i) {
        this.type = i;
    }
    /**
     * Every branch returns false, whatever the type or velocity.
     */
    @Override
    public final boolean a(int i, int i2) {
        switch (this.type) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
