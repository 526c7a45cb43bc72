package cn.org.bjca.ocr.model;

/**
 * Settings of a liveness check, held by LiveSession.
 */
public class DetectConfig {
}
