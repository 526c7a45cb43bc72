/*
 * Prefix strings for document identifiers, each ending in an underscore, plus the data-URI prefix
 * for base64 PNG data.
 */
package cn.org.bjca.signet;

/**
 * @describe Docu前缀
 */
public interface DocuPrefixes {
    String ENDOCG_PREFIX = "ENDOCG_";
    String DOCU_PREFIX = "DOCU_";
    String ENA_PREFIX = "ENA_";
    String SD_PREFIX = "SD_";
    String SDG_PREFIX = "SDG_";
    // PNG 图片的 base64 前缀
    String PNG_BASE64_PREFIX = "data:image/png;base64,";
}
