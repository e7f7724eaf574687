/*
 * Abstract base that stores three optional video bitrates as nullable Integers, null meaning
 * unset. Values are stored as given, with no ordering check between min, start and max. The fluent
 * methods return VideoCodecParameter, so chaining on a Vp8CodecParameter or Vp9CodecParameter
 * yields the base type. The setters can reset a value to null.
 */
package com.teldalia.kt.loc.video.sdp;

public abstract class VideoCodecParameter
{
    private Integer startBitRate;
    private Integer maxBitRate;
    private Integer minBitRate;

    public VideoCodecParameter startBitRate(int startBitRate)
    {
        this.startBitRate = startBitRate;
        return this;
    }

    public VideoCodecParameter maxBitRate(int maxBitRate)
    {
        this.maxBitRate = maxBitRate;
        return this;
    }

    public VideoCodecParameter minBitRate(int minBitRate)
    {
        this.minBitRate = minBitRate;
        return this;
    }

    public Integer getStartBitRate()
    {
        return startBitRate;
    }

    public Integer getMaxBitRate()
    {
        return maxBitRate;
    }

    public void setMaxBitRate(Integer maxBitRate)
    {
        this.maxBitRate = maxBitRate;
    }

    public Integer getMinBitRate()
    {
        return minBitRate;
    }

    public void setMinBitRate(Integer minBitRate)
    {
        this.minBitRate = minBitRate;
    }

    public void setStartBitRate(Integer startBitRate)
    {
        this.startBitRate = startBitRate;
    }
}
