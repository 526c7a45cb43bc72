/*
 * Nine uppercase two-letter region codes; each value matches the suffix of its constant's name.
 */
package cn.org.bjca.signet;

public interface RegionCodes {
    String REGION_HZ = "HZ";
    String REGION_JG = "JG";
    String REGION_SF = "SF";
    String REGION_WZ = "WZ";
    String REGION_SB = "SB";
    String REGION_HK = "HK";
    String REGION_SG = "SG";
    String REGION_JL = "JL";
    String REGION_JI = "JI";

}
