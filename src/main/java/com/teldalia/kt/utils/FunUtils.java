/*
 * Answers model and feature questions about a tracker from its IMEI alone. getModel maps the
 * IMEI's prefix to a Model, and each Model carries a generation number. The feature checks compare
 * that generation, and the magic lamp also excludes the V118 variants. Every check calls getModel
 * again, and the only state is the fixed MODELS table.
 */
package com.teldalia.kt.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Model rules for trackers. A tracker's model comes from its IMEI's first 8 digits, the type
 * allocation code, looked up in MODELS; an IMEI that is not there is a plain generation-4 tracker.
 */
public class FunUtils {

    /**
     * The generation decides features: 4 and above gets daily push, and 5 and above gets watch
     * upgrade.
     */
    private enum Model {
        T1503C(3), T1506(3), KT03(3), T1601(4), V118(4), V118BJ(4), B200(5), KT04SE(5), X2(5);

        final int generation;

        Model(int generation) {
            this.generation = generation;
        }
    }

    // 型号核准码(IMEI 前 8 位) -> 型号
    private static final Map<String, Model> MODELS = new HashMap<>();

    static {
        MODELS.put("86150300", Model.T1503C);
        MODELS.put("86150600", Model.T1506);
        MODELS.put("86030000", Model.KT03);
        MODELS.put("86160100", Model.T1601);
        MODELS.put("86118000", Model.V118);
        MODELS.put("86118100", Model.V118BJ);
        MODELS.put("86200000", Model.B200);
        MODELS.put("86040500", Model.KT04SE);
        MODELS.put("86020000", Model.X2);
    }

    private static Model getModel(String imei) {
        // A null IMEI, or one shorter than 8 characters, has no model. For example,
        // "862000001234567" gives the prefix "86200000", which maps to B200.
        return imei != null && imei.length() >= 8 ? MODELS.get(imei.substring(0, 8)) : null;
    }

    public static int getGeneration(String imei) {
        Model model = getModel(imei);
        // No model means generation 4. A null or unlisted IMEI therefore still gets daily push and
        // the magic lamp, but not watch upgrade.
        return model != null ? model.generation : 4;
    }

    // V118BJ is a V118 too
    public static boolean isV118(String imei) {
        return getModel(imei) == Model.V118 || isV118BJ(imei);
    }

    public static boolean isV118BJ(String imei) {
        return getModel(imei) == Model.V118BJ;
    }

    public static boolean isX2(String imei) {
        return getModel(imei) == Model.X2;
    }

    public static boolean isT1601(String imei) {
        return getModel(imei) == Model.T1601;
    }

    public static boolean isT1506(String imei) {
        return getModel(imei) == Model.T1506;
    }

    public static boolean isT1503C(String imei) {
        return getModel(imei) == Model.T1503C;
    }

    public static boolean isB200(String imei) {
        return getModel(imei) == Model.B200;
    }

    public static boolean isKT04SE(String imei) {
        return getModel(imei) == Model.KT04SE;
    }

    public static boolean isTrackerSupportDailyPush(String imei) {
        return getGeneration(imei) >= 4;
    }

    // 神灯
    public static boolean isTrackerSupportMagicLamp(String imei) {
        // V118 is generation 4 but is excluded here. V118BJ is excluded too, because isV118 covers
        // it.
        return getGeneration(imei) >= 4 && !isV118(imei);
    }

    public static boolean isTrackerSupportUpgradeWatch(String imei) {
        return getGeneration(imei) >= 5;
    }
}
