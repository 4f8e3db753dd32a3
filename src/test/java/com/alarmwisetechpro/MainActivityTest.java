/*
 * Checks under Robolectric that bringing MainActivity through its startup lifecycle leaves the
 * network manager's getManageEx() nonzero. It also checks that the tables of the three local
 * databases exist.
 */
package com.alarmwisetechpro;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.database.MaDataBase;
import com.database.MaInfoPushDataBase;
import com.database.MaMsmDataBase;
import com.seldeto.manage.NetManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startOpensTheNetworkCoreAndTheStores() {
        // setup() drives create, start, postCreate, resume and visible, so everything started in
        // those callbacks has run before the assertions.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotEquals(0, NetManage.getSingleton().getManageEx());
        // Fresh helper objects query the stores, so the checks see the tables that startup left
        // behind rather than anything the activity holds.
        MaDataBase dataBase = new MaDataBase(activity);
        assertTrue(dataBase.isTableExist(MaDataBase.TABLE_AREA));
        assertTrue(dataBase.isTableExist(MaDataBase.TABLE_DEVICE));
        MaMsmDataBase msmDataBase = new MaMsmDataBase(activity);
        assertTrue(msmDataBase.tabIsExist(MaMsmDataBase.TABLE_DEVICE));
        assertTrue(msmDataBase.tabIsExist(MaMsmDataBase.TABLE_LOG));
        assertTrue(new MaInfoPushDataBase(activity).isTableExist(MaInfoPushDataBase.TABLE_INFO_PUSH));
    }
}
