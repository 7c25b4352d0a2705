/*
 * Opens the bundled reda.db asset database, forcing an upgrade whenever its version changes, and
 * looks up rows of the reda table by number. Each lookup returns a cursor already moved to its
 * first row.
 */
package app.screens;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class RedaDatabase extends SQLiteAssetHelper {

    public RedaDatabase(Context context) {
        super(context, "reda.db", null, 1);

        setForcedUpgrade();
    }

    public Cursor queryByNumber(String number) {
        String where = "number=?";

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // The constant 0 is selected under the name _id, so every row returned has the same _id of
        // 0.
        String[] columns = new String[]{"0 _id", "number", "text"};
        queryBuilder.setTables("reda");
        Cursor cursor = queryBuilder.query(sqLiteDatabase, columns, where, new String[]{number}, null, null, null);
        // On no match moveToFirst returns false, and callers get an empty cursor with no current
        // row.
        cursor.moveToFirst();
        return cursor;
    }

}
