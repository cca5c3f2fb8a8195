/*
 * Base for the app's activities. onCreate gets the BillingManager2 singleton and a SpeechManager
 * kept in a static field, then queues DeferredTask with code 21 on the shared background executor.
 * styleTabs gives a pair of tab labels opposite looks, marking one as selected.
 */
package app.listeners;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

import app.billing.BillingManager2;
import app.billing.SpeechManager;
import app.core.DeferredTask;
import app.executors.AppExecutors;
import obnelia.eclectik.com.obnelia.R;

public abstract class BaseActivity extends AppCompatActivity {

    public SpeechManager speechManager;
    public BillingManager2 database;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        database = BillingManager2.getInstance(getApplication());
        Application application = getApplication();
        // A SpeechManager is built only while SpeechManager.instance is null; after that, each
        // activity reuses the stored one.
        if (SpeechManager.instance == null) {
            synchronized (SpeechManager.lock) {
                SpeechManager.instance = new SpeechManager(application);
            }
        }
        speechManager = SpeechManager.instance;

        Executor executor = AppExecutors.getInstance().backgroundExecutor;

        // The task is queued last, after both fields are set, and runs on the background executor
        // instead of inside onCreate.
        executor.execute(new DeferredTask(this, 21));
    }


    /**
     * The second argument gets the "on" drawable and the dark text colour, the first gets the
     * "off" look; swap the arguments to move the selection.
     */
    public final void styleTabs(TextView no, TextView yes){

        yes.setBackgroundResource(R.drawable.tabs_view_select_on);
        yes.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark2));

        no.setBackgroundResource(R.drawable.tabs_view_select_off);
        no.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

}
