package com.teldalia.kt.loc.video.sdp;

/**
 * 设置Vp9编码参数，未完成
 */
public class Vp9CodecParameter extends VideoCodecParameter
{
}
