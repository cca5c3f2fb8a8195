package app.listeners;

import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;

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
            case 0:
                int i3;
                if (((WordDetailActivity) this.host).synonymAdapter.getItemLayout(i) == 2131493075) {
                    i3 = 3;
                } else {
                    i3 = 1;
                }
                return i3;
        }
    }
}
