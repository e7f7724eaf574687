package com.teldalia.kt.loc.video.sdp;

/**
 * 设置Vp8编码参数，未完成
 */
public class Vp8CodecParameter extends VideoCodecParameter
{
}
