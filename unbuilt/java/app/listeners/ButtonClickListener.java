/*
 * Routes a click to one of the six actions of a ControlPanel, chosen by the index fixed at
 * construction. The action is read from the held panel only when the click arrives.
 */
package app.listeners;

import android.view.View;

import app.panel.ControlPanel;
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin;

public final class ButtonClickListener implements View.OnClickListener {
    public final int index;
    public final ControlPanel holder;

    public ButtonClickListener(final ControlPanel holder, final int index) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onClick(
            View view
    ) {
        // The mapping is out of order: 0 → second, 1 → fourth, 2 → third, 3 → fifth, 4 → sixth,
        // and any other index → first.
        switch (this.index) {
            case 0: {
                holder.secondAction.perform();
                return;
            }
            case 1: {
                holder.fourthAction.perform();

                return;
            }
            case 2: {
                holder.thirdAction.perform();

                return;
            }
            case 3: {
                holder.fifthAction.perform();

                return;
            }
            case 4: {
                holder.sixthAction.perform();

                return;
            }
            default: {
                holder.firstAction.perform();
            }

        }
    }
}
