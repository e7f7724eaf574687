/*
 * Holds optional audio codec settings in nullable wrappers, where null means "not set". Values are
 * set in one of two ways. The fluent methods take primitives, box them and return this for
 * chaining, so they can never store null. The setters take wrappers and can clear a field back to
 * null. For example, new IsacCodecParameter().stereo(true).maxPTime(60) sets two fields and leaves
 * the other six null. No field is read by any other code here.
 */
package com.teldalia.kt.loc.video.sdp;

public class IsacCodecParameter extends AudioCodecParameter
{
    /**
     * Each field starts null until a fluent method or setter assigns it.
     */
    private Boolean stereo;
    private Boolean sPropStereo;
    private Integer maxAverageBitRate;
    private Integer maxPlaybackRate;
    private Integer maxPTime;
    private Boolean cbr;
    private Boolean useInBandFec;
    private Boolean useDtx;

    /**
     * The return type is IsacCodecParameter, so chains keep the concrete type and can mix all
     * eight fluent methods.
     */
    public IsacCodecParameter stereo(boolean stereo)
    {
        this.stereo = stereo;
        return this;
    }

    public IsacCodecParameter sPropStereo(boolean sPropStereo)
    {
        this.sPropStereo = sPropStereo;
        return this;
    }

    public IsacCodecParameter maxAverageBitRate(int maxAverageBitRate)
    {
        this.maxAverageBitRate = maxAverageBitRate;
        return this;
    }

    public IsacCodecParameter maxPlaybackRate(int maxPlaybackRate)
    {
        this.maxPlaybackRate = maxPlaybackRate;
        return this;
    }

    public IsacCodecParameter cbr(boolean cbr)
    {
        this.cbr = cbr;
        return this;
    }

    public IsacCodecParameter useInBandFec(boolean useInBandFec)
    {
        this.useInBandFec = useInBandFec;
        return this;
    }

    public IsacCodecParameter useDtx(boolean useDtx)
    {
        this.useDtx = useDtx;
        return this;
    }

    public IsacCodecParameter maxPTime(int maxPTime)
    {
        this.maxPTime = maxPTime;
        return this;
    }

    public Boolean getStereo()
    {
        return stereo;
    }

    /**
     * Unlike the fluent stereo(boolean), this setter accepts null and so can unset the value.
     */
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
}
