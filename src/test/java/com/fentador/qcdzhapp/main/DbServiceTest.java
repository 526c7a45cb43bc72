/*
 * Runs DbService directly. onStartCommand starts copying the bundled code-table database to
 * Constant.DATABASE_PATH. Each test then polls until one of two things happens: the
 * initBaseDataBase preference turns true and the copy can be queried, or the service stops itself
 * because a directory occupies the target path.
 */
package com.fentador.qcdzhapp.main;

import android.database.sqlite.SQLiteDatabase;

import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.database.DbUtil;
import com.fentador.qcdzhapp.main.service.DbService;
import com.fentador.qcdzhapp.utils.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The hub's start-up work (MainPresent.initDb): the bundled code tables are copied for the H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class DbServiceTest {

    @Test
    public void copiesTheBundledCodeTables() throws Exception {
        DbService service = Robolectric.buildService(DbService.class).create().get();
        service.onStartCommand(null, 0, 1);
        File db = new File(Constant.DATABASE_PATH, Constant.DATABASE_FILENAME);
        for (int i = 0; i < 100 && !SystemUtil.getSharedBoolean("initBaseDataBase", false); i++) {
            idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(SystemUtil.getSharedBoolean("initBaseDataBase", false));
        String json = new DbUtil(SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY))
                .queryAll("CODE_NATCODE", "NAME", "CODE");
        // The JSON is passed as the failure message, so a miss shows what was actually read.
        assertTrue(json, json.contains("\"NAME\":\"中国\""));
    }

    @Test
    public void givesUpWhenAStaleCopyCannotBeRemoved() throws Exception {
        File db = new File(Constant.DATABASE_PATH, Constant.DATABASE_FILENAME);
        // Putting a child inside a directory with the database file's name makes deleting that
        // path fail, because File.delete only removes empty directories.
        File inside = new File(db, "inside");
        // Removes any database file left by the other test, so mkdirs can create the directory in
        // its place.
        db.delete();
        assertTrue(inside.mkdirs() || inside.isDirectory());
        try {
            DbService service = Robolectric.buildService(DbService.class).create().get();
            service.onStartCommand(null, 0, 1);
            for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
                idleMainLooper();
                Thread.sleep(100);
            }
            assertTrue(shadowOf(service).isStoppedBySelf());
        } finally {
            // The child must go before its directory, or the directory's delete fails and later
            // tests find the path taken.
            inside.delete();
            db.delete();
        }
    }
}
