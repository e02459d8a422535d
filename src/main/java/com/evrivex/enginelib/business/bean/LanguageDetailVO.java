/*
 * Holds the shop/get/languageDetails answer as a set of lookup maps. They cover translated texts
 * and their record ids under one shared composite key, print status, print ranges per scheme, two
 * families of milk-tea machine codes for SKUs and attributes, and the print-scheme ids that have a
 * KDS attached. All fields are public and are filled either one by one or through the
 * all-arguments constructor. That constructor stores the references it is given, and any map left
 * unset stays null.
 */
package com.evrivex.enginelib.business.bean;

import kotlin.Pair;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 多语言与打印相关的明细(shop/get/languageDetails 的应答)
 */
public class LanguageDetailVO {
    /** keyType_languageId_keyId -> 多语言值 */
    public Map<String, String> keyLanguageMap;
    /** keyType_languageId_keyId -> 多语言记录id */
    public Map<String, String> keyLanguageIdMap;
    /** 打印状态 */
    public Map<String, Integer> printInfo;
    /** 打印方案id -> 打印范围 */
    public Map<String, List<PrintRangeBean>> modifierMap;
    /** skuId -> 奶茶机配方编号 */
    public Map<String, Integer> milkTeaSkuMap;
    /** attrId -> 冰度 */
    public Map<String, Integer> milkTeaAttrIceLevelMap;
    /** attrId -> 甜度 */
    public Map<String, Integer> milkTeaAttrSugarLevelMap;
    /** 已连接KDS的打印方案id */
    public Set<String> kdsPrintSchemeIds;
    /** skuId -> (配方编码, 杯型编码) */
    public Map<String, Pair<String, String>> milkTeaSkuZWMap;
    /** attrId -> 冰度编码 */
    public Map<String, String> milkTeaAttrIceLevelZWMap;
    /** attrId -> 甜度编码 */
    public Map<String, String> milkTeaAttrSugarLevelZWMap;
    /** attrId -> 加料编码 */
    public Map<String, String> milkTeaAttrCondimentLevelZWMap;

    public LanguageDetailVO() {
    }

    /**
     * Arguments are assigned in declaration order. Several neighbouring parameters share the type
     * Map<String, String> or Map<String, Integer>, so swapping two of them still compiles and only
     * shows up as wrong lookups.
     */
    public LanguageDetailVO(Map<String, String> keyLanguageMap, Map<String, String> keyLanguageIdMap,
                            Map<String, Integer> printInfo, Map<String, List<PrintRangeBean>> modifierMap,
                            Map<String, Integer> milkTeaSkuMap, Map<String, Integer> milkTeaAttrIceLevelMap,
                            Map<String, Integer> milkTeaAttrSugarLevelMap, Set<String> kdsPrintSchemeIds,
                            Map<String, Pair<String, String>> milkTeaSkuZWMap, Map<String, String> milkTeaAttrIceLevelZWMap,
                            Map<String, String> milkTeaAttrSugarLevelZWMap, Map<String, String> milkTeaAttrCondimentLevelZWMap) {
        this.keyLanguageMap = keyLanguageMap;
        this.keyLanguageIdMap = keyLanguageIdMap;
        this.printInfo = printInfo;
        this.modifierMap = modifierMap;
        this.milkTeaSkuMap = milkTeaSkuMap;
        this.milkTeaAttrIceLevelMap = milkTeaAttrIceLevelMap;
        this.milkTeaAttrSugarLevelMap = milkTeaAttrSugarLevelMap;
        this.kdsPrintSchemeIds = kdsPrintSchemeIds;
        this.milkTeaSkuZWMap = milkTeaSkuZWMap;
        this.milkTeaAttrIceLevelZWMap = milkTeaAttrIceLevelZWMap;
        this.milkTeaAttrSugarLevelZWMap = milkTeaAttrSugarLevelZWMap;
        this.milkTeaAttrCondimentLevelZWMap = milkTeaAttrCondimentLevelZWMap;
    }
}
