/*
 * Holds the app's shared constants as implicitly public static final fields of nested interfaces:
 * feature ids, a delayed-task id, product and brand identifiers, SharedPreferences file names and
 * keys, device parameter keys, and numeric limits. Most values are literals, but the three
 * Preferences file names are computed when the Preferences interface is first initialized, from
 * Utils.IS_SDK and Utils.currentProducts. Changing any key string makes values already stored
 * under the old string unreachable through that key.
 */
package com.teldalia.kt.loc.common;

import com.teldalia.kt.utils.Utils;

/**
 * Nested interfaces act only as namespaces, so a field such as Constant.Preferences.KEY_IMEI is
 * used without any instance, and a class implementing Constant inherits these names.
 */
public interface Constant {
    // 功能可用
    interface FunAvailable {
        /**
         * The feature ids run consecutively from 101 to 105 with no duplicates.
         */
        int FUN_AUDIO = 101; // 倾听
        int FUN_GAME = 102; // 游戏
        int FUN_POSITIONTO = 103; // 手表识别地址
        int FUN_INSURANCE = 104; // 保险
        int FUN_SPORT = 105; // 运动
    }

    // 延迟任务id
    interface DelayIds {
        String NEW_LOC_ALERT_DELAY_ID = "10001";
    }

    // 品牌
    interface SeriesProduct {
        String PRODUCTS_TEST = "test";
        String PRODUCTS_HAIPAI = "haipai";
        String PRODUCTS_ABOARD = "aboard";
        String PRODUCTS_RUSSIA = "russia";          // 俄罗斯
        /**
         * PRODUCTS_THAILAND and KT01S_TAILAND share the value "tailand", so comparing a brand
         * string against these fields cannot tell the two apart.
         */
        String PRODUCTS_THAILAND = "tailand";       // 泰国
        String PRODUCTS_ODM = "odm";                // ODM
        String PRODUCTS_RELEASE = "guanwang";
        String PRODUCTS_QCLOUD = "qcloud";
        String PRODUCTS_AMOI = "amoi";
        String PRODUCTS_HOOT = "hoot";
        String PRODUCTS_ALOES = "aloes";
        String PRODUCTS_MALAKE = "malake";

        //odm 子品牌
        String PRODUCTS_KT01S = "kt01s";
        String PRODUCTS_KT01S_EN = "kt01s_en";
        String PRODUCTS_KT01W = "kt01w";
        String PRODUCTS_KT01W_EN = "kt01w_en";
        String PRODUCTS_KT01L = "kt01";
        String PRODUCTS_KT04 = "kt04";
        String PRODUCTS_KT01N = "kt01n";
        String PRODUCTS_18BC = "C006";
        String PRODUCTS_DZXY = "C001";
        String PRODUCTS_QUANJIA = "quanjia";
        String PRODUCTS_JINGFENG = "C003";

        String KT01L_WK = "ktwangK";
        String KT01L_ZHUHAIYUNXUN = "zhuhaiyunxun";
        String KT01S_FUSHIKANG = "fushikang";
        String KT01S_FUSHIKANG_EN = "fushikang_en";
        String KT01S_GREECE = "greece";
        String KT01S_LEBANON = "lebanon";
        String KT01S_MONGOLIA = "Mongolia";
        String KT01S_ROMANIA = "romania";
        String KT01S_TAILAND = "tailand";
        String KT01S_ZHONGXING = "nologo";
        String KT01W_COOLPAD = "coolpad";
    }

    /**
     * With Utils.IS_SDK true and Utils.currentProducts equal to "haipai", SHARED_PREFERENCES
     * becomes "com.example.load.utils.haipai", giving each product its own file; with IS_SDK false
     * all three names carry no suffix. The names are fixed at interface initialization, so
     * Utils.currentProducts must already hold its final value before any Preferences field is
     * first used.
     */
    interface Preferences {
        // 应用的配置相关
        String SHARED_PREFERENCES = "com.example.load.utils" + (Utils.IS_SDK ? ("." + Utils.currentProducts) : "");
        // 应用的第三方平台配置
        String SHARED_PREFERENCES_THIRD = "com.example.load.utils3" + (Utils.IS_SDK ? ("." + Utils.currentProducts) : "");
        // 提示相关,(闹钟提示,消息提示)
        String SHARED_PREFERENCES_PROMP = "com.example.prompt" + (Utils.IS_SDK ? ("." + Utils.currentProducts) : "");

        /**
         * KEY的定义
         */
        String KEY_IMEI = "imei";
        /**
         * The key values in this interface are all distinct from one another, so no two of these
         * settings overwrite each other when stored in the same preferences file.
         */
        String KEY_SOURCE = "source";
        String KEY_USER = "key_nameex";
        String KEY_PASS = "password";
        String KEY_PASSCON = "confirmPassword";
        String KEY_BLU = "key_blu";
        String KEY_USER_ID = "userID";
        String KEY_AREA_ON = "key_area_on";
        String KEY_POSITION_ON = "key_position_on";
        String KEY_PHOTOLOC_ON = "key_photoloc_on";
        String KEY_TAKEPICTURE_ON = "key_takepicture_on"; // 自动追踪和抓拍的开关
        String KEY_USER_INFO = "key_user_info";
        String KEY_DEVICE_TOKEN = "device_token"; // push的终端标识token
        String KEY_TUCAO_LEASTID = "key_tucao_leastid";
        String KEY_ABARDEEN = "key_abardeen";
        String KEY_INDEX = "index";
        String KEY_SHORTCUT = "key_shortcut"; // 快捷键桌面菜单
        String KEY_AVATAR_LUT = "KEY_AVATAR_LUT"; //头像的上次下载更新时间
        String KEY_SPLASH_VER = "key_splash_ver"; //开屏广告的版本
        String KEY_SPLASH_URL = "key_splash_url"; //开屏广告的url
        String KEY_SMSCONNECT_SEND_TIME = "key_smsconnect_sendt"; //短信链接的发送时间
        String KEY_CILL = "key_cill"; // 自动抓拍
        String KEY_DROP = "key_drop"; // 掉落
        String KEY_NEWS_UPDATETIME = "key_news_updatetime"; // 资讯更新时间
        String KEY_QUERY_CODE = "key_query_code";
        String KEY_STORY_STATUS = "key_story_status";
        String KEY_STORY_MESSAGE = "key_story_massage";

