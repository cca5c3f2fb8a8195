// The default type of SpanSizeLookup (the word of the day screen's grid); it comes back with
// WordOfTheDayActivity. Type 0 (the word detail screen) is in src/main/java/app/listeners/.
package app.listeners;

import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.activities.WordOfTheDayActivity;

public final class SpanSizeLookup extends B2.a {
    public final BaseActivity host;
    public final int type;
    public SpanSizeLookup(BaseActivity activity, int i) {
        this.type = i;
        this.host = activity;
    }

    @Override
    public final int l(int i) {

        switch (this.type) {
            default:
                int i2;
                if (((WordOfTheDayActivity) this.host).notesAdapter.getItemLayout(i) == 2131493075) {
                    i2 = 3;

                } else {
                    i2 = 1;
                }
                return i2;
        }
    }
}