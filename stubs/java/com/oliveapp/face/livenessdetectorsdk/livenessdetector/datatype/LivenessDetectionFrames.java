// Plain stand-in for the OliveApp liveness SDK's LivenessDetectionFrames (not served): the data
// package a liveness check produces.
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

public class LivenessDetectionFrames {
    public byte[] verificationData;
}
