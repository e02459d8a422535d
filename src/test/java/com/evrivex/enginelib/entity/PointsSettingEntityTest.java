package com.evrivex.enginelib.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop's points settings passed through a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class PointsSettingEntityTest {

    /** Settings the cloud sent with some numbers unset come back from a Parcel with those numbers still unset. */
    @Test
    public void settingsWithUnsetNumbersSurviveAParcel() {
        PointsSettingEntity settings = new PointsSettingEntity();
        settings.merchantId = "1001";
        settings.earnNum = 5L;
        settings.redeemNum = 0.5;
        Parcel parcel = Parcel.obtain();
        settings.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PointsSettingEntity back = PointsSettingEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("1001", back.merchantId);
        assertEquals(Long.valueOf(5), back.earnNum);
        assertEquals(Double.valueOf(0.5), back.redeemNum);
        assertNull(back.maxPoints);
    }
}
