package com.evrivex.enginelib.util;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrivex.enginelib.gen.ShopConfigEntityDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine database's upgrade keeps the rows of a table that gained columns. */
@RunWith(RobolectricTestRunner.class)
public class DBMigrationHelperTest {

    /** A shop config saved before its yes/no column existed survives the upgrade, with the new column off. */
    @Test
    public void rowKeptWhenANewYesNoColumnArrives() {
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        db.execSQL("CREATE TABLE SHOP_CONFIG_ENTITY (SHOP_ID TEXT PRIMARY KEY NOT NULL)");
        db.execSQL("INSERT INTO SHOP_CONFIG_ENTITY VALUES ('s1')");

        DBMigrationHelper.getInstance().migrate(db, ShopConfigEntityDao.class);

        try (Cursor c = db.rawQuery("SELECT SHOP_ID, SHOULD_PRINT_KITCHEN_WITH_MODIFY FROM SHOP_CONFIG_ENTITY", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("s1", c.getString(0));
            assertEquals(0, c.getInt(1));
        }
    }
}
