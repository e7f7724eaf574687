/*
 * Checks that preferring a codec in a WebRtcSessionDescription moves its payload type to the front
 * of its m= line and writes the codec's parameters as fmtp attributes. It also checks that
 * toDescription gives back the input text unchanged when nothing applies. Each case parses the
 * shared SDP string afresh, because the preference calls change the parsed description in place.
 */
package com.teldalia.kt.loc.video.sdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebRtcSessionDescriptionTest {

    /**
     * Two media sections, each listing two payload types; only Opus already has an fmtp line, so
     * the tests cover both appending to an fmtp line and creating one.
     */
    private static final String SDP = "v=0\r\n"
            + "m=audio 9 UDP/TLS/RTP/SAVPF 103 111\r\n"
            + "a=rtpmap:103 ISAC/16000\r\n"
            + "a=rtpmap:111 opus/48000/2\r\n"
            + "a=fmtp:111 minptime=10;useinbandfec=1\r\n"
            + "m=video 9 UDP/TLS/RTP/SAVPF 96 98\r\n"
            + "a=rtpmap:96 VP8/90000\r\n"
            + "a=rtpmap:98 VP9/90000\r\n";

    @Test
    public void prefersACodecWithItsParameters() {
        WebRtcSessionDescription sdp = new WebRtcSessionDescription(SDP);
        assertTrue(sdp.preferOpusCodec(new OpusCodecParameter().stereo(true).maxAverageBitRate(32000).maxPTime(60)));
        assertTrue(sdp.preferVp9Codec((Vp9CodecParameter) new Vp9CodecParameter().startBitRate(300).maxBitRate(900)));
        sdp.setAllVideoStartBitrate(500);
        // Opus and VP9 now lead their m= lines, and the Opus options are appended to its existing
        // fmtp line. The 500 start bitrate is given to every video payload, and on payload 98 it
        // comes before VP9's own two lines.
        assertEquals("v=0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111 103\r\n"
                + "a=rtpmap:103 ISAC/16000\r\n"
                + "a=rtpmap:111 opus/48000/2\r\n"
                + "a=fmtp:111 minptime=10;useinbandfec=1; maxaveragebitrate=32000; maxptime=60; stereo=1\r\n"
                + "m=video 9 UDP/TLS/RTP/SAVPF 98 96\r\n"
                + "a=rtpmap:96 VP8/90000\r\n"
                + "a=fmtp:96 x-google-start-bitrate=500\r\n"
                + "a=rtpmap:98 VP9/90000\r\n"
                + "a=fmtp:98 x-google-start-bitrate=500\r\n"
                + "a=fmtp:98 x-google-max-bitrate=900\r\n"
                + "a=fmtp:98 x-google-start-bitrate=300\r\n", sdp.toDescription());

        sdp = new WebRtcSessionDescription(SDP);
        assertTrue(sdp.preferIsacCodec(new IsacCodecParameter().maxPTime(60)));
        assertTrue(sdp.toDescription().contains("a=rtpmap:103 ISAC/16000\r\na=fmtp:103 maxptime=60\r\n"));
    }

    @Test
    public void missingCodecOrMalformedMediaLineChangesNothing() {
        WebRtcSessionDescription sdp = new WebRtcSessionDescription(SDP);
        assertFalse(sdp.preferH264Codec(new H264CodecParameter()));
        assertEquals(SDP, sdp.toDescription());

        // This m= line has a port but no payload list, so there is nothing to reorder.
        String malformed = "v=0\r\nm=video 9\r\na=rtpmap:96 VP8/90000\r\n";
        sdp = new WebRtcSessionDescription(malformed);
        assertFalse(sdp.preferVp8Codec(new Vp8CodecParameter()));
        assertEquals(malformed, sdp.toDescription());
    }
}
