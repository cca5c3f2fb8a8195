/*
 * A Runnable that, when run on whatever thread executes it, does the job picked by the id fixed at
 * construction.
 */
package app.billing;

import android.content.Context;

import app.helpers.AppHelpers;

/**
 * taskId picks the job. 0 advances the word of the day.
 */
public final class StartupTask implements Runnable {
    
    public final Context context;
    public final int taskId;
    
    public StartupTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }
    
    @Override
    public final void run() {
        // Any id other than 0 does nothing.
        switch (taskId) {
            case 0:
                // Receives the application context rather than the context that was stored.
                AppHelpers.advanceWordOfTheDay(this.context.getApplicationContext());
                break;
        }
    }
}
