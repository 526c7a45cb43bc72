// Plain stand-in for the ULSee face tracker's com.uls.multifacetrackerlib.UlsMultiTracker (native
// face-tracking engine, not served). It takes the frames but tracks no face: update reports 0 faces
// and the per-face features are absent.
package com.uls.multifacetrackerlib;

public class UlsMultiTracker {
    public enum ImageDataType {
        NV21
    }

    /** Number of faces tracked in the frame. */
    public int update(byte[] data, int width, int height, ImageDataType type) {
        return 0;
    }

    public float[] getShape(int face) {
        return null;
    }

    public float[] getGaze(int face) {
        return null;
    }

    public float[] getConfidence(int face) {
        return null;
    }

    public float[] getTranslationInImage(int face) {
        return null;
    }

    public float[] getRotationAngles(int face) {
        return null;
    }

    public float getScaleInImage(int face) {
        return 0f;
    }

    public float getPoseQuality(int face) {
        return 0f;
    }

    public float[] getPupils(int face) {
        return null;
    }

    public int getNumberOfPoints(int face) {
        return 0;
    }
}
