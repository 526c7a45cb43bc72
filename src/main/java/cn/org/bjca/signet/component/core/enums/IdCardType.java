/*
 * SignetCoreApi sends the constant's name, so renaming it changes the request.
 */
package cn.org.bjca.signet.component.core.enums;

/**
 * ID document types; SF is the resident identity card.
 */
public enum IdCardType {
    SF
}
