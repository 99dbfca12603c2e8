/*
 * Keeps question data as JSON text in a local SQLite table with one TEXT column, one string per
 * row. addQuestionsJSON adds rows, getQuestionsJSON copies a stored string into
 * Global.jsonQuestionsString, and deleteQuestions wipes the rows. Each of these methods opens its
 * own database handle.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
     * the table and every string stored in it.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "physics11";
    private static final String TABLE_questions = "questions";
    private static final String jsonString = "jsonString";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_questions + "(" + jsonString + " TEXT)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_questions);

        // Create tables again
        onCreate(db);
    }

// ============================================================================================================================================
//    CRUD Queries // CRUD==> Create Read Write & Delete functions for database
// ============================================================================================================================================


    /*
    // Inserting Questions
*/
    long addQuestionsJSON(String json) {
        // Returns the new row id, or -1 when SQLite rejects the insert.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(jsonString, json); // Question Text
        // Inserting Row
        long newRowId = db.insert(TABLE_questions, null, values);

        db.close(); // Closing database connection
        return newRowId;
    }

    /*
    //This is to Get All JSOn String from database
*/

    Boolean getQuestionsJSON() {
        // Returns true when the table holds at least one row. On an empty table the loop body
        // never runs and Global.jsonQuestionsString keeps whatever value it had before.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from " + TABLE_questions, null);


        // looping through all rows; the last row's JSON string is kept
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Global.jsonQuestionsString = cursor.getString(cursor.getColumnIndex(jsonString));
                cursor.moveToNext();
            }
        }

        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public void deleteQuestions() {
        // Removes every row but keeps the table, so a later addQuestionsJSON can insert again
        // without recreating it.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_questions);
        db.close();
    }


}
