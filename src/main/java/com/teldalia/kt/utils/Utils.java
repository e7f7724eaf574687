/*
 * Holds build-wide flags as static fields: the current flavor, and whether it is in the foreign
 * list or the ODM brand list. Both flags are computed once, when the class loads, by comparing
 * BuildConfig.FLAVOR with the SeriesProduct names using equals. They are not final, so tests can
 * overwrite them. A later change to currentProducts does not recompute them.
 */
package com.teldalia.kt.utils;

import com.teldalia.kt.BuildConfig;
import com.teldalia.kt.loc.common.Constant.SeriesProduct;

import java.util.Arrays;

/**
 * A flavor can be in both lists, such as PRODUCTS_KT01S_EN or KT01S_GREECE, so both flags can be
 * true at once.
 */
public class Utils {

    // A host that embeds the app as an SDK sets this before Constant is loaded.
    public static boolean IS_SDK = false;

    // 当前品牌,即构建时选的 flavor
    public static String currentProducts = BuildConfig.FLAVOR;

    // 海外品牌
    public static boolean IS_FOREIGN_VERSION = Arrays.asList(SeriesProduct.PRODUCTS_ABOARD,
            SeriesProduct.PRODUCTS_RUSSIA, SeriesProduct.PRODUCTS_THAILAND, SeriesProduct.PRODUCTS_KT01S_EN,
            SeriesProduct.PRODUCTS_KT01W_EN, SeriesProduct.KT01S_FUSHIKANG_EN, SeriesProduct.KT01S_GREECE,
            SeriesProduct.KT01S_LEBANON, SeriesProduct.KT01S_MONGOLIA, SeriesProduct.KT01S_ROMANIA)
            .contains(currentProducts);

    // ODM 品牌及其子品牌
    public static boolean isODM = Arrays.asList(SeriesProduct.PRODUCTS_ODM, SeriesProduct.PRODUCTS_KT01S,
            SeriesProduct.PRODUCTS_KT01S_EN, SeriesProduct.PRODUCTS_KT01W, SeriesProduct.PRODUCTS_KT01W_EN,
            SeriesProduct.PRODUCTS_KT01L, SeriesProduct.PRODUCTS_KT04, SeriesProduct.PRODUCTS_KT01N,
            SeriesProduct.PRODUCTS_18BC, SeriesProduct.PRODUCTS_DZXY, SeriesProduct.PRODUCTS_QUANJIA,
            SeriesProduct.PRODUCTS_JINGFENG, SeriesProduct.KT01L_WK, SeriesProduct.KT01L_ZHUHAIYUNXUN,
            SeriesProduct.KT01S_FUSHIKANG, SeriesProduct.KT01S_FUSHIKANG_EN, SeriesProduct.KT01S_GREECE,
            SeriesProduct.KT01S_LEBANON, SeriesProduct.KT01S_MONGOLIA, SeriesProduct.KT01S_ROMANIA,
            SeriesProduct.KT01S_TAILAND, SeriesProduct.KT01S_ZHONGXING, SeriesProduct.KT01W_COOLPAD)
            .contains(currentProducts);
}
