/*
 * Runs one billing or ad-signal job per instance as a Callable, chosen by kind, with its inputs
 * taken from the untyped fields argument, owner and target. Kinds 1–4 read the billing service
 * from client.h under the lock client.a. They then consume a purchase, fetch a purchases Bundle,
 * acknowledge a purchase, or fetch in-app SKU details in batches of 20 and hand them to
 * BillingManager.handleSkuDetails. Kinds 5 and 6 attach a view signal to impression URLs or to a
 * click URL, and throw when none can be attached. A field filled with the wrong type surfaces only
 * as a ClassCastException when call() runs.
 */
package app.billing;

import A4.B_2;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.ads.zzazh;
import com.google.android.gms.internal.ads.zzazi;
import com.google.android.gms.internal.ads.zzbgv;
import com.google.android.gms.internal.ads.zzbhe;
import com.google.android.gms.internal.ads.zzfjo;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

import t2.I_2;

import z2.F_2;
import z2.G_2;

/**
 * BillingTask Class
 */
public final class BillingTask implements Callable {

    /**
     * Selects the branch in call(). The meaning of argument, owner and target depends on kind.
     */
    public final int kind;

    /**
     * call() casts this to the z1.b_2 billing client for kinds 1, 3 and 4, to the SKU type String
     * for kind 2, to the z2.k helper for kinds 5 and 6, and to F_2 otherwise.
     */
    public final Object argument;

    /**
     * call() reads this as the Y4.e_2 consume parameters for kind 1, the billing client for kind
     * 2, the z1.a callback for kind 3, and the SKU id list for kind 4. It is the impression Uri
     * list for kind 5, the click Uri for kind 6, and i2.h_2 otherwise.
     */
    public final Object owner;

    /**
     * call() reads this as the z1.e_2 listener for kind 1, the page token for kind 2, the B_2
     * parameters for kind 3, and the BillingManager for kind 4. It is the Z2.a view wrapper for
     * kinds 5 and 6, and G_2 otherwise.
     */
    public final Object target;

    /**
     * Stores the four values exactly as given with no checks, so the caller must pair each kind
     * with the object types that call() casts for it.
     */
    public BillingTask(Object argument, Object owner, Object target, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.owner = owner;
        this.target = target;
    }

    public BillingTask(BillingManager2 billingManager2, String purchasedSku, Activity activity) {
        this.kind = 0;
        this.target = billingManager2; //BillingManager2
        this.argument = purchasedSku; //String
        this.owner = activity; //Activity
    }

    /**
     * Stores productId in argument and product in target; kind 2 reads these as the SKU type and
     * the page token.
     */
    public BillingTask(z1.b_2 billingClient, String productId, String product)
    {
        this.kind = 2;
        // The client goes into owner because kind 2 reads it from there, whereas kinds 1, 3 and 4
        // read their client from argument.
        this.owner = billingClient; //z1.b_2
        this.argument = productId; //String
        this.target = product; //String
    }

