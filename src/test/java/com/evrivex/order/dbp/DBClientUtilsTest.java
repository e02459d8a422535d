package com.evrivex.order.dbp;

import static org.junit.Assert.assertEquals;

import com.evrivex.order.app.BaseApplication;
import com.evrivex.order.dbp.entity.PrintTaskEntity;
import com.evrivex.order.gen.PrintTaskEntityDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The app's print-task database keeps a queued print task, so that it can be resumed after the
 * database (or the app) is closed and opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DBClientUtilsTest {

    @After
    public void tearDown() {
        DBClientUtils.INSTANCE.closeDb();
    }

    @Test
    public void printTaskIsKeptAcrossReopen() {
        // An earlier test's screen may have left the database of its own app open.
        DBClientUtils.INSTANCE.closeDb();
        DBClientUtils.INSTANCE.initDb(RuntimeEnvironment.getApplication());
        PrintTaskEntity task = new PrintTaskEntity();
        task.setPrintIp("192.168.1.50");
        task.setPrintType(1);
        task.setPrintData("ticket-bytes");
        task.setPrintAddTime(System.currentTimeMillis());
        task.setOrderNo("A001");
        DBClientUtils.INSTANCE.callBlocking(session -> session.getPrintTaskEntityDao().insert(task));

        DBClientUtils.INSTANCE.closeDb();

        List<PrintTaskEntity> kept = DBClientUtils.INSTANCE.callBlocking(session ->
                session.getPrintTaskEntityDao().queryBuilder()
                        .where(PrintTaskEntityDao.Properties.PrintIp.eq("192.168.1.50")).list());
        assertEquals(1, kept.size());
        assertEquals("A001", kept.get(0).getOrderNo());
        assertEquals("ticket-bytes", kept.get(0).getPrintData());
        assertEquals(1, kept.get(0).getPrintType());
    }
}
