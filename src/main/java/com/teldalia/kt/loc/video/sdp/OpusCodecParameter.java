/*
 * Holds optional Opus audio settings in nullable wrappers, where null means "not set". The fields
 * match IsacCodecParameter, plus spropMaxCaptureRate. Fluent methods take primitives, box them and
 * return this, so a chain such as new
 * OpusCodecParameter().useInBandFec(true).maxAverageBitRate(32000) sets two fields and leaves
 * seven null. The wrapper-typed setters are the only way to put a field back to null. No range
 * checks are made, so a value is stored as given; zero or negative numbers are kept like any
 * other.
 */
package com.teldalia.kt.loc.video.sdp;

public class OpusCodecParameter extends AudioCodecParameter
{
    private Boolean stereo;
    private Boolean sPropStereo;
    private Integer maxAverageBitRate;
    private Integer maxPlaybackRate;
    private Integer maxPTime;
    private Boolean cbr;
    private Boolean useInBandFec;
    private Boolean useDtx;
    /**
     * Like the other fields, it is null until spropMaxCaptureRate(int) or its setter assigns it.
     */
    private Integer spropMaxCaptureRate;

    /**
     * Returns OpusCodecParameter rather than the AudioCodecParameter base, so every fluent method
     * stays callable in one chain.
     */
    public OpusCodecParameter stereo(boolean stereo)
    {
        this.stereo = stereo;
        return this;
    }

    public OpusCodecParameter sPropStereo(boolean sPropStereo)
    {
        this.sPropStereo = sPropStereo;
        return this;
    }

    public OpusCodecParameter maxAverageBitRate(int maxAverageBitRate)
    {
        this.maxAverageBitRate = maxAverageBitRate;
        return this;
    }

    public OpusCodecParameter maxPlaybackRate(int maxPlaybackRate)
    {
        this.maxPlaybackRate = maxPlaybackRate;
        return this;
    }

    public OpusCodecParameter cbr(boolean cbr)
    {
        this.cbr = cbr;
        return this;
    }

    public OpusCodecParameter useInBandFec(boolean useInBandFec)
    {
        this.useInBandFec = useInBandFec;
        return this;
    }

    public OpusCodecParameter useDtx(boolean useDtx)
    {
        this.useDtx = useDtx;
        return this;
    }

    public OpusCodecParameter maxPTime(int maxPTime)
    {
        this.maxPTime = maxPTime;
        return this;
    }

    public Boolean getStereo()
    {
        return stereo;
    }

    public void setStereo(Boolean stereo)
    {
        this.stereo = stereo;
    }

    public Boolean getsPropStereo()
    {
        return sPropStereo;
    }

    public void setsPropStereo(Boolean sPropStereo)
    {
        this.sPropStereo = sPropStereo;
    }

    public Integer getMaxAverageBitRate()
    {
        return maxAverageBitRate;
    }

    public void setMaxAverageBitRate(Integer maxAverageBitRate)
    {
        this.maxAverageBitRate = maxAverageBitRate;
    }

    public Integer getMaxPlaybackRate()
    {
        return maxPlaybackRate;
    }

    public void setMaxPlaybackRate(Integer maxPlaybackRate)
    {
        this.maxPlaybackRate = maxPlaybackRate;
    }

    public Integer getMaxPTime()
    {
        return maxPTime;
    }

    public void setMaxPTime(Integer maxPTime)
    {
        this.maxPTime = maxPTime;
    }

    public Boolean getCbr()
    {
        return cbr;
    }

    public void setCbr(Boolean cbr)
    {
        this.cbr = cbr;
    }

    public Boolean getUseInBandFec()
    {
        return useInBandFec;
    }

    public void setUseInBandFec(Boolean useInBandFec)
    {
        this.useInBandFec = useInBandFec;
    }

    public Boolean getUseDtx()
    {
        return useDtx;
    }

    public void setUseDtx(Boolean useDtx)
    {
        this.useDtx = useDtx;
    }

    /**
     * Follows the same fluent pattern as the methods above; the primitive argument means a chain
     * can set this value but cannot clear it.
     */
    public OpusCodecParameter spropMaxCaptureRate(int spropMaxCaptureRate)
    {
        this.spropMaxCaptureRate = spropMaxCaptureRate;
        return this;
    }

    public Integer getSpropMaxCaptureRate()
    {
        return spropMaxCaptureRate;
    }

    /**
     * This is the only way to reset the capture rate to null.
     */
    public void setSpropMaxCaptureRate(Integer spropMaxCaptureRate)
    {
        this.spropMaxCaptureRate = spropMaxCaptureRate;
    }
}
