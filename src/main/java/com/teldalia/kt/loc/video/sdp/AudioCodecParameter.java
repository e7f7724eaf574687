package com.teldalia.kt.loc.video.sdp;

/**
 * 设置音频编码参数，未完成
 */
public class AudioCodecParameter
{
}
