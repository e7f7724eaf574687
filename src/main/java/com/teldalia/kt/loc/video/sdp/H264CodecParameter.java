package com.teldalia.kt.loc.video.sdp;

/**
 * 设置h264编码参数，未完成
 */
public class H264CodecParameter extends VideoCodecParameter
{
}
