// Plain stand-in for the OliveApp liveness SDK's OliveappFaceInfo (not served): the face a liveness
// check found.
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

public class OliveappFaceInfo {
}
