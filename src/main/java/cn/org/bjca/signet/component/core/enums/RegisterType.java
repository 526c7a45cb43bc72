/*
 * SignetCoreApi treats anything other than COORDINATE as a find back.
 */
package cn.org.bjca.signet.component.core.enums;

/**
 * How a user comes to this device: COORDINATE registers with an activation code, GETNUM finds back a registered user.
 */
public enum RegisterType {
    COORDINATE, GETNUM
}
