/*
 * Runs one of three startup jobs, chosen by the taskId fixed at construction, on whatever thread
 * calls run. Id 1 does no work itself: it queues a new instance with id 2 on a single-worker
 * executor, so the id 2 work runs off the calling thread. Id 2 passes the context, a new Z.f_2 and
 * the shared executor O0.d_2.a to O0.d_2.t. Every other id runs a one-time locale migration on API
 * 33+ and then sets the flag j.o_2.f. The migration reads the app locales from live delegates.
 * When those are empty, it writes the locales returned by H.e_2.e into the system locale service.
 * It then enables a component that marks the work as done.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import app.helpers.AppHelpers;

import j.y_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * taskId picks the job. 0 advances the word of the day, 1 hands task 2 to a new executor, 2 calls
 * O0.d_2.t, and any other id runs the locale sync.
 */
public final class StartupTask implements Runnable {
    
    /**
     * The locale branch reads this context, and the id 2 task and O0.d_2.t receive it.
     */
    public final Context context;
    /**
     * Only run reads this. Ids other than 1 and 2, including 0 and negative values, reach the
     * default branch.
     */
    public final int taskId;
    
    public StartupTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }
    
    @Override
    public final void run() {
        switch (taskId) {
            default:
                // From API 33, stored locales are copied to the system locale service. The holder
                // service's enabled state marks the copy as done.
                int currentApiVersion = Build.VERSION.SDK_INT;
                if (currentApiVersion >= Build.VERSION_CODES.TIRAMISU) {
                    // The component is named by a class-name string. Its enabled setting is the
                    // lasting marker that is checked just below and set at the end of this block.
                    ComponentName componentName =
                        new ComponentName(this.context,
                            "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // Once the component is enabled, later runs skip this whole block.
                    if (this.context.getPackageManager().getComponentEnabledSetting(componentName) !=
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        // Every path through the labeled block below assigns this before the
                        // emptiness check reads it.
                        O.l_2 appLocales;
                        // The label lets a found locale list jump past the fallback assignment
                        // that the plain loop break leads to.
                        lookup:
                        {
                            if (currentApiVersion >= Build.VERSION_CODES.TIRAMISU) {
                                // Take the locales from the first live delegate's locale service.
                                v.f_2 delegates = j.o_2.s;
                                // The iterator walks the shared collection j.o_2.s, whose elements
                                // are weak references to delegates.
                                v.a delegateIterator = new v.a(delegates);
                                // Cleared weak refs and delegates without a context are skipped.
                                // The first delegate with a context decides; if its locale service
                                // is null, O.l_2.b is used.
                                while (true) {
                                    Object localeManager;
                                    if (delegateIterator.hasNext()) {
                                        // get returns null once the delegate has been collected,
                                        // and the continue then moves on to the next element.
                                        j.o_2 delegate = (j.o_2) ((WeakReference) delegateIterator.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        // The delegate is read as y_2 to reach its context field
                                        // w.
                                        Context delegateContext = ((y_2) delegate).w;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        localeManager = delegateContext.getSystemService("locale");
                                    } else {
                                        // Running out of delegates gives a null service too, so it
                                        // takes the same break below as a delegate whose locale
                                        // service is null.
                                        localeManager = null;
                                    }
                                    if (localeManager != null) {
                                        // j.m_2.a reads a LocaleList from the service object, and
                                        // the list is wrapped into O.m_2 and then O.l_2.
                                        LocaleList locales = j.m_2.a(localeManager);
                                        appLocales = new O.l_2(new O.m_2(locales));
                                        break lookup;
                                    }
                                    // A plain break leaves the loop but stays inside the labeled
                                    // block, so the fallback assignment that follows runs.
                                    break;
                                }
                                appLocales = O.l_2.b;
                            } else {
                                appLocales = j.o_2.c;
                                if (appLocales == null) {
                                    appLocales = O.l_2.b;
                                }
                            }
                        }
                        // Stored locales are written only when the system has none, so a locale
                        // already set there is never overwritten.
                        if (appLocales.a.a.isEmpty()) {
                            // The application's locales have not been defined.
                            // Retrieve and store current locales.
                            String storedLocales = H.e_2.e(this.context);
                            // The app context's own locale service is used here, not a delegate's.
                            // If it is null, nothing is written, but the component below is still
                            // enabled.
                            Object localeManager = this.context.getSystemService("locale");
                            if (localeManager != null) {
                                // The stored string passes through j.l_2.a before j.m_2.b writes
                                // it to the service.
                                j.m_2.b(localeManager, j.l_2.a(storedLocales));
                            }
                        }
                        // Enable the AppLocalesMetadataHolderService since locales are stored
                        this.context.getPackageManager()
                            .setComponentEnabledSetting(componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP);
                    }
                }
                // Set on every run of this branch, including below API 33 and when the component
                // is already enabled.
                j.o_2.f = true;
                break;
            // The calling thread returns at once, and task 2 gets this instance's context.
            case 1:
                // Core size 0, max 1 and an unbounded queue: task 2 runs on one worker that ends
                // once idle.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>())
                    .execute(new StartupTask(this.context, 2));
                break;
            case 2:
                // A fresh Z.f_2, built with 0, is made for each run and passed as the second
                // argument to O0.d_2.t.
                final Z.f_2 readyListener = new Z.f_2(0);
                final i5.e_2 executor = O0.d_2.a;
                // The shared executor and the false flag complete the call, and nothing it
                // produces is kept here.
                O0.d_2.t(this.context, readyListener, executor, false);
                break;
        }
    }
}
