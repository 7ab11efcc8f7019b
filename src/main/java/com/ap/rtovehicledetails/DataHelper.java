/*
 * Stores looked-up vehicle records in a local SQLite table and reads the most recent ones back.
 * The constructor opens a writable database through the nested helper and precompiles one
 * 29-parameter insert, which insert_history reuses on every call. insert_history first deletes any
 * row with the same registration number, so a repeated number keeps a single row with a fresh
 * timestamp. getHistory returns up to 50 rows, newest first, as maps keyed by column name. close
 * releases the helper, and this class never reopens the database afterwards.
 */
package com.ap.rtovehicledetails;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;

public class DataHelper {
    private Context context;
    private SQLiteDatabase db;
    private SQLiteStatement insertStmt;
    private OpenHelper openHelper;

    public DataHelper(Context context) {
        this.context = context;
        this.openHelper = new OpenHelper(this.context);
        // Opening the database here runs onCreate or onUpgrade when needed, so the table exists
        // before the insert below is compiled; compileStatement throws if the table is missing.
        this.db = this.openHelper.getWritableDatabase();
        // The column list fixes bind indexes 1 to 29 used in insert_history; id and date are left
        // out, so SQLite assigns the row id and the default timestamp.
        this.insertStmt = this.db.compileStatement("insert into vahan_history(regno,ownername,vehicleclass,makersclass,makersname,fueltype,vehiclecolor,mfgyear,doreg,engineno,chasisno,financier,prevregno,regAuth,aadhar,status, " +
                "registrationValidUpto, taxamount, taxpaiddate, taxvalidupto, bodytype, insvalidfrom, insvalidto,  permitnumber, permittype, permitissueddate,permitValidUpto,fcIssuedDate,fcValidUpto) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    }

    /**
     * Returns the new row id, or 0 if a row with regNo still exists after the delete. Parameters 1
     * to 23 are bound as given, and bindString throws IllegalArgumentException on null, so they
     * must be non-null; the six permit and fitness fields turn null into an empty string.
     */
    public long insert_history(String regNo, String ownerName, String vehicleClass, String makersClass, String makersName, String fuelType,
                               String vehicleColor, String mfgYear, String doReg, String engineNo, String chasisNo, String financier,
                               String prevRegNo, String regAuth, String aadhar, String status, String registrationValidUpto, String taxamount,
                               String taxPaidDate, String taxValidUpto, String bodyType, String insValidFrom, String insValidTo, String permitNumber,
                               String permitType, String permitIssuedDate, String permitValidUpto, String fcIssuedDate, String fcValidUpto) {
        long id = 0;
        // Removing the old row first moves a repeated lookup to the top of getHistory, because the
        // new row gets a new date.
        deleteRegno(regNo);
        // Right after the delete this is normally false; it stops a second row being added if one
        // survived the delete.
        if (!checkRegId(regNo)) {
            this.insertStmt.bindString(1, regNo);
            this.insertStmt.bindString(2, ownerName);
            this.insertStmt.bindString(3, vehicleClass);
            this.insertStmt.bindString(4, makersClass);
            this.insertStmt.bindString(5, makersName);
            this.insertStmt.bindString(6, fuelType);
            this.insertStmt.bindString(7, vehicleColor);
            this.insertStmt.bindString(8, mfgYear);
            this.insertStmt.bindString(9, doReg);
            this.insertStmt.bindString(10, engineNo);
            this.insertStmt.bindString(11, chasisNo);
            this.insertStmt.bindString(12, financier);
            this.insertStmt.bindString(13, prevRegNo);
            this.insertStmt.bindString(14, regAuth);
            this.insertStmt.bindString(15, aadhar);
            this.insertStmt.bindString(16, status);
            this.insertStmt.bindString(17, registrationValidUpto);
            this.insertStmt.bindString(18, taxamount);
            this.insertStmt.bindString(19, taxPaidDate);
            this.insertStmt.bindString(20, taxValidUpto);
            this.insertStmt.bindString(21, bodyType);
            this.insertStmt.bindString(22, insValidFrom);
            this.insertStmt.bindString(23, insValidTo);
            this.insertStmt.bindString(24, permitNumber == null ? "" : permitNumber);
            this.insertStmt.bindString(25, permitType == null ? "" : permitType);
            this.insertStmt.bindString(26, permitIssuedDate == null ? "" : permitIssuedDate);
            this.insertStmt.bindString(27, permitValidUpto == null ? "" : permitValidUpto);
            this.insertStmt.bindString(28, fcIssuedDate == null ? "" : fcIssuedDate);
            this.insertStmt.bindString(29, fcValidUpto == null ? "" : fcValidUpto);
            // executeInsert returns the rowid of the inserted row, or -1 if the insert did not
            // happen.
            id = this.insertStmt.executeInsert();
        }

        return id;
    }

    /**
     * Reads columns by position, so the map keys depend on the table layout in onCreate: index 0
     * is id, 1 to 29 follow the insert order, and the trailing date column is not copied.
     */
    public ArrayList<HashMap<String, String>> getHistory() {
        ArrayList<HashMap<String, String>> apphistoryList = new ArrayList();
        // limit 0,50 means offset 0 and at most 50 rows; date desc puts the latest insert first.
        // Example: after 60 distinct lookups, only the newest 50 come back.
        Cursor cursor = this.db.rawQuery("SELECT  * FROM vahan_history ORDER BY date desc limit 0,50", null);
        // An empty table makes moveToFirst return false, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap();
                map.put("id", cursor.getString(0));
                map.put("regno", cursor.getString(1));
                map.put("ownername", cursor.getString(2));
                map.put("vehicleclass", cursor.getString(3));
                map.put("makersclass", cursor.getString(4));
                map.put("makersname", cursor.getString(5));
                map.put("fueltype", cursor.getString(6));
                map.put("vehiclecolor", cursor.getString(7));
                map.put("mfgyear", cursor.getString(8));
                map.put("doreg", cursor.getString(9));
                map.put("engineno", cursor.getString(10));
                map.put("chasisno", cursor.getString(11));
                map.put("financier", cursor.getString(12));
                map.put("prevregno", cursor.getString(13));
                map.put("regAuth", cursor.getString(14));
                map.put("aadhar", cursor.getString(15));
                map.put("status", cursor.getString(16));
                map.put("registrationValidUpto", cursor.getString(17));
                map.put("taxamount", cursor.getString(18));
                map.put("taxpaiddate", cursor.getString(19));
                map.put("taxvalidupto", cursor.getString(20));
                map.put("bodytype", cursor.getString(21));
                map.put("insvalidfrom", cursor.getString(22));
                map.put("insvalidto", cursor.getString(23));
                map.put("permitnumber", cursor.getString(24));
                map.put("permittype", cursor.getString(25));
                map.put("permitissueddate", cursor.getString(26));
                map.put("permitValidUpto", cursor.getString(27));
                map.put("fcIssuedDate", cursor.getString(28));
                map.put("fcValidUpto", cursor.getString(29));
                apphistoryList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return apphistoryList;
    }

    /**
     * True when at least one row has this registration number; the cursor is closed before
     * returning.
     */
    public boolean checkRegId(String regId) {
        String selectQuery = "SELECT  * FROM vahan_history WHERE regno=?";
        Cursor cursor = this.db.rawQuery(selectQuery, new String[]{String.valueOf(regId)});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    /**
     * Deletes every row whose regno equals the argument; a number that is not stored leaves the
     * table unchanged.
     */
    public void deleteRegno(String regno) {
        this.db.delete("vahan_history", " regno = ?", new String[]{String.valueOf(regno)});
    }

    /**
     * Closing the helper closes the shared database, so insert_history and getHistory on this
     * instance then throw; a new DataHelper is needed to use the table again.
     */
    public void close() {
        if (this.openHelper != null) {
            this.openHelper.close();
        }
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            // Version 2: raising this number makes onUpgrade run on existing installs.
            super(context, "vahaninfo.db", null, 2);
        }

        public void onCreate(SQLiteDatabase db) {
            // The date column defaults to the insert time and drives the newest-first order in
            // getHistory.
            db.execSQL("CREATE TABLE vahan_history (id INTEGER PRIMARY KEY, regno TEXT ,ownername TEXT,vehicleclass TEXT ," +
                    "makersclass TEXT ,makersname TEXT,fueltype TEXT ,vehiclecolor TEXT ,mfgyear TEXT ,doreg TEXT," +
                    "engineno TEXT ,chasisno TEXT ,financier TEXT,prevregno TEXT ,regAuth TEXT ,aadhar TEXT ,status TEXT ," +
                    "registrationValidUpto TEXT ,taxamount TEXT ,taxpaiddate TEXT ,taxvalidupto TEXT ,bodytype TEXT ," +
                    "insvalidfrom TEXT ,insvalidto TEXT ," +
                    "permitnumber TEXT ," +
                    "permittype TEXT ," +
                    "permitissueddate TEXT ," +
                    "permitValidUpto TEXT ," +
                    "fcIssuedDate TEXT ," +
                    "fcValidUpto TEXT ," +
                    "date DATETIME default CURRENT_TIMESTAMP)");
        }

        /**
         * Drops and recreates the table on a version increase, so all stored history is discarded.
         */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS vahan_history");
            onCreate(db);
        }
    }
}