    /**
     * Returns null for kinds 1, 3 and 4, a Bundle for kind 2, a list of Uri for kind 5, the click
     * Uri for kind 6, and TRUE otherwise. Kinds 5 and 6 throw when no signal could be attached.
     */
    @Override
    public final Object call() throws Exception {

        // Kinds 0–6 have branches below; any other kind goes to the default branch.
        switch (this.kind) {
            case 1:
            {
                // Consume: the result is reported only through listener; call() always returns
                // null.
                final z1.b_2 client = (z1.b_2) this.argument; //z1.b_2
                final Y4.e_2 consumeParams = (Y4.e_2)this.owner;

                final z1.e_2 listener = (z1.e_2) this.target;
                // This token from the consume parameters is the one that is logged, sent and
                // reported in every outcome below.
                final String purchaseToken = consumeParams.a;

                try {

                    zze.zzk("BillingClient", "Consuming purchase with token: ".concat(purchaseToken));
                    zzan service;
                    // The service reference is read under client.a and can be reset to null at any
                    // time.
                    synchronized (client.a) {
                        // Only the read is locked. The calls below use this local copy even if
                        // client.h is reset in the meantime.
                        service = client.h;
                    }

                    if (service == null)
                    {
                        // Reports error 119 when the service is gone.
                        client.t(listener, purchaseToken, z1.r_2.l, 119, "Service has been reset to null.", null);
                    }
                    else
                    {
                        int i;
                        String str;

                        // client.m selects the version-9 call with an extras bundle; otherwise the
                        // version-3 call is used, which yields no debug message.
                        if (client.m)
                        {
                            String packageName = client.f.getPackageName();
                            boolean x = client.m;
                            String str2 = client.c;
                            long j = client.y;
                            Bundle bundle = new Bundle();

                            if (x) {
                                zze.zzc(bundle, str2, j);
                            }

                            Bundle response = service.zze(9, packageName, purchaseToken, bundle);
                            // Bundle.getInt yields 0 when RESPONSE_CODE is missing, so a reply
                            // without that key counts as a successful consume below.
                            i = response.getInt("RESPONSE_CODE");
                            str = zze.zzh(response, "BillingClient");
                        }
                        else
                        {
                            i = service.zza(3, client.f.getPackageName(), purchaseToken);
                            // The version-3 call returns only an int code, so the debug message
                            // stays empty.
                            str = "";
                        }

                        // The result object is built in both outcomes but read only on the failure
                        // path.
                        z1.d_2 billingResult = z1.r_2.a(i, str);

                        // Response code 0 means consumed; listener.e() then shows the thank-you
                        // message.
                        if (i == 0)
                        {
                            zze.zzk("BillingClient", "Successfully consumed purchase.");
                            listener.e();
                        }
                        else
                        {
                            // A failure passes the service's own code and message through
                            // billingResult, with 23 as the reported code.
                            client.t(listener, purchaseToken, billingResult, 23, "Error consuming purchase with token. Response code: " + i, null);
                        }
                    }
                }
                catch (DeadObjectException deadObjectException) {
                    // A dead service is reported with z1.r_2.l, the same result used for a null
                    // service, while any other exception uses z1.r_2.j. Both report code 29.
                    client.t(listener, purchaseToken, z1.r_2.l, 29, "Error consuming purchase!", deadObjectException);
                }
                catch (Exception exception) {
                    client.t(listener, purchaseToken, z1.r_2.j, 29, "Error consuming purchase!", exception);
                }

                return null;
            }
            case 2:
            {
                // Returns a Bundle on every path: failures are packed into a Bundle instead of
                // being thrown.
                final z1.b_2 client = (z1.b_2) this.owner;
                final String skuType = (String) this.argument;
                final String pageToken = (String) this.target;

                Bundle bundle;

                try
                {
                    zzan service;
                    synchronized (client.a)
                    {
                        service = client.h;
                    }

                    if (service == null) {
                        // A null service makes no call and yields an error Bundle built from
                        // z1.r_2.l and code 119.
                        bundle = zze.zzn(z1.r_2.l, 119);
                    } else {
                        // Version-3 purchases query for the given SKU type, continuing from
                        // pageToken.
                        bundle = service.zzf(3, client.f.getPackageName(), skuType, pageToken, null);
                    }
                }
                catch (DeadObjectException deadObjectException)
                {
                    // Both catch paths pack code 5 and a message from z1.p_2.a. They differ only
                    // in using z1.r_2.l for a dead service and z1.r_2.j otherwise.
                    bundle = zze.zzo(z1.r_2.l, 5, z1.p_2.a(deadObjectException));
                }
                catch (Exception exception)
                {
                    bundle = zze.zzo(z1.r_2.j, 5, z1.p_2.a(exception));
                }

                return bundle;
            }
            case 3:
            {
                // Acknowledge: failures before a response are reported to callback with code 28.
                final z1.b_2 client = (z1.b_2) this.argument;
                final z1.a callback = (z1.a) this.owner;
                final B_2 params = (B_2) this.target;

                Bundle response;

                try
                {
                    zzan service;
                    synchronized (client.a)
                    {
                        service = client.h;
                    }
                    if (service == null)
                    {
                        // No remote request is made: callback gets z1.r_2.l with code 119, and
                        // call returns at once.
                        client.s(callback, z1.r_2.l, 119, null);
                        return null;
                    }
                    final String packageName = client.f.getPackageName();
                    final String b = params.b;
                    final String str = client.c;
                    final long j = client.y;
                    final Bundle bundle = new Bundle();

                    // Adds the library version and client.y to the request extras.
                    zze.zzc(bundle, str, j);

                    response = service.zzd(9, packageName, b, bundle);
                }
                catch (DeadObjectException deadObjectException)
                {
                    // Every catch returns before response is read, so the lines after the try run
                    // only once a response is assigned. DeadObjectException maps to z1.r_2.l and
                    // other exceptions map to z1.r_2.j.
                    client.s(callback, z1.r_2.l, 28, deadObjectException);
                    return null;
                }
                catch (Exception exception)
                {
                    client.s(callback, z1.r_2.j, 28, exception);
                    return null;
                }
                final int responseCode = zze.zzb(response, "BillingClient");
                final String debugMessage = zze.zzh(response, "BillingClient");
                z1.r_2.a(responseCode, debugMessage);
                return null;
            }
            // Queries in-app SKU details and passes the list to BillingManager.handleSkuDetails.
            case 4:
            {
                final z1.b_2 client = (z1.b_2) this.argument;
                // owner holds the SKU ids, and their order is kept because slices are taken from
                // front to back.
                final ArrayList<String> owner = (ArrayList) this.owner;
                final ArrayList skuDetailsList = new ArrayList();
                final int size = owner.size();
                int i = 0;
                // Every exit from the loop below assigns result, either through the final success
                // or through the first failure.
                J.d_2 result;

                // Query the SKU details in batches of 20
                batches:
                while (true)
                {
                    // An empty id list reaches this point at once and gives response code 0 with
                    // an empty details list.
                    if (i >= size)
                    {
                        result = new J.d_2(0, "", skuDetailsList);
                        break;
                    }

                    int i2 = i + 20;
                    // Slice bounds are clamped to the list size. For 45 ids the slices are 0–20,
                    // 20–40 and 40–45, and the loop then stops with i at 45.
                    int yy = i2 > size ? size : i2;
                    List target = owner.subList(i, yy);

                    // subList is a view of owner and putStringArrayList needs an ArrayList, so the
                    // slice is copied first.
                    final ArrayList<String> arrayList = new ArrayList<>(target);
                    final Bundle bundle = new Bundle();

                    bundle.putStringArrayList("ITEM_ID_LIST", arrayList);
                    bundle.putString("playBillingLibraryVersion", client.c);

                    Bundle response;

                    try
                    {
                        zzan service;

                        // The service is read again for every batch, so a reset between batches
                        // stops the query at the next batch.
                        synchronized (client.a)
                        {
                            service = client.h;
                        }

                        if (service == null)
                        {
                            // Every failure below ends all batches with an error result from
                            // client.r.
                            result = client.r(z1.r_2.l, 119, "Service has been reset to null.", null);
                            break;
                        }

                        // client.n selects the version-10 call. Its extra bundle gets the library
                        // version and enablePendingPurchases only when client.k is at least 9.
                        if (client.n)
                        {
                            final String packageName = client.f.getPackageName();
                            final int xx = client.k;

                            final String str = client.c;
                            final long j = client.y;
                            final Bundle bundle2 = new Bundle();

                            if (xx >= 9)
                            {
                                zze.zzc(bundle2, str, j);
                            }

                            if (xx >= 9) {
                                bundle2.putBoolean("enablePendingPurchases", true);
                            }

                            // The product type is always "inapp".
                            response = service.zzl(10, packageName, "inapp", bundle, bundle2);
                        }
                        else
                        {
                            // Without client.n, the version-3 call takes only the id bundle and no
                            // extra bundle.
                            response = service.zzk(3, client.f.getPackageName(), "inapp", bundle);
                        }
                    }
                    catch (DeadObjectException e4)
                    {
                        // Exceptions here map to code 43, with z1.r_2.l for a dead service and
                        // z1.r_2.j for any other exception.
                        result = client.r(z1.r_2.l, 43, "querySkuDetailsAsync got a remote exception (try to reconnect).", e4);
                        break;
                    }
                    catch (Exception e5)
                    {
                        result = client.r(z1.r_2.j, 43, "querySkuDetailsAsync got a remote exception (try to reconnect).", e5);
                        break;
                    }

                    // A null reply is reported with z1.r_2.r and code 44 and ends all batches.
                    if (response == null)
                    {
                        result = client.r(z1.r_2.r, 44, "querySkuDetailsAsync got null sku details list", null);
                        break;
                    }

                    final String GOT_SKU_DETAILS = "Got sku details: ";
                    final String DETAILS_LIST = "DETAILS_LIST";

                    // A bundle without DETAILS_LIST is an error. A zero response code is then
                    // reported as code 6, because neither details nor an error came back.
                    if (!response.containsKey(DETAILS_LIST))
                    {
                        final int responseCode = zze.zzb(response, "BillingClient");
                        final String debugMessage = zze.zzh(response, "BillingClient");

                        if (responseCode != 0)
                        {
                            result = client.r(z1.r_2.a(responseCode, debugMessage), 23, i2.i_2.h(responseCode, "getSkuDetails() failed. Response code: "), null);
                            break;
                        }
                        else
                        {
                            result = client.r(z1.r_2.a(6, debugMessage), 45, "getSkuDetails() returned a bundle with neither an error nor a detail list.", null);
                            break;
                        }
                    }
                    final ArrayList<String> stringArrayList = response.getStringArrayList(DETAILS_LIST);

                    // Even when the key is present, a null list is an error with code 46, separate
                    // from the missing-key case above.
                    if (stringArrayList == null)
                    {
                        result = client.r(z1.r_2.r, 46, "querySkuDetailsAsync got null response list", null);
                        break;
                    }

                    for (int j = 0; j < ((List)stringArrayList).size(); ++j)
                    {
                        SkuDetails skuDetails;
                        final String json = (String)((List)stringArrayList).get(j);

                        try
                        {
                            // Each entry is a JSON string parsed by the SkuDetails constructor,
                            // which throws JSONException on malformed input.
                            skuDetails = new SkuDetails(json);
                        }
                        catch (JSONException e)
                        {
                            result = client.r(z1.r_2.a(6, "Error trying to decode SkuDetails."), 47, "Got a JSON exception trying to decode SkuDetails.", e);
                            // One undecodable entry aborts all remaining batches, not just this
                            // one.
                            break batches;
                        }

                        StringBuilder sb = new StringBuilder();

                        sb.append(GOT_SKU_DETAILS);
                        sb.append(skuDetails.toString());
                        String s = sb.toString();

                        zze.zzk("BillingClient", s);

                        ((List)skuDetailsList).add(skuDetails);
                    }

                    // Advances to the start of the next slice.
                    i = yy;
                }

                // The final code and debug message are converted by z1.r_2.a on every path,
                // whether it ended in success or failure.
                z1.r_2.a(result.b, (String) result.d);
                // On success this is skuDetailsList, holding the details of every slice in id
                // order. On a failure path it is the list inside the result from client.r, and
                // skuDetailsList is not used.
                final ArrayList<SkuDetails> skuDetails = (ArrayList) result.c;

                ((BillingManager)this.target).handleSkuDetails(skuDetails);
                return null;
            }
            case 5:
            {
                // Adds a view signal as the "ms" parameter to each impression URL.
                final z2.k helper = (z2.k) this.argument;
                // helper.c supplies the signal. Its zzb() is checked before use, and a null there
                // makes the signal empty.
                final zzazh connection = helper.c;

                String viewSignal;

                if (connection.zzb() != null)
                {
                    final Z2.a viewWrapper = (Z2.a) this.target;
                    // Z2.b_2.R unwraps the view from the Z2.a in target, and that view is passed
                    // with helper.b to compute the signal.
                    viewSignal = connection.zzb().zzj(helper.b, (View) Z2.b_2.R(viewWrapper), null);
                }
                else
                {
                    viewSignal = "";
                }

                // An empty signal, including the case where no connection exists, fails the whole
                // call.
                if (TextUtils.isEmpty(viewSignal))
                {
                    throw new Exception("Failed to get view signals.");
                }

                final ArrayList<Uri> arrayList = new ArrayList<>();
                // owner holds the impression URLs, and the output keeps their order and count.
                final Iterator<Uri> iterator = ((List<Uri>)this.owner).iterator();

                while (iterator.hasNext())
                {
                    final Uri uri = iterator.next();

                    // URLs that fail the U check are kept unchanged and logged; the others gain
                    // the ms parameter.
                    if (!z2.k.U(uri, helper.K, helper.L))
                    {
                        final String obj = String.valueOf(uri);
                        final int tag = I_2.b;
                        final String concat = "Not a Google URL: ".concat(obj);
                        u2.k.f(concat);

                        arrayList.add(uri);
                    }
                    else
                    {
                        // z2.k.X returns a URL with ms set to viewSignal and leaves the Uri in the
                        // input list unchanged.
                        arrayList.add(z2.k.X(uri, "ms", viewSignal));
                    }
                }

                // Every input URL is added to the result, so this is empty only when the input
                // list was empty.
                if (!arrayList.isEmpty())
                {
                    return arrayList;
                }
                throw new Exception("Empty impression URLs result.");
            }
            // Adds spam signals to a click URL.
            case 6:
            {
                // owner holds the click URL. signal starts as that URL and is replaced only when
                // an appender returns.
                Uri signal = (Uri) this.owner;
                final z2.k helper = (z2.k) this.argument;

                appendSignals:
                {
                    try
                    {
                        final zzbgv flag = zzbhe.zznv;
                        // The flag is read from q2.t_2.e.c under the key zzbhe.zznv on every call,
                        // so its current value picks the path.
                        final boolean g = (Boolean) q2.t_2.e.c.zzd(flag);
                        final Z2.a viewWrapper = (Z2.a) this.target;

                        // When the flag is on and an appender exists, the appender is used;
                        // otherwise helper.c adds the signals.
                        if (g)
                        {
                            zzfjo appender = helper.d;
                            if (appender != null)
                            {
                                // Leaving the labeled block here skips the helper.c fallback, so
                                // only one appender runs.
                                signal = appender.zza(signal, helper.b, (View) Z2.b_2.R(viewWrapper), null);
                                break appendSignals;
                            }
                        }

                        signal = helper.c.zzd(signal, helper.b, (View) Z2.b_2.R(viewWrapper), null);
                    }
                    catch (zzazi e)
                    {
                        final int tag2 = I_2.b;
                        // A zzazi from either appender is logged and not rethrown. signal then
                        // keeps its input value, and the ms check below decides the outcome.
                        u2.k.g("", e);
                    }
                }

                // Success depends only on an ms query parameter in the final URL, so an input that
                // already carried ms passes even when the catch ran.
                final String queryParameter = signal.getQueryParameter("ms");
                if (queryParameter == null)
                {
                    throw new Exception("Failed to append spam signals to click url.");
                }
                return signal;
            }
            default:
            {
                // Any other kind runs C2.a.a with these arguments and always returns TRUE.
                F_2 source = (F_2)this.argument;
                C2.a.a(source.c, (i2.h_2)this.owner, (G_2) this.target);
                return Boolean.TRUE;
            }
        }
    }
}
