package com.evrivex.enginelib.entity;

/**
 * 商户的奶茶机设置(云端 product/bubble/tea/settings)
 */
public class TeaSettingEntity {
}
