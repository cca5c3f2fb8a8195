// Stands for the Firebase Realtime Database client (firebase-database is not served): DatabaseError.
// The in-memory tree never refuses a read, so nothing cancels a listener and nothing makes one.
package com.google.firebase.database;

/**
 * Has none of the SDK's accessors, such as getMessage.
 */
public class DatabaseError {
    private DatabaseError() {
    }
}
