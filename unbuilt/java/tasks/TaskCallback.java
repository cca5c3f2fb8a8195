/*
 * Puts many task, database and sign-in callbacks behind one class, where kind and three untyped
 * slots choose what each callback does. Event writes start in b, which builds a nested kind 6
 * instance and hands it to the store. That kind 6 apply then writes the context, event, chunked
 * payload and metadata rows, and kind 7 rebuilds events from those rows. The default apply turns
 * drop counts, upload time and database size into a metrics object. attachCompleter links a
 * completer's cancellation future to an executor task or a coroutine job, then races two tasks
 * into one source, and onComplete and onFailure route sign-in results to handlers.
 */
package tasks;

import A4.E_2;

import C4.s_2;

import D4.u0_2;

import R0.v_2;

import T5.p_2;

import X1.h_2;
import X1.m_2;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import c6.A_2;
import c6.B_2;
import c6.c0_2;
import c6.y_2;

import com.google.android.gms.common.internal.G_2;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import e2.g_2;

import app.helpers.F_2;
import app.helpers.q_2;
import app.helpers.r_2;
import app.helpers.z_2;

import i2.t_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import obnelia.eclectik.com.obnelia.activities.UpgradeAppActivity;
import obnelia.eclectik.com.obnelia.notification.RewardedPackExpiryWorker;

import r1.l_2;
import r1.o_2;

import s4.n_2;

import x.i_2;

