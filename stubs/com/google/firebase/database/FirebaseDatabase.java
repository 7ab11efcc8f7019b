// Stand-in for the realtime-database SDK: a working replacement over a JSON file that holds the
// whole tree. The file is the system property "firebase.database.file", by default
// stubs/database.json.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
