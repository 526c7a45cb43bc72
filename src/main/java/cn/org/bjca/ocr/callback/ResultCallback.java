/*
 * Hands a finished liveness check to its caller: LiveActivity calls onResult once, with the final
 * frame and the frames keyed by action id.
 */
package cn.org.bjca.ocr.callback;

import java.util.HashMap;

/**
 * Receives the images of a liveness check: the best face and one image per action.
 */
public interface ResultCallback {

    void onResult(byte[] bestFace, HashMap<Integer, byte[]> actionImages);
}