        String NOTIFY_OUT_OF_AREA = "outofarea";   // 通知出区域提醒
        String KEY_OUT_WEARN = "key_out_area";

        String KEY_OFFLINE_MAPS_SET = "key_offline_maps_set";  //离线作图

        String KEY_MAPTYPE = "key_maptype";


        String KEY_HELP = "lovearound_help";
        String KEY_HELP2 = "lovearound_help2";  //登录后，提醒用户创建意安圈的提醒标记
        String KEY_HELP3 = "lovearound_help3";  //判断任务页面的快捷教程view 是否需要展示
        String KEY_LAT = "LatitudeE6";
        String KEY_LON = "LongitudeE6";
        String KEY_EMOTION_VER = "key_emotion_ver"; //表情包更新版本
        String KEY_KOT = "key_kot";     // kot朋友阵营的登陆信息缓存
        String KEY_TOKEN = "key_token";

        // 用户信息
        String KEY_EMAIL = "email";
        String KEY_NAME = "name";
        String KEY_CLIENT_ID = "clientId";
        String KEY_LOGIN_NAME = "loginName";

        //设备Id
        String KEY_UUID = "key_uuid";

        String KEY_POSITION_MAC = "key_position_mac";

        String KEY_CURRENT_IMEI = "current_imei";

        //用户密钥Socket_code
        String KEY_USER_SOCKET_PASS = "socket_pass";

        String KEY_GAME = "key_game";   //游戏开关

        String KEY_LAST_ADD = "lastAdd";
        String KEY_WZ = "wzkaiqi";//违章开关

        // 通知栏格式
        String KEY_REMINDER = "key_reminder"; //提醒格式
        String KEY_RECORD = "key_record"; //通话记录格式

        /**
         * Despite the KEY_ prefix, this value and KEY_ACCEPT equal the standard HTTP header names
         * Cookie and Accept rather than snake_case preference key strings.
         */
        String KEY_JSESSIONID = "Cookie";
        String KEY_ACCEPT = "Accept";

        String KEY_3DES = "key_3des_code";

        //家庭圈成员更新属性
        String KEY_WEARER_INDEX = "key_wearer_index";

        //短信无需手动提示开关
        String KEY_NO_USE_TIP = "key_no_use_tip";

        String KEY_WISHES_READTIME = "key_wishes_readtime";
        String KEY_WISHES_UPDATETIME = "key_wishes_updatetime";

        String KEY_TARIFF_S = "KEY_TARIFF_S";
        String KEY_TARIFF_Q = "KEY_TARIFF_Q";
        String KEY_UPLOADINFO = "key_uploadinfo";
        String KEY_BLU_DIS = "key_blu_dis";

        /**
         * 是否不支持2G卡开关
         */
        String KEY_IS_NOT_SUPPORT2G = "key_is_not_support2g";

        String KEY_IS_SATELLITE = "key_is_satellite";

        //修改登陆账号,老密码,新密码
        String CHANGE_USER = "changeloginName";
        String CHANGE_OLD_PASSWORD = "changeoldpassword";
        String CHANGE_NEW_PASSWORD = "changenewpassword";

        String KEY_APPLICATION_SERVICE_END = "key_applictiond_service_end";

    }

    // 硬件参数设置
    interface WearerPara {
        /**
         * These camelCase keys do not collide with any Preferences key value, so both sets can be
         * written to one store without clashes.
         */
        String KEY_LOCMODE = "locMode";
        String KEY_TIMEMODE = "timeMode";
        String KEY_LOCINTERVAL = "locInterval";
        String KEY_CONNECTMODE = "connectMode";
        String KEY_RINGMODE = "ringMode";
        String KEY_CILLSWH = "cillSwh";
        String KEY_LOCSWH = "locSwh";
        String KEY_SMSLOCSWH = "smslocSwh";
        String KEY_AUTOANSWER = "autoAnswer";
        String KEY_CILLLEVEL = "cillLevel";
        String KEY_BLUESWH = "blueSwh";
        String KEY_BELTSWH = "beltSwh";
        String KEY_FENCESWH = "fenceSwh";
        String KEY_SLEEPPERIOD = "sleepPeriod";
        String KEY_WHITELIST = "whiteList";
    }

    int FN_KT3_COUNT = 8;

    int FN_KT4_COUNT = 60;

    /**
     * 输入字符限制长度
     */
    int INPUT_FILTER_LENGTH_EN = 20;
    /**
     * A field limited by these values accepts up to 20 characters of English input but only 4 of
     * Chinese.
     */
    int INPUT_FILTER_LENGTH_ZH = 4;
}
