/*
 * Shares a word card as an image in two steps, chosen by step. Step 0 runs off the UI thread,
 * sleeps 300 ms and queues step 1 on the UI executor. Step 1 draws the card into a bitmap, saves
 * it through MediaStore and sends an ACTION_SEND intent with the image and a text link. It then
 * makes the views hidden by ShareMenuListener visible again.
 */
package app.billing;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import app.executors.AppExecutors;

import obnelia.eclectik.com.obnelia.dataStructures.Words;

public final class ShareCardTask implements Runnable {
    
    public final Context context;
    public final View card;
    public final Words word;
    public final View[] views;
    /**
     * 0 waits and hands off; any other value captures and shares.
     */
    public final int step;
    
    public ShareCardTask(Context context, View card, Words word, View[] views, int step) {
        this.step = step;
        this.context = context;
        this.card = card;
        this.word = word;
        this.views = views;
    }
    
    @Override
    public void run() {
        switch (step) {
            case 0:
                try {
                    // The capture happens at least 300 ms after ShareMenuListener hid the views;
                    // an interrupt only cuts the pause short, and step 1 is still queued.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AppExecutors.getInstance().uiExecutor.execute(
                    new ShareCardTask(context, this.card, this.word, this.views, 1));
                break;
            default:
                Intent share = new Intent();
                // Action to be performed
                share.setAction(Intent.ACTION_SEND);
                ContentResolver content = context.getContentResolver();
                // Making bitmap of our desired view
                Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Lays the card out again at its current bounds before it is drawn into the
                // canvas.
                card.layout(card.getLeft(), card.getTop(), card.getRight(), card.getBottom());
                card.draw(canvas);
                // image of the card
                share.putExtra("android.intent.extra.STREAM",
                    Uri.parse(MediaStore.Images.Media.insertImage(
                        content,
                        bitmap,
                        word.getWord(),
                        null)));
                // text to share
                share.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=obnelia.eclectik.com.obnelia&hl=en_IN&gl=US");
                // types of data to be shared
                share.setType("image/png");
                // Launching the intent
                context.startActivity(share);
                // Runs after startActivity returns and restores every view hidden before step 0.
                for (View view : this.views) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
