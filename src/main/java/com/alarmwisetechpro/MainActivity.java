/*
 * Startup activity: onCreate obtains the NetManage singleton and constructs the three database
 * objects with this context. No reference to them is kept past onCreate.
 */
package com.alarmwisetechpro;

import android.app.Activity;
import android.os.Bundle;

import com.database.MaDataBase;
import com.database.MaInfoPushDataBase;
import com.database.MaMsmDataBase;
import com.seldeto.manage.NetManage;

/**
 * The start: opens the network manager and the app's stores.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetManage.getSingleton();
        new MaDataBase(this);
        MaMsmDataBase msmDataBase = new MaMsmDataBase(this);
        // Both table setups run on the same MaMsmDataBase instance, the device table before the
        // log table.
        msmDataBase.initDeviceTable();
        msmDataBase.initLogTable();
        new MaInfoPushDataBase(this);
    }
}
