/*
 * Reorders and annotates a WebRTC SDP text, held as a list of lines, so that a chosen audio or
 * video codec is offered first and carries extra fmtp parameters. The constructor splits the text
 * on CRLF. Each prefer method first calls preferCodec, which gathers the codec's rtpmap payload
 * types and moves them to the front of the first m=audio or m=video line. Only when that succeeds
 * does it build a key-sorted map from the non-null fields of the parameter object and pass it to
 * updateRtpMap. updateRtpMap appends the map to the codec's fmtp line or inserts new fmtp lines
 * after its rtpmap line; all edits go into the shared lines list, which toDescription joins back
 * with CRLF.
 */
package com.teldalia.kt.loc.video.sdp;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebRtcSessionDescription {

  private static final String TAG = "WebRtcSDP";

  /**
   * Edited in place by the prefer and update methods; holds the SDP lines without terminators,
   * since the constructor splits them away.
   */
  private List<String> lines; //SDP description consists of list of lines
  
  public static final String VIDEO_CODEC_VP8 = "VP8";
  public static final String VIDEO_CODEC_VP9 = "VP9";
  public static final String VIDEO_CODEC_H264 = "H264";

  //audio constants
  private static final String AUDIO_CODEC_OPUS = "opus";
  private static final String AUDIO_CODEC_ISAC = "ISAC";
  private static final String AUDIO_CODEC_PARAM_STEREO = "stereo";
  private static final String AUDIO_CODEC_PARAM_BITRATE = "maxaveragebitrate";
  private static final String AUDIO_CODEC_PARAM_MAX_PLAYBACK_RATE = "maxplaybackrate";
  private static final String AUDIO_CODEC_PARAM_CBR = "cbr";
  private static final String AUDIO_CODEC_PARAM_USE_IN_BAND_FEC = "useinbandfec";
  private static final String AUDIO_CODEC_PARAM_SPROP_MAX_CAPTURE_RATE = "sprop-maxcapturerate";
  private static final String AUDIO_CODEC_PARAM_SPROP_STEREO = "sprop-stereo";
  private static final String AUDIO_CODEC_PARAM_MAX_PTIME = "maxptime";
  private static final String AUDIO_CODEC_PARAM_USE_DTX = "usedtx";

  //video constants
  private static final String VIDEO_CODEC_PARAM_MAX_BITRATE = "x-google-max-bitrate";
  private static final String VIDEO_CODEC_PARAM_MIN_BITRATE = "x-google-min-bitrate";
  private static final String VIDEO_CODEC_PARAM_START_BITRATE = "x-google-start-bitrate";

  public WebRtcSessionDescription(String sdp) {
    if (sdp != null) {
      // Splitting on CRLF strips the terminators that toDescription adds back; String.split drops
      // trailing empty strings, so a final CRLF leaves no empty last line.
      String[] split = sdp.split("\r\n");
      lines = new ArrayList<>(split.length);
      Collections.addAll(lines, split);
    } else {
      // With a null SDP every codec lookup finds nothing, the prefer methods return false and
      // toDescription returns an empty string.
      lines = Collections.emptyList();
    }
  }

  /**
   * fmtp flags are written as digits, so a stereo value of true becomes stereo=1.
   */
  private String booleanToOneZero(boolean value) {
    return value ? "1" : "0";
  }

    /**
     * Returns false without touching any fmtp line when no opus rtpmap exists or the m=audio line
     * has too few fields; otherwise it returns updateRtpMap's result.
     */
    public boolean preferOpusCodec(OpusCodecParameter modifier) {
      if (preferAudioCodec(AUDIO_CODEC_OPUS)) {
        TreeMap<String, String> attributesMap = new TreeMap<>();
        setAttrToMap(modifier.getStereo(), AUDIO_CODEC_PARAM_STEREO, attributesMap);
        setAttrToMap(modifier.getsPropStereo(), AUDIO_CODEC_PARAM_SPROP_STEREO, attributesMap);
        setAttrToMap(modifier.getMaxAverageBitRate(), AUDIO_CODEC_PARAM_BITRATE, attributesMap);
        setAttrToMap(modifier.getMaxPlaybackRate(), AUDIO_CODEC_PARAM_MAX_PLAYBACK_RATE, attributesMap);
        setAttrToMap(modifier.getMaxPTime(), AUDIO_CODEC_PARAM_MAX_PTIME, attributesMap);
        setAttrToMap(modifier.getCbr(), AUDIO_CODEC_PARAM_CBR, attributesMap);
        setAttrToMap(modifier.getUseInBandFec(), AUDIO_CODEC_PARAM_USE_IN_BAND_FEC, attributesMap);
        setAttrToMap(modifier.getUseDtx(), AUDIO_CODEC_PARAM_USE_DTX, attributesMap);
        setAttrToMap(modifier.getSpropMaxCaptureRate(), AUDIO_CODEC_PARAM_SPROP_MAX_CAPTURE_RATE, attributesMap);
        return updateRtpMap(AUDIO_CODEC_OPUS, attributesMap);
      } else {
        return false;
      }
    }

    /**
     * Same flow as preferOpusCodec, except that sprop-maxcapturerate is never set, so that field
     * never reaches the ISAC fmtp.
     */
    public boolean preferIsacCodec(IsacCodecParameter modifier) {
      if (preferAudioCodec(AUDIO_CODEC_ISAC)) {
        TreeMap<String, String> attributesMap = new TreeMap<>();
        setAttrToMap(modifier.getStereo(), AUDIO_CODEC_PARAM_STEREO, attributesMap);
        setAttrToMap(modifier.getsPropStereo(), AUDIO_CODEC_PARAM_SPROP_STEREO, attributesMap);
        setAttrToMap(modifier.getMaxAverageBitRate(), AUDIO_CODEC_PARAM_BITRATE, attributesMap);
        setAttrToMap(modifier.getMaxPlaybackRate(), AUDIO_CODEC_PARAM_MAX_PLAYBACK_RATE, attributesMap);
        setAttrToMap(modifier.getMaxPTime(), AUDIO_CODEC_PARAM_MAX_PTIME, attributesMap);
        setAttrToMap(modifier.getCbr(), AUDIO_CODEC_PARAM_CBR, attributesMap);
        setAttrToMap(modifier.getUseInBandFec(), AUDIO_CODEC_PARAM_USE_IN_BAND_FEC, attributesMap);
        setAttrToMap(modifier.getUseDtx(), AUDIO_CODEC_PARAM_USE_DTX, attributesMap);
        return updateRtpMap(AUDIO_CODEC_ISAC, attributesMap);
      } else {
        return false;
      }
    }

  /**
   * The three named video methods differ only in the codec string, and each reads the modifier's
   * getters, so the modifier must not be null.
   */
  public boolean preferVp8Codec(Vp8CodecParameter modifier) {
    if (preferVideoCodec(VIDEO_CODEC_VP8)) {
      TreeMap<String, String> attributesMap = new TreeMap<>();
      setVideoCodecAttrs(modifier, attributesMap);
      return updateRtpMap(VIDEO_CODEC_VP8, attributesMap);
    } else {
      return false;
    }
  }

  public boolean preferVp9Codec(Vp9CodecParameter modifier) {
    if (preferVideoCodec(VIDEO_CODEC_VP9)) {
      TreeMap<String, String> attributesMap = new TreeMap<>();
      setVideoCodecAttrs(modifier, attributesMap);
      return updateRtpMap(VIDEO_CODEC_VP9, attributesMap);
    } else {
      return false;
    }
  }

  public boolean preferH264Codec(H264CodecParameter modifier) {
    if (preferVideoCodec(VIDEO_CODEC_H264)) {
      TreeMap<String, String> attributesMap = new TreeMap<>();
      setVideoCodecAttrs(modifier, attributesMap);
      return updateRtpMap(VIDEO_CODEC_H264, attributesMap);
    } else {
      return false;
    }
  }

  /**
   * A null modifier gives an empty map, so the codec is still moved to the front and updateRtpMap
   * returns true without adding fmtp text. codecName goes into a regular expression as is, so it
   * must match the rtpmap name exactly, case included.
   */
  public boolean preferVideoCodec(String codecName, VideoCodecParameter modifier) {
    if (preferVideoCodec(codecName)) {
      TreeMap<String, String> attributesMap = new TreeMap<>();
      if (modifier != null) {
        setVideoCodecAttrs(modifier, attributesMap);
      }
      return updateRtpMap(codecName, attributesMap);
    } else {
      return false;
    }
  }

  private void setVideoCodecAttrs(VideoCodecParameter modifier, Map<String,String> attributesMap) {
    setAttrToMap(modifier.getStartBitRate(), VIDEO_CODEC_PARAM_START_BITRATE, attributesMap);
    setAttrToMap(modifier.getMaxBitRate(), VIDEO_CODEC_PARAM_MAX_BITRATE, attributesMap);
    setAttrToMap(modifier.getMinBitRate(), VIDEO_CODEC_PARAM_MIN_BITRATE, attributesMap);
  }

  /**
   * Changes only fmtp lines, never the m=video order, and ignores each update's result, so codecs
   * absent from the SDP are skipped silently.
   */
  public void setAllVideoStartBitrate(int startBitrateKbps) {
    TreeMap<String, String> attributesMap = new TreeMap<>();
    // The int is boxed, which selects the Integer overload of setAttrToMap.
    setAttrToMap(startBitrateKbps, VIDEO_CODEC_PARAM_START_BITRATE, attributesMap);
    updateRtpMap(VIDEO_CODEC_VP8, attributesMap);
    updateRtpMap(VIDEO_CODEC_VP9, attributesMap);
    updateRtpMap(VIDEO_CODEC_H264, attributesMap);
  }

  private void setAttrToMap(Boolean value, String attrName, Map<String, String> attributesMap) {
    // Null means the parameter was left unset, so no key is added for it.
    if (value != null) {
      attributesMap.put(attrName, booleanToOneZero(value));
    }
  }

  private void setAttrToMap(Integer value, String attrName, Map<String, String> attributesMap) {
    if (value != null) {
      attributesMap.put(attrName, value.toString());
    }
  }

  /**
   * Preference of codecs both for audio and video
   */

  private boolean preferAudioCodec(String codec) {
    return preferCodec(codec, true);
  }

  private boolean preferVideoCodec(String codec) {
    return preferCodec(codec, false);
  }

  /**
   * Scans every line, not only those under the m-line, so every rtpmap for this codec in any media
   * section contributes its payload type, in document order.
   */
  private boolean preferCodec(String codec, boolean isAudio) {
    int mLineIndex = findMediaDescriptionLine(isAudio);
    // Matches for example a=rtpmap:111 opus/48000/2 and captures 111; (/\d+)+ accepts one or more
    // slash-number suffixes, and [\r]? tolerates a leftover carriage return.
    Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");
    //collect all payload types of the codec, e.g. "a=rtpmap:104 VP8/90000"
    List<String> codecPayloadTypes = new ArrayList<String>();
    for (String line : lines) {
      Matcher codecMatcher = codecPattern.matcher(line);
      if (codecMatcher.matches()) {
        codecPayloadTypes.add(codecMatcher.group(1));
      }
    }
    if (codecPayloadTypes.isEmpty()) {
      Log.w(TAG, "No payload types with name " + codec);
      return false;
    } else {
      // A null result means the m-line was too short to reorder, so the line is left unchanged and
      // false is returned.
      String newMLine = movePayloadTypesToFront(codecPayloadTypes, lines.get(mLineIndex));
      if (newMLine == null) {
        return false;
      } else {
        lines.set(mLineIndex, newMLine);
        Log.d(TAG, "Change media description: " + lines.get(mLineIndex));
        return true;
      }
    }
  }

  /**
   * Returns line index of video/audio media description.
   */
  private int findMediaDescriptionLine(boolean isAudio) {
    // Only the first matching m-line is used; -1 means there is none.
    String descriptionType = isAudio ? "m=audio " : "m=video ";
    int findPos = 0;
    while (findPos < lines.size()) {
      if (lines.get(findPos).startsWith(descriptionType)) {
        return findPos;
      }
      ++findPos;
    }
    return -1;
  }

  /**
   * Example: m=video 9 UDP/TLS/RTP/SAVPF 96 97 98 with payload types [98] becomes m=video 9
   * UDP/TLS/RTP/SAVPF 98 96 97, while the first three fields stay as the header.
   */
  private static String movePayloadTypesToFront(List<String> codecPayloadTypes, String mLine) {
    // The format of ML should be: m=<media> <port> <proto> <fmt> ...
    List<String> origLineElems = Arrays.asList(mLine.split(" "));

    //ML should always have at least 3 elements before payload type.
    if (origLineElems.size() <= 3) {
      // Four or more fields are required so that at least one payload type follows the header.
      Log.e(TAG, "Wrong SDP media description format: " + mLine);
      return null;
    }

    List<String> header = origLineElems.subList(0, 3);
    // Copied into an ArrayList because the Arrays.asList view has a fixed size and removeAll on it
    // would throw; removeAll drops every copy of the preferred types, so none appears twice.
    List<String> unpreferredPayloadTypes = new ArrayList<>(origLineElems.subList(3, origLineElems.size()));
    unpreferredPayloadTypes.removeAll(codecPayloadTypes);

    List<String> newMLineElems = new ArrayList<>();
    newMLineElems.addAll(header);
    newMLineElems.addAll(codecPayloadTypes);
    newMLineElems.addAll(unpreferredPayloadTypes);
    return joinString(newMLineElems, " ", false);
  }

  /**
   * Places the delimiter between items, and after the last item only when delimiterAtEnd is set;
   * an empty iterable yields an empty string.
   */
  private static String joinString(
          Iterable<? extends CharSequence> s, String delimiter, boolean delimiterAtEnd) {
    Iterator<? extends CharSequence> iter = s.iterator();
    if (!iter.hasNext()) {
      return "";
    }
    StringBuilder buffer = new StringBuilder(iter.next());
    while (iter.hasNext()) {
      buffer.append(delimiter).append(iter.next());
    }
    if (delimiterAtEnd) {
      buffer.append(delimiter);
    }
    return buffer.toString();
  }

  /**
   * Only the first rtpmap line for the codec is used, so when a codec has several payload types
   * only the first one receives the parameters; pos keeps that line's index for the insert below.
   */
  private boolean updateRtpMap(String codec, Map<String, String> parameters) {
    int pos = 0;
    String codecPayloadType = null;
    Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");
    for (String line : lines) {
      Matcher codecMatcher = codecPattern.matcher(line);
      if (codecMatcher.matches()) {
        codecPayloadType = codecMatcher.group(1);
        break;
      }
      ++pos;
    }
    if (codecPayloadType == null) {
      Log.w(TAG, "No rtpmap for " + codec + " codec");
      return false;
    }
    Log.d(TAG, "Found " + codec + " rtpmap " + codecPayloadType + " at " + lines.get(pos));

    // Check if a=fmtp string already exist in remote SDP for this codec and
    // update it with the new parameters.
    int fmtpPos = 0;
    boolean isFmtpUpdated = false;
    // The first parameter must have the form name=digits: a=fmtp:111 minptime=10;useinbandfec=1
    // matches, while a=fmtp:100 profile-level-id=42e01f does not, because the name contains a
    // hyphen.
    Pattern codecParametersPattern = Pattern.compile(
            "^a=fmtp:" + codecPayloadType + " \\w+=\\d+.*[\r]?$");
    for (String line : lines) {
      Matcher codecLineMatcher = codecParametersPattern.matcher(line);
      if (codecLineMatcher.matches()) {
        Log.d(TAG, "Found " + codec + " " + lines.get(fmtpPos));
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
          // Parameters are appended as "; key=value" in TreeMap key order, so stereo=1 turns the
          // example line into a=fmtp:111 minptime=10;useinbandfec=1; stereo=1.
          builder.append("; ").append(entry.getKey()).append("=").append(entry.getValue());
        }
        String newSdpLine = lines.get(fmtpPos) + builder.toString();
        lines.set(fmtpPos, newSdpLine);
        isFmtpUpdated = true;
        Log.d(TAG, "Update remote SDP line: " + lines.get(fmtpPos));
        break;
      }
      ++fmtpPos;
    }

    // No a=fmtp string, add new ones after the rtpmap line
    if (!isFmtpUpdated) {
      // With no matching fmtp line, each parameter gets its own fmtp line, inserted right after
      // the rtpmap line in key order; an empty map inserts nothing but still returns true.
      List<String> newSdpLines = new ArrayList<>();
      for (Map.Entry<String, String> entry : parameters.entrySet()) {
        String line = "a=fmtp:" + codecPayloadType + " " + entry.getKey() + "=" + entry.getValue();
        Log.d(TAG, "Add remote SDP line: " + line );
        newSdpLines.add(line);
      }
      insertToLines(pos, newSdpLines);
    }

    return true;
  }

  private void insertToLines(int pos, List<String> addLines) {
    // Inserting at pos + 1 places the new lines directly below the rtpmap line and shifts the
    // later lines down.
    lines.addAll(pos + 1, addLines);
  }


  /**
   * Public methods for converting description list to description string
   */
  public String toDescription() {
    // Every line, the last one included, is followed by CRLF, restoring the terminators the
    // constructor removed.
    StringBuilder sb = new StringBuilder();
    if (lines != null) {
      for (int i = 0, size = lines.size(); i < size; i++) {
        sb.append(lines.get(i)).append("\r\n");
      }
    }
    return sb.toString();
  }

}
