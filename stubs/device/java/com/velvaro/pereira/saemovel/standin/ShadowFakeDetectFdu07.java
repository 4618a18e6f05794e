package com.velvaro.pereira.saemovel.standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import ValdaTor.Driver.FakeDetectFdu07;

/**
 * Stand-in for the reader's fake-finger library jnisgfdetectfdu07, which can't be had: the natives
 * a capture goes through. Every finger is taken as good at the starting brightness (50), so the
 * first frame is kept.
 */
@Implements(FakeDetectFdu07.class)
public class ShadowFakeDetectFdu07 {

    @Implementation
    protected void jniFakeDetect_Create() {
    }

    @Implementation
    protected void jniFakeDetect_Terminate() {
    }

    @Implementation
    protected long Initialize(int iDeviceId, int iCmosType, int iImageWidth, int iImageHeight, int iFakeLevel,
            byte[] szSerialNumber, boolean bEnforced) {
        return 0;
    }

    @Implementation
    protected int GetFakeBrightness() {
        return 50;
    }

    @Implementation
    protected int GetDeviceId() {
        return 8;
    }

    @Implementation
    protected int GetGrayQuality(int iImgWidth, int iImgHeight, byte[] pImgBuf, boolean bLowCostMode) {
        return 80;
    }

    /** -1: no second capture at another brightness. */
    @Implementation
    protected int GetSmartBrightness(int iImgWidth, int iImgHeight, int iFakeLevel, boolean bLowCostMode) {
        return -1;
    }
}