/** Callback shared by several task, database and reward flows; {@link #kind} selects the behaviour. */
public final class TaskCallback
    implements Continuation,
        OnCompleteListener,
        OnFailureListener,
        f2.b_2,
        e2.e_2,
        i_2,
        t_2 {

  /**
   * Each callback method switches on kind by itself. apply uses 6 and 7, attachCompleter 9,
   * onComplete 1 and 3, and onFailure 2. Any other value falls to that method's default branch.
   * then, b and onUserEarnedReward ignore kind.
   */
  public final int kind;
  /**
   * The types of first, second and third depend on kind and are cast where used, so a kind paired
   * with the wrong objects fails with ClassCastException.
   */
  public final Object first;
  /**
   * second and third are set once by a constructor and never reassigned, so an instance keeps the
   * same objects for its whole life.
   */
  public final Object second;
  public final Object third;

  /**
   * Nothing is checked here, so objects that don't match the chosen kind's casts only fail when a
   * callback runs.
   */
  public TaskCallback(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  /**
   * authUtils is not stored. Kind 4 reaches the default branch of onFailure.
   */
  public TaskCallback(Q1.d_2 handler, L1.a authUtils, String emailFromDb, String emailFromProvider) {
    this.kind = 4;
    this.first = handler;
    // The default branch of onFailure reads second and third as the two strings for the new
    // s4.d_2, in this order.
    this.second = emailFromDb;
    this.third = emailFromProvider;
  }

  /**
   * Kind 10 reaches the default branch of attachCompleter.
   */
  public TaskCallback(K5.i_2 context, A_2 coroutineStart, p_2 action) {
    // The default branch of attachCompleter casts first to K5.i_2, second to A_2 and third to p_2,
    // matching this argument order.
    this.kind = 10;
    this.first = context;
    this.second = coroutineStart;
    this.third = action;
  }

  @Override
  public Object apply(Object input) {
    // Only case 6 uses this, as the reason passed when the database is full.
    a2.c_2 cacheFullReason = a2.c_2.CACHE_FULL;
    switch (kind) {
      case 6:
        {
          // The database is passed in as input, yet the page figures below are read through
          // store.b().
          final SQLiteDatabase db = (SQLiteDatabase) input;
          final g_2 store = (g_2) first;
          long pageCount =
              store
                  .b()
                  .compileStatement("PRAGMA page_count")
                  .simpleQueryForLong();
          long pageSize =
              store
                  .b()
                  .compileStatement("PRAGMA page_size")
                  .simpleQueryForLong();
          // Database file size. For example, 1000 pages of 4096 bytes is 4,096,000 bytes.
          long dbFileSizeBytes = pageCount * pageSize;
          e2.a limits = store.d;
          // At or over limits.a the event is not inserted. store.k gets 1, CACHE_FULL and the
          // transport name, and -1 is returned instead of a row id.
          if (dbFileSizeBytes >= limits.a) {
            store.k(1L, cacheFullReason, ((X1.i_2) second).a);
            return -1L;
          }
          final X1.i_2 wr = (X1.i_2) second;
          String transportName = wr.a;
          X1.j_2 ev = (X1.j_2) third;
          // An existing context row is reused. Otherwise one is inserted with next_request_ms 0,
          // and with extras only when they are present.
          Long contextId = g_2.c(db, ev);
          // -1 only holds the place, because when contextId is null the insert below replaces it
          // with the new row id.
          long contextId2 = contextId != null ? contextId : -1L;
          if (contextId == null) {
            ContentValues values = new ContentValues();
            values.put("backend_name", ev.a);
            // priority is stored as the integer that h2.a.a derives from ev.c.
            values.put("priority", Integer.valueOf(h2.a.a(ev.c)));
            values.put("next_request_ms", Integer.valueOf(0));
            byte[] extras = ev.b;
            if (extras != null) {
              // Flag 0 is Base64.DEFAULT, so the extras column holds text and not a blob.
              values.put("extras", Base64.encodeToString(extras, 0));
            }
            contextId2 = db.insert("transport_contexts", null, values);
          }
          m_2 eventInputData = wr.c;
          byte[] payload = eventInputData.b;
          // Payloads of up to limits.e bytes stay in the events row. Larger ones leave an empty
          // payload there and go to event_payloads.
          boolean isPayloadInline = payload.length <= limits.e;
          ContentValues values2 = new ContentValues();
          values2.put("context_id", Long.valueOf(contextId2));
          values2.put("transport_name", transportName);
          values2.put("timestamp_ms", Long.valueOf(wr.d));
          values2.put("uptime_ms", Long.valueOf(wr.e));
          values2.put("payload_encoding", eventInputData.a.a);
          values2.put("code", wr.b);
          values2.put("num_attempts", Integer.valueOf(0));
          // kind 7 reads this flag to choose between column 5 and the event_payloads table.
          values2.put("inline", Boolean.valueOf(isPayloadInline));
          values2.put("payload", isPayloadInline ? payload : new byte[0]);
          values2.put("product_id", wr.g);
          values2.put("pseudonymous_id", wr.h);
          values2.put("experiment_ids_clear_blob", wr.i);
          values2.put("experiment_ids_encrypted_blob", wr.j);
          // The event row is inserted first because its id keys the chunk and metadata rows.
          long eventId = db.insert("events", null, values2);
          if (!isPayloadInline) {
            // Payloads above the inline limit are stored in numbered chunks.
            int numChunks = (int) Math.ceil(payload.length / (double) limits.e);
            // sequence_num starts at 1. A 2500-byte payload with a 1000-byte limit gives chunks
            // 0–1000, 1000–2000 and 2000–2500.
            for (int chunk = 1; chunk <= numChunks; chunk++) {
              // The end index is clamped to payload.length, so only the last chunk can be shorter
              // than limits.e.
              byte[] chunkBytes =
                  Arrays.copyOfRange(
                      payload,
                      (chunk - 1) * limits.e,
                      Math.min(chunk * limits.e, payload.length));
              ContentValues values3 = new ContentValues();
              values3.put("event_id", Long.valueOf(eventId));
              values3.put("sequence_num", Integer.valueOf(chunk));
              values3.put("bytes", chunkBytes);
              db.insert("event_payloads", null, values3);
            }
          }
          // One event_metadata row is written per entry.
          for (Object metadata : Collections.unmodifiableMap(wr.f).entrySet()) {
            Map.Entry entry = (Map.Entry) metadata;
            ContentValues values4 = new ContentValues();
            values4.put("event_id", Long.valueOf(eventId));
            values4.put("name", (String) entry.getKey());
            values4.put("value", (String) entry.getValue());
            db.insert("event_metadata", null, values4);
          }
          return Long.valueOf(eventId);
        }
      case 7:
        {
          // Column positions are fixed: 0 event id, 1 transport name, 2 timestamp, 3 uptime, 4
          // encoding, 5 inline payload, 6 code, 7 inline flag, 8 product id, 9 pseudonymous id, 10
          // and 11 the experiment id blobs.
          final Cursor cursor = (Cursor) input;
          // Rows are read until the cursor is exhausted, and the list in second grows in cursor
          // order.
          final g_2 store = (g_2) first;
          while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            // A nonzero column 7 means the payload sits inline in column 5, as kind 6 wrote it.
            boolean isPayloadInline = cursor.getInt(7) != 0;
            // h_2 gathers fields from the columns, and b.b() produces the event once they are
            // filled.
            h_2 b = new h_2();
            // f starts as an empty map, and this loop never adds metadata to it.
            b.f = new HashMap();
            String transportName =
                cursor.getString(1);
            // Throws on the first row without a name. Events read before it stay in the list in
            // second.
            if (transportName == null) {
              throw new NullPointerException("Null transportName");
            }
            b.a = transportName;
            b.d = cursor.getLong(2);
            b.e = cursor.getLong(3);
            if (isPayloadInline) {
              String encodingStr = cursor.getString(4);
              // A null encoding falls back to g_2.f, here and in the chunked branch.
              U1.b_2 encoding =
                  encodingStr == null ? g_2.f : new U1.b_2(encodingStr);
              // The inline payload is taken as the raw blob of column 5 with no reassembly.
              b.c = new m_2(encoding, cursor.getBlob(5));
            } else {
              String encodingStr = cursor.getString(4);
              U1.b_2 encoding =
                  encodingStr == null ? g_2.f : new U1.b_2(encodingStr);
              // Ordering by sequence_num restores chunk order, so the concatenation rebuilds the
              // payload as kind 6 split it.
              Cursor cursor2 =
                  store
                      .b()
                      .query(
                          "event_payloads",
                          new String[] {"bytes"},
                          "event_id = ?",
                          new String[] {String.valueOf(eventId)},
                          null,
                          null,
                          "sequence_num");
              // The first pass sums chunk lengths so the result array is allocated once. The
              // finally closes cursor2 even if reading fails.
              try {
                ArrayList<byte[]> arrayList = new ArrayList<>();
                int totalBytes = 0;
                while (cursor2.moveToNext()) {
                  byte[] chunk = cursor2.getBlob(0);
                  arrayList.add(chunk);
                  totalBytes += chunk.length;
                }
                // With no chunk rows totalBytes stays 0, and the payload becomes an empty array.
                byte[] bytes = new byte[totalBytes];
                int pos = 0;
                for (int i = 0; i < arrayList.size(); i++) {
                  byte[] chunk = arrayList.get(i);
                  System.arraycopy(chunk, 0, bytes, pos, chunk.length);
                  pos += chunk.length;
                }
                b.c = new m_2(encoding, bytes);
              } finally {
                cursor2.close();
              }
            }
            // Null columns leave the matching builder fields unset.
            if (!cursor.isNull(6)) {
              b.b = cursor.getInt(6);
            }
            if (!cursor.isNull(8)) {
              b.g = cursor.getInt(8);
            }
            if (!cursor.isNull(9)) {
              b.h = cursor.getString(9);
            }
            if (!cursor.isNull(10)) {
              b.i = cursor.getBlob(10);
            }
            if (!cursor.isNull(11)) {
              b.j = cursor.getBlob(11);
            }
            // Each event is paired with the transport context in third and appended to the list in
            // second.
            e2.b_2 instance =
                new e2.b_2(
                    eventId,
                    (X1.j_2) third,
                    b.b());
            ((ArrayList) second).add(instance);
          }
          // Results come back only through the list in second, so this branch always returns null.
          return null;
        }
      default:
        {
          // Expects rows of transport name, reason code and drop count at columns 0, 1 and 2.
          final Cursor cursor = (Cursor) input;
          final g_2 logEventStore = (g_2) first;
          // Groups already in the HashMap from second are kept, and new counts are appended to
          // them.
          HashMap hashMap = (HashMap) second;
          while (cursor.moveToNext()) {
            String transportName = cursor.getString(0);
            a2.c_2 rateLimit2;
            // Stored reason codes 0 to 6 map to drop reasons. Any other value is logged and
            // counted as REASON_UNKNOWN.
            switch (cursor.getInt(1)) {
              case 0:
                rateLimit2 = a2.c_2.REASON_UNKNOWN;
                break;
              case 1:
                rateLimit2 = a2.c_2.MESSAGE_TOO_OLD;
                break;
              case 2:
                rateLimit2 = a2.c_2.CACHE_FULL;
                break;
              case 3:
                rateLimit2 = a2.c_2.PAYLOAD_TOO_BIG;
                break;
              case 4:
                rateLimit2 = a2.c_2.MAX_RETRIES_REACHED;
                break;
              case 5:
                rateLimit2 = a2.c_2.INVALID_PAYLOD;
                break;
              case 6:
                rateLimit2 = a2.c_2.SERVER_ERROR;
                break;
              default:
                android.support.v4.media.session.a.l(cursor.getInt(1), "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                rateLimit2 = a2.c_2.REASON_UNKNOWN;
                break;
            }
            long count = cursor.getLong(2);
            // Groups drop counts by transport name, keeping cursor order within each name.
            if (!hashMap.containsKey(transportName)) {
              hashMap.put(transportName, new ArrayList());
            }
            a2.d_2 droppedInfo = new a2.d_2(count, rateLimit2);
            ((List) hashMap.get(transportName)).add(droppedInfo);
          }
          // third gathers the metrics in fields a to d before they are copied into the returned
          // a2.a.
          l_2 logTransportMetrics = (l_2) third;
          // HashMap iteration order is unspecified, so transports may appear in any order.
          for (Object item : hashMap.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            a2.e_2 dropped =
                new a2.e_2((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue()));
            ((ArrayList) logTransportMetrics.b).add(dropped);
          }
          // This value becomes the second argument of the a2.g_2 built below, next to the last
          // upload time.
          long lastLogEventsDropped = logEventStore.b.i();
          SQLiteDatabase db = logEventStore.b();
          // endTransaction in the finally always closes the transaction, and the read commits only
          // when setTransactionSuccessful is reached.
          db.beginTransaction();
          a2.g_2 lastLogEventsDroppedRequest;
          try {
            String sql =
                "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1";
            Cursor metricsCursor = db.rawQuery(sql, new String[0]);
            try {
              // Expects a row in global_log_event_state. Only the first row is read.
              metricsCursor.moveToNext();
              // When the table is empty, moveToNext returns false and getLong throws, so the
              // transaction ends without being marked successful.
              long lastMetricsUpload = metricsCursor.getLong(0);
              lastLogEventsDroppedRequest =
                  new a2.g_2(lastMetricsUpload, lastLogEventsDropped);
            } finally {
              metricsCursor.close();
            }
            db.setTransactionSuccessful();
          } finally {
            db.endTransaction();
          }
          logTransportMetrics.a = lastLogEventsDroppedRequest;
          // The same page_count × page_size size as in kind 6, paired with e2.a.f.a.
          long dbSizeBytes =
              logEventStore.b()
                  .compileStatement("PRAGMA page_count")
                  .simpleQueryForLong()
                  * logEventStore
                      .b()
                      .compileStatement("PRAGMA page_size")
                      .simpleQueryForLong();
          a2.f_2 globalMetrics =
              new a2.f_2(dbSizeBytes, e2.a.f.a);
          logTransportMetrics.c = new a2.b_2(globalMetrics);
          // e.get() supplies the string for field d, cast with no check.
          logTransportMetrics.d = (String) logEventStore.e.get();
          // Fields are cast back to their types, and the list is wrapped unmodifiable so the
          // result can't change the collected drops.
          return new a2.a(
              (a2.g_2) logTransportMetrics.a,
              Collections.unmodifiableList((List) logTransportMetrics.b),
              (a2.b_2) logTransportMetrics.c,
              (String) logTransportMetrics.d);
        }
    }
  }

  @Override
  public Object attachCompleter(x.h_2 completer) {
    switch (kind) {
      case 9:
        {
          // cancelled is shared between the listener on completer.c and the work submitted to
          // first. When completer.c is null, no listener is added.
          AtomicBoolean cancelled = new AtomicBoolean(false);
          // cancelListener and work share the same flag, and this is the only link between the
          // future and the running work.
          i1.p_2 cancelListener = new i1.p_2(cancelled, 0);
          i1.m_2 directExecutor = i1.m_2.INSTANCE;
          x.g_2 cancellationFuture = completer.c;
          if (cancellationFuture != null) {
            cancellationFuture.addListener(cancelListener, directExecutor);
          }
          // q_2 receives the flag, the completer and the T5.a in third, and the v_2 in first runs
          // it.
          q_2 work = new q_2(cancelled, completer, (T5.a) third, 0);
          ((v_2) first).execute(work);
          // The String in second is returned after the work has been submitted.
          return (String) second;
        }
      default:
        {
          K5.i_2 context = (K5.i_2) first;
          // The job is looked up in context under y_2.b. The listener is added only when
          // completer.c is not null.
          c0_2 job = (c0_2) context.get(y_2.b);
          // s_2 wraps the job taken from the context, so the cancellation future's listener can
          // reach that job.
          s_2 cancelJob = new s_2(job, 18);
          i1.m_2 directExecutor = i1.m_2.INSTANCE;
          x.g_2 cancellationFuture = completer.c;
          if (cancellationFuture != null) {
            cancellationFuture.addListener(cancelJob, directExecutor);
          }
          // B_2.b builds a scope from the same context that supplied the job above.
          h6.c_2 scope = B_2.b(context);
          r_2 block = new r_2((p_2) third, completer, null);
          // B_2.q starts block in that scope with the start mode in second, and its result is
          // returned.
          return B_2.q(scope, null, (A_2) second, block, 1);
        }
    }
  }

  /**
   * first, second and third must be a TaskCompletionSource, an AtomicBoolean and a
   * CancellationTokenSource.
   */
  @Override
  public Object then(Task task) {
    // TaskRace attaches this to both tasks. trySet keeps the first success or failure and ignores
    // the later one. A cancelled task only sets the flag the first time, so the shared source is
    // cancelled only once both tasks are cancelled.
    if (task.isSuccessful()) {
      ((TaskCompletionSource) first).trySetResult(task.getResult());
    } else if (task.getException() != null) {
      ((TaskCompletionSource) first).trySetException(task.getException());
    } else if (((AtomicBoolean) second).getAndSet(true)) {
      ((CancellationTokenSource) third).cancel();
    }
    // Always returns a finished task, so the continuation itself never fails.
    return Tasks.forResult(null);
  }

  @Override
  public Object b() {
    // first must be a c2.a, whose d field is the store and whose a field gets the follow-up call.
    c2.a b1 = (c2.a) first;
    g_2 store = (g_2) b1.d;
    X1.j_2 transportContext = (X1.j_2) second;
    X1.i_2 event = (X1.i_2) third;
    // Level 3 is Log.DEBUG. The message is built only when that level is enabled for tag.
    String tag = android.support.v4.media.session.a.v("SQLiteEventStore");
    if (Log.isLoggable(tag, 3)) {
      Log.d(tag, "Storing event with priority=" + transportContext.c + ", name=" + event.a
          + " for destination " + transportContext.a);
    }
    // The event is written through a kind 6 callback before b1.a.a is called.
    store.i(new TaskCallback(store, event, transportContext, 6));
    // Runs only after store.i returns, so if the write throws, b1.a.a is never called.
    b1.a.a(transportContext, 1, false);
    return null;
  }

  @Override
  public void onComplete(Task task) {
    switch (kind) {
      case 1:
        // first is cast to H1.e_2 but used through the O1.b_2 type.
        final O1.b_2 responseHandler = (H1.e_2) first;
        if (task.isSuccessful()) {
          String accountType = (String) task.getResult();
          K2.p_2 provider = (K2.p_2) third;
          // A successful result is read as a String and combined with the string in second and
          // provider fields b and e.
          D1.h_2 response = new D1.h_2(accountType, (String) second, null, provider.b, provider.e);
          responseHandler.h(D1.g_2.c(response));
        } else {
          // A failed task is reported with its exception wrapped by D1.g_2.a.
          responseHandler.h(D1.g_2.a(task.getException()));
        }
        break;
      case 3:
        final Q1.c_2 handler = (Q1.c_2) first;
        // L1.b_2.a runs on the handler's application before either outcome is reported.
        Application application = handler.e();
        L1.b_2.a(application);
        if (task.isSuccessful()) {
          handler.i((s4.c_2) third);
        } else {
          handler.h(D1.g_2.a(task.getException()));
        }
        // Kinds other than 1 and 3 do nothing in onComplete.
        break;
    }
  }

  @Override
  public void onFailure(Exception exception) {
    switch (kind) {
      case 2:
        final Q1.c_2 handler = (Q1.c_2) first;
        Application application = handler.e();
        // As in onComplete case 3, L1.b_2.a runs before the outcome is reported.
        L1.b_2.a(application);
        // An n_2 failure is passed to handler.i with the object in third instead of being reported
        // as an error.
        if (exception instanceof n_2) {
          handler.i((s4.d_2) third);
        } else {
          handler.h(D1.g_2.a(exception));
        }
        break;
      default:
        final Q1.d_2 helper = (Q1.d_2) first;
        if (exception instanceof n_2) {
          // When L1.a.f holds, an n_2 failure is answered with a new s4.d_2 built from the strings
          // in second and third. Otherwise it is logged and a follow-up chain on helper.f handles
          // it.
          if (L1.a.f(helper.f, (D1.b_2) helper.d)) {
            String str1 = (String) second;
            // G_2.e is called on each string before it reaches the s4.d_2 constructor.
            G_2.e(str1);
            String str2 = (String) third;
            G_2.e(str2);
            helper.i(new s4.d_2(str1, str2, null, null, false));
          } else {
            String str = (String) second;
            Log.w("EmailProviderResponseHa", "Got a collision error during a non-upgrade flow", exception);
            // The chain starts from u0_2.J with the email in second, and success goes to r1.j_2
            // and failure to E_2, both bound to helper.
            u0_2.J(helper.f, (D1.b_2) helper.d, str).continueWithTask(new E4.a(10)).addOnSuccessListener(new r1.j_2(helper, str, 8, false)).addOnFailureListener(new E_2(helper, 22));
          }
        } else {
          // Any exception that isn't an n_2 is reported as an error through helper.h.
          helper.h(D1.g_2.a(exception));
        }
        break;
    }
  }
}
