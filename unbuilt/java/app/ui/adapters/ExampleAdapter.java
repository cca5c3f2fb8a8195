/*
 * Turns a dialog's list into rows for the base adapter S_2. a() reports the row count, f()
 * inflates layoutId under the parent and wraps the view in a v1.a holder, and e() binds a holder
 * at a position. The constructor shown stores the dialog as owner and the layout id, and sets
 * viewType to 1. Each bind reads the dialog's builder afresh, so a change there shows on the next
 * bind. For single-choice rows, binding tints the radio button from theme and builder colours and
 * checks it when the position matches.
 */
package app.ui.adapters;

import app.billing.WebSearchActionCallback;

import Q0.S_2;
import Q0.q0_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

// viewType 1 of ExampleAdapter: material-dialogs' list-items adapter (DefaultRvAdapter), merged into
// the app's example-sentence adapter by the shrinker; library internals, no part of the app.
// The sentence mode (viewType 0) is in src/main/java/app/ui/adapters/ExampleAdapter.java.
public final class ExampleAdapter extends S_2 {
    /**
     * Set by the constructor used. Every method switches on it and casts owner and items to match.
     */
    public final int viewType;
    /**
     * The v1.g_2 dialog in the mode built here. Every method reaches the builder through owner.c,
     * so owner must not be null.
     */
    public final Object owner;
    /**
     * Only the sentence constructor sets this, so it stays null in dialog mode.
     */
    public Object items;
    /**
     * In dialog mode this is the row layout to inflate. In sentence mode, binding row 0 overwrites
     * it with that row's height.
     */
    public int layoutId;

    public ExampleAdapter(v1.g_2 dialog, int layoutResId) {
        this.viewType = 1;
        this.owner = dialog;
        v1.d_2 builder = dialog.c;
        v1.c_2 listItems = builder.f;
        this.layoutId = layoutResId;
    }

    @Override
    public final int a() {
        switch (this.viewType) {
            default:
                ((v1.g_2) this.owner).c.getClass();
                return 0;
        }
    }

    @Override
    public final void e(q0_2 holder, int position) {
        switch (this.viewType) {
            default:
                v1.a itemHolder = (v1.a) holder;
                v1.g_2 dialog = (v1.g_2) this.owner;
                v1.d_2 dialogBuilder = dialog.c;
                dialogBuilder.getClass();
                int selectedIndex = dialogBuilder.I_3;
                itemHolder.a.setEnabled(true);
                // y.e_2.d maps the dialog's E to a choice mode: 1 takes the radio-button path, 2
                // the check-box path, and any other value neither.
                int mode = y.e_2.d(dialog.E);
                if (mode != 1) {
                    if (mode == 2) {
                        CheckBox checkBox = (CheckBox) itemHolder.F;
                        throw null;
                    }
                } else {
                    RadioButton radioButton = (RadioButton) itemHolder.F;
                    // A row is checked when its position equals the builder's index z.
                    boolean isSelected = dialogBuilder.z == position;
                    int themeColor = dialogBuilder.p;
                    // The theme's primary text colour, resolved in the radio button's own context,
                    // decides isLight, which in turn picks the base of disabledColor.
                    boolean isLight = r1.e_2.B(
                            r1.e_2.M(android.R.attr.textColorPrimary, 0, radioButton.getContext()));
                    // Picks opaque black (-16777216) or white (-1), depending on isLight.
                    int disabledColor = r1.e_2.a(isLight ? -16777216 : -1, 0.3f);
                    // ColorStateList uses the first entry that matches. Each state here pairs with
                    // the color at the same index in colors, so both arrays must keep the same
                    // order.
                    int[][] states = {
                            {android.R.attr.state_enabled, -android.R.attr.state_checked},
                            {android.R.attr.state_enabled, android.R.attr.state_checked},
                            {-android.R.attr.state_enabled, -android.R.attr.state_checked},
                            {-android.R.attr.state_enabled, android.R.attr.state_checked}
                    };
                    // Enabled and unchecked uses a themed attribute, enabled and checked uses
                    // builder.p, and both disabled states share disabledColor.
                    int[] colors = {
                            r1.e_2.M(2130903301, 0, radioButton.getContext()),
                            themeColor,
                            disabledColor,
                            disabledColor
                    };
                    // The tint list is rebuilt on every bind, so a recycled row always takes the
                    // current builder.p and theme colours; setButtonTintList needs API 21 or
                    // later.
                    radioButton.setButtonTintList(new ColorStateList(states, colors));
                    radioButton.setChecked(isSelected);
                    radioButton.setEnabled(true);
                }
                throw null;
        }
    }

    @Override
    public final q0_2 f(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            default:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Passing parent with attachToRoot false resolves the row's layout params against
                // parent without adding the view to it.
                View itemView = inflater.inflate(this.layoutId, parent, false);
                v1.g_2 dialog = (v1.g_2) this.owner;
                v1.d_2 builder = dialog.c;
                builder.getClass();
                // If the lookup through builder.a_2 gives null, the same attribute is looked up
                // again through the dialog's context.
                Drawable selector = r1.e_2.Q(builder.a_2, 2130903872);
                if (selector == null) {
                    selector = r1.e_2.Q(dialog.getContext(), 2130903872);
                }
                itemView.setBackground(selector);
                return new v1.a(itemView, this);
        }
    }
}
