package app.listeners;

import android.content.Intent;

import app.words.ActivityBinding;
import app.words.WordNotesAdapter;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin;
import obnelia.eclectik.com.obnelia.activities.WordDetailActivity;
import obnelia.eclectik.com.obnelia.dataStructures.WordNotes;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase;
import obnelia.eclectik.com.obnelia.localDatabase.room.WordsDatabase_Impl;

/**
 * One Runnable for three jobs chosen by index, each with its own expected types for target and
 * payload.
 */
public final class BackgroundTask implements Runnable {

    public final int index;
    public final Object target;
    public final Object payload;

    public BackgroundTask(
            int index,
            Object target,
            Object payload
    ) {
        this.index = index;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                int initialState = MainActivityKotlin.INITIAL_STATE;
                // Index 0 needs a MainActivityKotlin target and a Class payload; other types throw
                // ClassCastException.
                MainActivityKotlin target = (MainActivityKotlin) this.target;
                Class<?> payload = (Class<?>) this.payload;
                target.startActivity(new Intent(target, payload));
                // This must come right after startActivity so the slide animation applies to that
                // launch.
                target.overridePendingTransition(R.anim.translate_right_to_left_in, R.anim.translate_right_to_left_out);
                return;
            }
            case 1: {
                // Index 1 writes the notes through notesAdapter, using the context held by an
                // AppContextHolder.
                AppContextHolder target = (AppContextHolder) this.target;
                WordNotes payload = (WordNotes) this.payload;
                ActivityBinding repository =
                        WordsDatabase.getInstance((target).context.getApplicationContext()).wordNotesDao();
                R0.q_2 database = (WordsDatabase_Impl) repository.database;
                database.b();
                database.c();
                // j() sits in finally, so it runs even when the write throws. o() is reached only
                // when the write completes.
                try {
                    WordNotesAdapter adapter = (WordNotesAdapter) repository.notesAdapter;
                    X0.j_2 statement = adapter.a();
                    try {
                        adapter.s(statement, payload);
                        statement.c();
                    } finally {
                        adapter.m(statement);
                    }
                    database.o();
                } finally {
                    database.j();
                }

                return;
            }
            default: {
                // Any other index writes through notesUpdateAdapter, taking the context from the
                // target's field c, which must be a WordDetailActivity.
                r1.j_2 target = (r1.j_2) this.target;
                WordNotes payload = (WordNotes) this.payload;
                ActivityBinding repository =
                        WordsDatabase.getInstance(((WordDetailActivity) target.c).getApplicationContext()).wordNotesDao();
                R0.q_2 database = (WordsDatabase_Impl) repository.database;
                database.b();
                database.c();
                try {
                    WordNotesAdapter adapter = (WordNotesAdapter) repository.notesUpdateAdapter;
                    X0.j_2 statement = adapter.a();
                    try {
                        adapter.s(statement, payload);
                        statement.c();
                    } finally {
                        adapter.m(statement);
                    }
                    database.o();
                } finally {
                    database.j();
                }
            }

        }
    }
}
