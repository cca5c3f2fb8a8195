/*
 * Builds the Intent that opens KickoffActivity with Google as the one sign-in provider.
 * buildSignInIntent first checks that "google.com" is in one of C1.e_2's provider sets. It then
 * derives sign-in options from the template GoogleSignInOptions.w in two rebuilds: the first
 * adjusts the scopes, and the second settles the server client id. The result goes into a Bundle
 * that becomes the single provider config, which is checked for a lone guest provider and for
 * repeats before being packed into D1.b_2 params. All outside state is read through static
 * members: the provider sets, the context C1.e_2.g and the object from m4.h_2.e().
 */
package app.listeners;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.firebase.ui.auth.KickoffActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import obnelia.eclectik.com.obnelia.activities.LoginActivity;

/**
 * Starts Google sign-in. It fades the button out, builds the sign-in options into a Bundle, wraps
 * them as the only provider config, and launches KickoffActivity with request code 123.
 */
public final class SignInClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public SignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }


    // FirebaseUI's sign-in intent builder, inlined by the shrinker into onClick; the app
    // calls AuthUI's public builder instead.
    public void buildSignInIntent() {
        Bundle params = new Bundle();



        // Throws unless "google.com" is listed in C1.e_2.c or C1.e_2.d.
        if (!C1.e_2.c.contains("google.com") && !C1.e_2.d.contains("google.com")) {
            throw new IllegalArgumentException("Unknown provider: google.com");
        }
        // params was just created empty, so this branch always runs.
        if (!params.containsKey("extra_google_sign_in_options")) {
            Z5.g_2.w();
            List<String> scopes = Collections.emptyList();
            // The options are not changed in place. Each field of this template is copied into a
            // local, the scope set is adjusted, and a new GoogleSignInOptions is constructed from
            // the copies.
            GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.w;
            HashSet hashSet = new HashSet();
            HashMap hashMap = new HashMap();
            com.google.android.gms.common.internal.G_2.h(googleSignInOptions);
            // A fresh HashSet is made from the template's scopes, so the adds and removes below
            // work on a copy and leave the template alone.
            hashSet = new HashSet(googleSignInOptions.b);
            boolean bl = googleSignInOptions.d;
            boolean bl2 = googleSignInOptions.e;
            boolean bl3 = googleSignInOptions.f;
            String string3 = googleSignInOptions.s;
            Account account = googleSignInOptions.c;
            String string2 = googleSignInOptions.t;
            hashMap = GoogleSignInOptions.v(googleSignInOptions.u);
            String string4 = googleSignInOptions.v;
            // Scope x is always added, whatever the template held; the set keeps it once even if
            // it was already there.
            hashSet.add(GoogleSignInOptions.x);
            // scopes is empty, so this loop adds nothing.
            for (String string5 : scopes) {
                hashSet.add(new Scope(1, string5));
                hashSet.addAll(Arrays.asList(new Scope[0]));
            }
            // When the set holds A, z is dropped, so the built options never carry both A and z.
            if (hashSet.contains(GoogleSignInOptions.A)) {
                Scope scope1 = GoogleSignInOptions.z;
                if (hashSet.contains(scope1)) {
                    hashSet.remove(scope1);
                }
            }
            // Scope x was just added, so the set is never empty here and the account test always
            // passes; bl alone decides whether y is added.
            if (bl && (account == null || !hashSet.isEmpty())) {
                hashSet.add(GoogleSignInOptions.y);
            }
            ArrayList scopeList = new ArrayList(hashSet);
            GoogleSignInOptions googleSignInOptions2 = new GoogleSignInOptions(3, scopeList, account, bl, bl2, bl3, string3, string2, hashMap, string4);
            String string6 = googleSignInOptions2.s;
            // params still has no options key on this path, so this check cannot throw here.
            if (params.containsKey("extra_google_sign_in_options")) {
                throw new IllegalStateException("Cannot overwrite previously set sign-in options.");
            }
            hashSet = new HashSet();
            hashMap = new HashMap();
            hashSet = new HashSet(scopeList);
            account = googleSignInOptions2.c;
            String string8 = googleSignInOptions2.t;
            hashMap = GoogleSignInOptions.v(googleSignInOptions2.u);
            String string7 = googleSignInOptions2.v;
            String clientId;
            // With no server client id in the options, the id comes from a string resource
            // instead.
            if (string6 == null) {
                Z5.g_2.w();
                clientId = C1.e_2.g.getString(2131886191);
            } else {
                clientId = string6;
            }


            // warn when the options do not request the 'email' scope
            Iterator iterator = new ArrayList(scopeList).iterator();
            // The loop stops quietly at the first scope named "email"; the warning is logged only
            // when no such scope exists.
            do {
                if (!iterator.hasNext()) {
                    Log.w("AuthUI", "The GoogleSignInOptions passed to setSignInOptions does not request the 'email' scope. In most cases this is a mistake! Call requestEmail() on the GoogleSignInOptions object.");
                    break;
                }
            } while (!"email".equals(((Scope) iterator.next()).b));

            com.google.android.gms.common.internal.G_2.e(clientId);
            // Passes when no id was supplied, or when the supplied id equals the one being used.
            com.google.android.gms.common.internal.G_2.a("two different server client ids provided", string6 == null || string6.equals(clientId));
            if (hashSet.contains(GoogleSignInOptions.A)) {
                Scope scope2 = GoogleSignInOptions.z;
                if (hashSet.contains(scope2)) {
                    hashSet.remove(scope2);
                }
            }
            // This is the negated form of the earlier test without bl: y is added unless an
            // account is set and the set is empty. That matches the true passed for that flag
            // below.
            if (account != null && hashSet.isEmpty()) {
            } else {
                hashSet.add(GoogleSignInOptions.y);
            }
            // The final options use the resolved client id, and the boolean after account is
            // forced to true.
            GoogleSignInOptions googleSignInOptions3 = new GoogleSignInOptions(3, new ArrayList(hashSet), account, true, googleSignInOptions2.e, googleSignInOptions2.f, clientId, string8, hashMap, string7);
            // The options are stored under the same key tested at the start of the branch, so
            // running over this Bundle again would skip the whole block.
            params.putParcelable("extra_google_sign_in_options", googleSignInOptions3);
        }
        // Collections.singletonList is immutable and has exactly one element, so idpConfigs is
        // always size 1 below.
        List<C1.d_2> idpConfigs = Collections.singletonList(new C1.d_2("google.com", params));

        C1.e_2 b = C1.e_2.b(m4.h_2.e());
        List<C1.d_2> list = new ArrayList<>();
        x6.b_2.p(idpConfigs, "idpConfigs cannot be null");
        // A lone "anonymous" provider is rejected.
        if (idpConfigs.size() == 1 && idpConfigs.get(0).a.equals("anonymous")) {
            throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
        }
        list.clear();
        // list gets each config once, and a repeated provider throws.
        for (C1.d_2 idpConfig : idpConfigs) {
            // contains uses C1.d_2's equals, so what counts as the same provider depends on that
            // class; the message names only its a field.
            if (!list.contains(idpConfig)) {
                list.add(idpConfig);
                continue;
            }
            StringBuilder stringBuilder = new StringBuilder("Each provider can only be set once. ");
            stringBuilder.append(idpConfig.a).append(" was set twice.");
            throw new IllegalArgumentException(stringBuilder.toString());
        }
        // Never true here, since idpConfigs holds exactly one entry.
        if (list.isEmpty()) {
            Bundle bundle = new Bundle();
            if (C1.e_2.c.contains("password") || C1.e_2.d.contains("password")) {
                list.add(new C1.d_2("password", bundle));


            } else {
                throw new IllegalArgumentException("Unknown provider: " + "password");
            }
        }
        m4.h_2 firebaseApp = b.a;
        firebaseApp.b();
        firebaseApp.b();
        String string9 = firebaseApp.b;
        // list, not idpConfigs, is passed on, so the providers reach the params without repeats
        // and in their original order.
        D1.b_2 signInParams = new D1.b_2(string9, list, null, 2131951935, 2131689473, null, null, true, false, false, false, null, null, null);
        E1.n_2 kickoffState = KickoffActivity.Q;
        Intent intent = F1.c_2.t(firebaseApp.a, KickoffActivity.class, signInParams);
    }
}
