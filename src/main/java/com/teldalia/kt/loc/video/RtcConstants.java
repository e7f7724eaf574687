/*
 * String constants shared by the video-call signalling: attribute keys, target type codes, signal
 * names, hangup and failure reasons, and command names for ICE server requests.
 * AbardeenSignalClient compares the answer's reason against the REASON_ values and passes the
 * SIGNAL_ and GET_ICE names to SocketManager. Some values repeat across groups: REASON_CANCEL and
 * SIGNAL_CANCLE are both "CANCEL", and REASON_REFUSE and SIGNAL_REFUSE are both "REFUSE". A bare
 * string comparison therefore cannot tell which of the two constants a value came from.
 */
package com.teldalia.kt.loc.video;

/**
 * 音视频相关常量
 */
public class RtcConstants
{
    //=======================================信令定义开始===================================================
    /**
     * 目标类型
     */
    public static final String ATTR_TARGET_TYPE = "type";//目标类型

    /**
     * 信号key
     */
    public static final String ATTR_TARGET_KEY = "key";//目标的ID

    public static final String ATTR_REASON = "reason";

    public static final String ATTR_OFFLINES = "offlines";


    /**
     * 目标类型为终端
     */
    public static final String TRACKER = "T";

    /**
     * 目标类型为手机
     */
    public static final String MOBILE = "M";

    /**
     * 离线code
     */
    public static final String CODE_OFFLINE = "W001";

    /**
     * SDP OFFER SIGNALING
     */
    public static final String SIGNAL_SDP_OFFER = "SDP_OFFER";

    /**
     * SDP ANSWER SIGNALING
     */
    public static final String SIGNAL_SDP_ANSWER = "SDP_ANSWER";

    /**
     * CALL OFFER SIGNALING
     */
    public static final String SIGNAL_OFFER = "OFFER";

    /**
     * CALL ANSWER SIGNALING
     */
    public static final String SIGNAL_ANSWER = "ANSWER";

    /**
     * HANGUP SIGNALING
     */
    public static final String SIGNAL_HANGUP = "HANGUP";

    /**
     * CANCLE SIGNALINT
     */
    public static final String SIGNAL_CANCLE = "CANCEL";

    /**
     * REFUSE SIGNALINT
     */
    public static final String SIGNAL_REFUSE = "REFUSE";

    /**
     * CANDIDATE SIGN
     */
    public static final String SIGNAL_CANDIDATE = "CANDIDATE";


    /**
     * SDP SIGN
     */
    public static final String SIGNAL_SDP = "SDP";

    /**
     * Same text as SIGNAL_CANCLE, so an equals check against either one also matches the other.
     */
    public static final String REASON_CANCEL = "CANCEL";

    /**
     * The 60-second StatusTimeOutChecker armed by sendOffer carries this reason to the listener
     * when the calling is still OFFERING.
     */
    public static final String REASON_ANSWER_TIMEOUT = "ANSWER_TIMEOUT";

    public static final String REASON_POWER_LOW = "POWER_LOW";

    /**
     * receiveAnswer matches this when the peer declines, and refuseOffer reports it when the local
     * side declines.
     */
    public static final String REASON_REFUSE = "REFUSE";

    /**
     * receiveOfflineAnswer reports this, whatever the answer signal contains.
     */
    public static final String REASON_OFFLINE = "OFFLINE";

    public static final String REASON_BUSY = "BUSY";

    /**
     * Unlike its neighbours, the value keeps the REASON_ prefix, so the peer must send exactly
     * "REASON_SILENT" for receiveAnswer to match it.
     */
    public static final String REASON_SILENT = "REASON_SILENT";//抗滋扰的模式
    public static final String REASON_WALLOW_IN = "WALLOW_IN";

    //===========================================信令定义结束=============================================

    /**
     * WEBRTC RESPONCE
     */
    public static final String WEBRTC_RS = "WEBRTC_RS";

    /**
     * R_WEBRTC_RS
     */
    public static final String R_WEBRTC_RS = "R_WEBRTC_RS";

    /**
     * G_ICE_SERVER
     */
    public static final String GET_ICE = "G_ICE_SERVERS";

    /**
     * R_G_ICE_SERVER
     */
    public static final String R_GET_ICE = "R_G_ICE_SERVERS";
}
