/*
 * Checks the schema that DownloadApkStore creates. The test resets the helper's static instance,
 * builds a store on the test application, and then opens downloadapklog.db read-only. The
 * downloadlog table must have exactly the expected columns in declared order.
 */
package com.dalvino.download.me.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadApkStoreTest {

  @Test
  public void openingTheStoreMakesTheDownloadLogTable() throws Exception {
    // The helper is kept for the process; a test's application is new.
    Field instance = DownloadLogDbHelper.class.getDeclaredField("instance");
    // Setting the static field to null makes the store's constructor build a new helper on this
    // test's application, so the database file is created under it.
    instance.setAccessible(true);
    instance.set(null, null);
    new DownloadApkStore(RuntimeEnvironment.getApplication());
    SQLiteDatabase db = SQLiteDatabase.openDatabase(
        RuntimeEnvironment.getApplication().getDatabasePath("downloadapklog.db").getPath(), null,
        SQLiteDatabase.OPEN_READONLY);
    List<String> columns = new ArrayList<String>();
    try (Cursor cursor = db.rawQuery("PRAGMA table_info(downloadlog)", null)) {
      while (cursor.moveToNext()) {
        columns.add(cursor.getString(cursor.getColumnIndex("name")));
      }
    }
    db.close();
    assertEquals(Arrays.asList("id", "appId", "threadId", "downloadLength", "fileLength", "downloadUrl",
        "state", "packName", "icon", "size", "name"), columns);
  }
}
