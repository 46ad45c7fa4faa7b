/*
 * Holds per-provider media status settings read from JSON through Gson, and merges two copies of
 * them field by field. The top-level object carries a version, a minimum send-event interval and
 * four optional nested sections, one per provider. Each section has timing thresholds and value,
 * bad-count and normal-count settings, and two of them also carry string settings.
 * checkRemoteValue fills gaps in a local copy from a remote one, while the copySelfToOther
 * overloads push only the valid fields of one section onto another. In both directions an unset or
 * out-of-range value never overwrites a usable one. toLogString on each level builds a compact
 * one-line summary for logging.
 */
package com.cyvozo.media.base.status;

import com.google.gson.annotations.SerializedName;

public class ZMMediaStatusConfig {

    /**
     * Carried as read and only printed by toLogString; neither merge method copies or compares it,
     * so after checkRemoteValue the local version stays what it was.
     */
    public String version;
    /**
     * Gson maps the JSON key min_sendevent_interval here; a value of 0 or below counts as unset
     * and is taken from the remote copy in checkRemoteValue.
     */
    @SerializedName("min_sendevent_interval")
    public int minSendEventInterval;
    /**
     * The four provider sections have no SerializedName, so with Gson's default naming their JSON
     * keys are the field names. Any of them is null when its key is absent, and toLogString prints
     * an empty value for a null section.
     */
    public ZMrtcConfig zmrtc;
    public AgoraConfig agora;
    public ZegoConfig zego;
    public Tencentv2Config tencentv2;

    /**
     * Merges remote into that in place: for each field, that keeps its own value when it is valid
     * and otherwise takes remote's value, whatever remote's value is. Validity is positive for
     * most ints, 1 to 100 for CPU values, 0 to 3 for Zego video values, 1 to 6 for Tencent video
     * values, and non-null non-empty for strings. A null remote does nothing. Otherwise that must
     * be non-null, and each section present on remote must also be present on that, since that's
     * section is read without a null check.
     */
    public static void checkRemoteValue(ZMMediaStatusConfig remote, ZMMediaStatusConfig that) {
        // A missing remote leaves that untouched, including an unset minSendEventInterval, so
        // callers may still see 0 values afterwards.
        if (remote == null) {
            return;
        }
        // fill values of that which are unset or out of range from remote
        if (that.minSendEventInterval <= 0) {
            that.minSendEventInterval = remote.minSendEventInterval;
        }
        // Each section is merged only when remote carries it; a section absent on remote leaves
        // that's section unchanged, even where its fields are 0.
        if (remote.agora != null) {
            if (that.agora.joinRoomTime <= 0) {
                that.agora.joinRoomTime = remote.agora.joinRoomTime;
            }
            if (that.agora.localVideoTime <= 0) {
                that.agora.localVideoTime = remote.agora.localVideoTime;
            }
            if (that.agora.localAudioTime <= 0) {
                that.agora.localAudioTime = remote.agora.localAudioTime;
            }
            if (that.agora.remoteVideoTime <= 0) {
                that.agora.remoteVideoTime = remote.agora.remoteVideoTime;
            }
            if (that.agora.remoteAudioTime <= 0) {
                that.agora.remoteAudioTime = remote.agora.remoteAudioTime;
            }
            // CPU value is the only Agora field with an upper bound: 150 on that is replaced by
            // remote's value, for example 80, while 100 is kept since the check is strictly above
            // 100.
            if (that.agora.badCpuValue <= 0 || that.agora.badCpuValue > 100) {
                that.agora.badCpuValue = remote.agora.badCpuValue;
            }
            if (that.agora.badCpuCount <= 0) {
                that.agora.badCpuCount = remote.agora.badCpuCount;
            }
            if (that.agora.normalCpuCount <= 0) {
                that.agora.normalCpuCount = remote.agora.normalCpuCount;
            }
            // Network and video values are checked only for being positive, so any local value of
            // 1 or more is kept, however large.
            if (that.agora.badNetworkValue <= 0) {
                that.agora.badNetworkValue = remote.agora.badNetworkValue;
            }
            if (that.agora.badNetworkCount <= 0) {
                that.agora.badNetworkCount = remote.agora.badNetworkCount;
            }
            if (that.agora.normalNetworkCount <= 0) {
                that.agora.normalNetworkCount = remote.agora.normalNetworkCount;
            }
            if (that.agora.badLocalVideoValue <= 0) {
                that.agora.badLocalVideoValue = remote.agora.badLocalVideoValue;
            }
            if (that.agora.badLocalVideoCount <= 0) {
                that.agora.badLocalVideoCount = remote.agora.badLocalVideoCount;
            }
            if (that.agora.normalLocalVideoCount <= 0) {
                that.agora.normalLocalVideoCount = remote.agora.normalLocalVideoCount;
            }
            if (that.agora.badRemoteVideoValue <= 0) {
                that.agora.badRemoteVideoValue = remote.agora.badRemoteVideoValue;
            }
            if (that.agora.badRemoteVideoCount <= 0) {
                that.agora.badRemoteVideoCount = remote.agora.badRemoteVideoCount;
            }
            if (that.agora.normalRemoteVideoCount <= 0) {
                that.agora.normalRemoteVideoCount = remote.agora.normalRemoteVideoCount;
            }
        }
        // Same fields and rules as the Agora block, applied to the ZMrtc section, including the 1
        // to 100 range for the CPU value.
        if (remote.zmrtc != null) {
            if (that.zmrtc.joinRoomTime <= 0) {
                that.zmrtc.joinRoomTime = remote.zmrtc.joinRoomTime;
            }
            if (that.zmrtc.localVideoTime <= 0) {
                that.zmrtc.localVideoTime = remote.zmrtc.localVideoTime;
            }
            if (that.zmrtc.localAudioTime <= 0) {
                that.zmrtc.localAudioTime = remote.zmrtc.localAudioTime;
            }
            if (that.zmrtc.remoteVideoTime <= 0) {
                that.zmrtc.remoteVideoTime = remote.zmrtc.remoteVideoTime;
            }
            if (that.zmrtc.remoteAudioTime <= 0) {
                that.zmrtc.remoteAudioTime = remote.zmrtc.remoteAudioTime;
            }
            if (that.zmrtc.badCpuValue <= 0 || that.zmrtc.badCpuValue > 100) {
                that.zmrtc.badCpuValue = remote.zmrtc.badCpuValue;
            }
            if (that.zmrtc.badCpuCount <= 0) {
                that.zmrtc.badCpuCount = remote.zmrtc.badCpuCount;
            }
            if (that.zmrtc.normalCpuCount <= 0) {
                that.zmrtc.normalCpuCount = remote.zmrtc.normalCpuCount;
            }
            if (that.zmrtc.badNetworkValue <= 0) {
                that.zmrtc.badNetworkValue = remote.zmrtc.badNetworkValue;
            }
            if (that.zmrtc.badNetworkCount <= 0) {
                that.zmrtc.badNetworkCount = remote.zmrtc.badNetworkCount;
            }
            if (that.zmrtc.normalNetworkCount <= 0) {
                that.zmrtc.normalNetworkCount = remote.zmrtc.normalNetworkCount;
            }
            if (that.zmrtc.badLocalVideoValue <= 0) {
                that.zmrtc.badLocalVideoValue = remote.zmrtc.badLocalVideoValue;
            }
            if (that.zmrtc.badLocalVideoCount <= 0) {
                that.zmrtc.badLocalVideoCount = remote.zmrtc.badLocalVideoCount;
            }
            if (that.zmrtc.normalLocalVideoCount <= 0) {
                that.zmrtc.normalLocalVideoCount = remote.zmrtc.normalLocalVideoCount;
            }
            if (that.zmrtc.badRemoteVideoValue <= 0) {
                that.zmrtc.badRemoteVideoValue = remote.zmrtc.badRemoteVideoValue;
            }
            if (that.zmrtc.badRemoteVideoCount <= 0) {
                that.zmrtc.badRemoteVideoCount = remote.zmrtc.badRemoteVideoCount;
            }
            if (that.zmrtc.normalRemoteVideoCount <= 0) {
                that.zmrtc.normalRemoteVideoCount = remote.zmrtc.normalRemoteVideoCount;
            }
        }
        // The Zego section has no CPU or network fields; besides the shared timing and video
        // settings it carries four app id and key strings.
        if (remote.zego != null) {
            if (that.zego.joinRoomTime <= 0) {
                that.zego.joinRoomTime = remote.zego.joinRoomTime;
            }
            if (that.zego.localVideoTime <= 0) {
                that.zego.localVideoTime = remote.zego.localVideoTime;
            }
            if (that.zego.localAudioTime <= 0) {
                that.zego.localAudioTime = remote.zego.localAudioTime;
            }
            if (that.zego.remoteVideoTime <= 0) {
                that.zego.remoteVideoTime = remote.zego.remoteVideoTime;
            }
            if (that.zego.remoteAudioTime <= 0) {
                that.zego.remoteAudioTime = remote.zego.remoteAudioTime;
            }
            // Unlike the other int fields, 0 is valid here: only values below 0 or above 3 are
            // replaced, so a local 0 survives the merge and a local 4 takes remote's value.
            if (that.zego.badLocalVideoValue < 0 || that.zego.badLocalVideoValue > 3) {
                that.zego.badLocalVideoValue = remote.zego.badLocalVideoValue;
            }
            if (that.zego.badLocalVideoCount <= 0) {
                that.zego.badLocalVideoCount = remote.zego.badLocalVideoCount;
            }
            if (that.zego.normalLocalVideoCount <= 0) {
                that.zego.normalLocalVideoCount = remote.zego.normalLocalVideoCount;
            }
            if (that.zego.badRemoteVideoValue < 0 || that.zego.badRemoteVideoValue > 3) {
                that.zego.badRemoteVideoValue = remote.zego.badRemoteVideoValue;
            }
            if (that.zego.badRemoteVideoCount <= 0) {
                that.zego.badRemoteVideoCount = remote.zego.badRemoteVideoCount;
            }
            if (that.zego.normalRemoteVideoCount <= 0) {
                that.zego.normalRemoteVideoCount = remote.zego.normalRemoteVideoCount;
            }
            // Strings count as unset when null or empty; a string of spaces is not empty and is
            // kept as it is.
            if (that.zego.onetoone_appid == null || that.zego.onetoone_appid.isEmpty()) {
                that.zego.onetoone_appid = remote.zego.onetoone_appid;
            }
            if (that.zego.onetoone_appkey == null || that.zego.onetoone_appkey.isEmpty()) {
                that.zego.onetoone_appkey = remote.zego.onetoone_appkey;
            }
            if (that.zego.onetomore_appid == null || that.zego.onetomore_appid.isEmpty()) {
                that.zego.onetomore_appid = remote.zego.onetomore_appid;
            }
            if (that.zego.onetomore_appkey == null || that.zego.onetomore_appkey.isEmpty()) {
                that.zego.onetomore_appkey = remote.zego.onetomore_appkey;
            }
        }
        // The Tencent section, like Zego, has no CPU or network fields and adds two server
        // strings.
        if (remote.tencentv2 != null) {
            if (that.tencentv2.joinRoomTime <= 0) {
                that.tencentv2.joinRoomTime = remote.tencentv2.joinRoomTime;
            }
            if (that.tencentv2.localVideoTime <= 0) {
                that.tencentv2.localVideoTime = remote.tencentv2.localVideoTime;
            }
            if (that.tencentv2.localAudioTime <= 0) {
                that.tencentv2.localAudioTime = remote.tencentv2.localAudioTime;
            }
            if (that.tencentv2.remoteVideoTime <= 0) {
                that.tencentv2.remoteVideoTime = remote.tencentv2.remoteVideoTime;
            }
            if (that.tencentv2.remoteAudioTime <= 0) {
                that.tencentv2.remoteAudioTime = remote.tencentv2.remoteAudioTime;
            }
            // Tencent video values are valid from 1 to 6: a local 0 or 7 is replaced by remote's
            // value, while 6 is kept.
            if (that.tencentv2.badLocalVideoValue <= 0 || that.tencentv2.badLocalVideoValue > 6) {
                that.tencentv2.badLocalVideoValue = remote.tencentv2.badLocalVideoValue;
            }
            if (that.tencentv2.badLocalVideoCount <= 0) {
                that.tencentv2.badLocalVideoCount = remote.tencentv2.badLocalVideoCount;
            }
            if (that.tencentv2.normalLocalVideoCount <= 0) {
                that.tencentv2.normalLocalVideoCount = remote.tencentv2.normalLocalVideoCount;
            }
            if (that.tencentv2.badRemoteVideoValue <= 0 || that.tencentv2.badRemoteVideoValue > 6) {
                that.tencentv2.badRemoteVideoValue = remote.tencentv2.badRemoteVideoValue;
            }
            if (that.tencentv2.badRemoteVideoCount <= 0) {
                that.tencentv2.badRemoteVideoCount = remote.tencentv2.badRemoteVideoCount;
            }
            if (that.tencentv2.normalRemoteVideoCount <= 0) {
                that.tencentv2.normalRemoteVideoCount = remote.tencentv2.normalRemoteVideoCount;
            }
            // An empty local string is replaced even when remote's is also null or empty, so an
            // empty local value may become null after the merge.
            if (that.tencentv2.sigServerPwd == null || that.tencentv2.sigServerPwd.isEmpty()) {
                that.tencentv2.sigServerPwd = remote.tencentv2.sigServerPwd;
            }
            if (that.tencentv2.sigServerUrl == null || that.tencentv2.sigServerUrl.isEmpty()) {
                that.tencentv2.sigServerUrl = remote.tencentv2.sigServerUrl;
            }
        }
    }

    /**
     * Copies each valid field of that onto other, leaving other's field as it was when that's
     * field is 0, negative or out of range. Here that is the source, the reverse of
     * checkRemoteValue, where that is the target. Both arguments must be non-null since neither is
     * checked. Example: that.joinRoomTime 0 and other.joinRoomTime 3000 leaves 3000;
     * that.joinRoomTime 2000 makes it 2000.
     */
    public static void copySelfToOther(AgoraConfig that, AgoraConfig other) {
        if (that.joinRoomTime > 0) {
            other.joinRoomTime = that.joinRoomTime;
        }
        if (that.localVideoTime > 0) {
            other.localVideoTime = that.localVideoTime;
        }
        if (that.localAudioTime > 0) {
            other.localAudioTime = that.localAudioTime;
        }
        if (that.remoteVideoTime > 0) {
            other.remoteVideoTime = that.remoteVideoTime;
        }
        if (that.remoteAudioTime > 0) {
            other.remoteAudioTime = that.remoteAudioTime;
        }
        // The nested checks copy only values from 1 to 100, matching the CPU range used in
        // checkRemoteValue; a source value of 120 leaves other's value unchanged.
        if (that.badCpuValue > 0) {
            if (that.badCpuValue <= 100) {
                other.badCpuValue = that.badCpuValue;
            }
        }
        if (that.badCpuCount > 0) {
            other.badCpuCount = that.badCpuCount;
        }
        if (that.normalCpuCount > 0) {
            other.normalCpuCount = that.normalCpuCount;
        }
        // Network and video values are copied whenever positive, with no range beyond that.
        if (that.badNetworkValue > 0) {
            other.badNetworkValue = that.badNetworkValue;
        }
        if (that.badNetworkCount > 0) {
            other.badNetworkCount = that.badNetworkCount;
        }
        if (that.normalNetworkCount > 0) {
            other.normalNetworkCount = that.normalNetworkCount;
        }
        if (that.badLocalVideoValue > 0) {
            other.badLocalVideoValue = that.badLocalVideoValue;
        }
        if (that.badLocalVideoCount > 0) {
            other.badLocalVideoCount = that.badLocalVideoCount;
        }
        if (that.normalLocalVideoCount > 0) {
            other.normalLocalVideoCount = that.normalLocalVideoCount;
        }
        if (that.badRemoteVideoValue > 0) {
            other.badRemoteVideoValue = that.badRemoteVideoValue;
        }
        if (that.badRemoteVideoCount > 0) {
            other.badRemoteVideoCount = that.badRemoteVideoCount;
        }
        if (that.normalRemoteVideoCount > 0) {
            other.normalRemoteVideoCount = that.normalRemoteVideoCount;
        }
    }

    /**
     * Builds the log line by calling each section's toLogString; a null section prints nothing
     * after its label, as in "agora=, zego=". The Tencent section appears under the label
     * tencent2, and the string ends with a trailing space.
     */
    public String toLogString() {
        return "version=" + version + ", msT=" + minSendEventInterval + ", agora="
                + (agora == null ? "" : agora.toLogString()) + ", zego=" + (zego == null ? "" : zego.toLogString())
                + ", tencent2=" + (tencentv2 == null ? "" : tencentv2.toLogString()) + ", zmrtc=" + (zmrtc == null ? "" : zmrtc.toLogString()) + " ";
    }

    /**
     * Same copying rules as the Agora overload, for a ZMrtc section: positive ints are copied, and
     * the CPU value only when from 1 to 100.
     */
    public static void copySelfToOther(ZMrtcConfig that, ZMrtcConfig other) {
        if (that.joinRoomTime > 0) {
            other.joinRoomTime = that.joinRoomTime;
        }
        if (that.localVideoTime > 0) {
            other.localVideoTime = that.localVideoTime;
        }
        if (that.localAudioTime > 0) {
            other.localAudioTime = that.localAudioTime;
        }
        if (that.remoteVideoTime > 0) {
            other.remoteVideoTime = that.remoteVideoTime;
        }
        if (that.remoteAudioTime > 0) {
            other.remoteAudioTime = that.remoteAudioTime;
        }
        if (that.badCpuValue > 0) {
            if (that.badCpuValue <= 100) {
                other.badCpuValue = that.badCpuValue;
            }
        }
        if (that.badCpuCount > 0) {
            other.badCpuCount = that.badCpuCount;
        }
        if (that.normalCpuCount > 0) {
            other.normalCpuCount = that.normalCpuCount;
        }
        if (that.badNetworkValue > 0) {
            other.badNetworkValue = that.badNetworkValue;
        }
        if (that.badNetworkCount > 0) {
            other.badNetworkCount = that.badNetworkCount;
        }
        if (that.normalNetworkCount > 0) {
            other.normalNetworkCount = that.normalNetworkCount;
        }
        if (that.badLocalVideoValue > 0) {
            other.badLocalVideoValue = that.badLocalVideoValue;
        }
        if (that.badLocalVideoCount > 0) {
            other.badLocalVideoCount = that.badLocalVideoCount;
        }
        if (that.normalLocalVideoCount > 0) {
            other.normalLocalVideoCount = that.normalLocalVideoCount;
        }
        if (that.badRemoteVideoValue > 0) {
            other.badRemoteVideoValue = that.badRemoteVideoValue;
        }
        if (that.badRemoteVideoCount > 0) {
            other.badRemoteVideoCount = that.badRemoteVideoCount;
        }
        if (that.normalRemoteVideoCount > 0) {
            other.normalRemoteVideoCount = that.normalRemoteVideoCount;
        }
    }

    /**
     * Copies the valid fields of a Zego section onto other, including the four app id and key
     * strings when non-null and non-empty.
     */
    public static void copySelfToOther(ZegoConfig that, ZegoConfig other) {
        if (that.joinRoomTime > 0) {
            other.joinRoomTime = that.joinRoomTime;
        }
        if (that.localVideoTime > 0) {
            other.localVideoTime = that.localVideoTime;
        }
        if (that.localAudioTime > 0) {
            other.localAudioTime = that.localAudioTime;
        }
        if (that.remoteVideoTime > 0) {
            other.remoteVideoTime = that.remoteVideoTime;
        }
        if (that.remoteAudioTime > 0) {
            other.remoteAudioTime = that.remoteAudioTime;
        }
        // Any video value of 0 or more is copied, so a source 0 overwrites other's value here,
        // while a 0 in the timing and count fields of this method leaves other unchanged.
        if (that.badLocalVideoValue >= 0) {
            other.badLocalVideoValue = that.badLocalVideoValue;
        }
        if (that.badLocalVideoCount > 0) {
            other.badLocalVideoCount = that.badLocalVideoCount;
        }
        if (that.normalLocalVideoCount > 0) {
            other.normalLocalVideoCount = that.normalLocalVideoCount;
        }
        if (that.badRemoteVideoValue >= 0) {
            other.badRemoteVideoValue = that.badRemoteVideoValue;
        }
        if (that.badRemoteVideoCount > 0) {
            other.badRemoteVideoCount = that.badRemoteVideoCount;
        }
        if (that.normalRemoteVideoCount > 0) {
            other.normalRemoteVideoCount = that.normalRemoteVideoCount;
        }
        // Null or empty strings on the source are skipped, so other keeps its current id or key
        // until the source supplies a non-empty one.
        if (that.onetoone_appid != null && !that.onetoone_appid.isEmpty()) {
            other.onetoone_appid = that.onetoone_appid;
        }
        if (that.onetoone_appkey != null && !that.onetoone_appkey.isEmpty()) {
            other.onetoone_appkey = that.onetoone_appkey;
        }
        if (that.onetomore_appid != null && !that.onetomore_appid.isEmpty()) {
            other.onetomore_appid = that.onetomore_appid;
        }
        if (that.onetomore_appkey != null && !that.onetomore_appkey.isEmpty()) {
            other.onetomore_appkey = that.onetomore_appkey;
        }
    }

    /**
     * Copies the valid fields of a Tencent section onto other, with video values only from 1 to 6
     * and the server strings only when non-null and non-empty.
     */
    public static void copySelfToOther(Tencentv2Config that, Tencentv2Config other) {
        if (that.joinRoomTime > 0) {
            other.joinRoomTime = that.joinRoomTime;
        }
        if (that.localVideoTime > 0) {
            other.localVideoTime = that.localVideoTime;
        }
        if (that.localAudioTime > 0) {
            other.localAudioTime = that.localAudioTime;
        }
        if (that.remoteVideoTime > 0) {
            other.remoteVideoTime = that.remoteVideoTime;
        }
        if (that.remoteAudioTime > 0) {
            other.remoteAudioTime = that.remoteAudioTime;
        }
        // Both bounds are checked together: a source value of 0 or 7 is skipped and other keeps
        // its value, while 1 through 6 are copied.
        if (that.badLocalVideoValue > 0 && that.badLocalVideoValue <= 6) {
            other.badLocalVideoValue = that.badLocalVideoValue;
        }
        if (that.badLocalVideoCount > 0) {
            other.badLocalVideoCount = that.badLocalVideoCount;
        }
        if (that.normalLocalVideoCount > 0) {
            other.normalLocalVideoCount = that.normalLocalVideoCount;
        }
        if (that.badRemoteVideoValue > 0 && that.badRemoteVideoValue <= 6) {
            other.badRemoteVideoValue = that.badRemoteVideoValue;
        }
        if (that.badRemoteVideoCount > 0) {
            other.badRemoteVideoCount = that.badRemoteVideoCount;
        }
        if (that.normalRemoteVideoCount > 0) {
            other.normalRemoteVideoCount = that.normalRemoteVideoCount;
        }
        // Password and URL are copied separately, so other can end with a new URL beside its old
        // password when the source has only the URL.
        if (that.sigServerPwd != null && !that.sigServerPwd.isEmpty()) {
            other.sigServerPwd = that.sigServerPwd;
        }
        if (that.sigServerUrl != null && !that.sigServerUrl.isEmpty()) {
            other.sigServerUrl = that.sigServerUrl;
        }
    }

    /**
     * Agora section: five timing fields, then value, bad-count and normal-count triples for CPU,
     * network, local video and remote video. Every int defaults to 0 when its JSON key is missing,
     * which both merge methods treat as unset.
     */
    public static class AgoraConfig {
        @SerializedName("join_room_time")
        public int joinRoomTime;
        @SerializedName("local_video_time")
        public int localVideoTime;
        @SerializedName("local_audio_time")
        public int localAudioTime;
        @SerializedName("remote_video_time")
        public int remoteVideoTime;
        @SerializedName("remote_audio_time")
        public int remoteAudioTime;
        /**
         * Both merge methods accept only 1 to 100 here; any other value is replaced in
         * checkRemoteValue or skipped in copySelfToOther.
         */
        @SerializedName("bad_cpu_value")
        public int badCpuValue;
        @SerializedName("bad_cpu_count")
        public int badCpuCount;
        @SerializedName("normal_cpu_count")
        public int normalCpuCount;
        @SerializedName("bad_network_value")
        public int badNetworkValue;
        @SerializedName("bad_network_count")
        public int badNetworkCount;
        @SerializedName("normal_network_count")
        public int normalNetworkCount;
        @SerializedName("bad_local_video_value")
        public int badLocalVideoValue;
        @SerializedName("bad_local_video_count")
        public int badLocalVideoCount;
        @SerializedName("normal_local_video_count")
        public int normalLocalVideoCount;
        @SerializedName("bad_remote_video_value")
        public int badRemoteVideoValue;
        @SerializedName("bad_remote_video_count")
        public int badRemoteVideoCount;
        @SerializedName("normal_remote_video_count")
        public int normalRemoteVideoCount;

        /**
         * Abbreviated key=value list of all seventeen int fields in declaration order, starting
         * with jRT for the join room time.
         */
        public String toLogString() {
            return "jRT=" + joinRoomTime + ", lVT=" + localVideoTime + ", lAT=" + localAudioTime + ", rVT="
                    + remoteVideoTime + ", rAT=" + remoteAudioTime + ", badCpuV=" + badCpuValue + ", badCpuC="
                    + badCpuCount + ", norCpuC=" + normalCpuCount + ", badNV=" + badNetworkValue + ", badNC="
                    + badNetworkCount + ", norNC=" + normalNetworkCount + ", badLVV=" + badLocalVideoValue + ", badLVC="
                    + badLocalVideoCount + ", norLVC=" + normalLocalVideoCount + ", badRVV=" + badRemoteVideoValue + ", badRVC="
                    + badRemoteVideoCount + ", norRVC=" + normalRemoteVideoCount;
        }
    }

    /**
     * Field for field the same as the Agora section, with the same JSON keys, and merged by the
     * same rules.
     */
    public static class ZMrtcConfig {
        @SerializedName("join_room_time")
        public int joinRoomTime;
        @SerializedName("local_video_time")
        public int localVideoTime;
        @SerializedName("local_audio_time")
        public int localAudioTime;
        @SerializedName("remote_video_time")
        public int remoteVideoTime;
        @SerializedName("remote_audio_time")
        public int remoteAudioTime;
        @SerializedName("bad_cpu_value")
        public int badCpuValue;
        @SerializedName("bad_cpu_count")
        public int badCpuCount;
        @SerializedName("normal_cpu_count")
        public int normalCpuCount;
        @SerializedName("bad_network_value")
        public int badNetworkValue;
        @SerializedName("bad_network_count")
        public int badNetworkCount;
        @SerializedName("normal_network_count")
        public int normalNetworkCount;
        @SerializedName("bad_local_video_value")
        public int badLocalVideoValue;
        @SerializedName("bad_local_video_count")
        public int badLocalVideoCount;
        @SerializedName("normal_local_video_count")
        public int normalLocalVideoCount;
        @SerializedName("bad_remote_video_value")
        public int badRemoteVideoValue;
        @SerializedName("bad_remote_video_count")
        public int badRemoteVideoCount;
        @SerializedName("normal_remote_video_count")
        public int normalRemoteVideoCount;

        /**
         * Prints the same seventeen abbreviated fields as the Agora section.
         */
        public String toLogString() {
            return "jRT=" + joinRoomTime + ", lVT=" + localVideoTime + ", lAT=" + localAudioTime + ", rVT="
                    + remoteVideoTime + ", rAT=" + remoteAudioTime + ", badCpuV=" + badCpuValue + ", badCpuC="
                    + badCpuCount + ", norCpuC=" + normalCpuCount + ", badNV=" + badNetworkValue + ", badNC="
                    + badNetworkCount + ", norNC=" + normalNetworkCount + ", badLVV=" + badLocalVideoValue + ", badLVC="
                    + badLocalVideoCount + ", norLVC=" + normalLocalVideoCount + ", badRVV=" + badRemoteVideoValue + ", badRVC="
                    + badRemoteVideoCount + ", norRVC=" + normalRemoteVideoCount;
        }
    }

    /**
     * Zego section: the five timing fields, the local and remote video triples, and four app id
     * and key strings, with no CPU or network settings.
     */
    public static class ZegoConfig {
        @SerializedName("join_room_time")
        public int joinRoomTime;
        @SerializedName("local_video_time")
        public int localVideoTime;
        @SerializedName("local_audio_time")
        public int localAudioTime;
        @SerializedName("remote_video_time")
        public int remoteVideoTime;
        @SerializedName("remote_audio_time")
        public int remoteAudioTime;
        //int  1 表示视频卡顿,2表示视频不畅,3表示视频特别卡
        @SerializedName("bad_local_video_value")
        public int badLocalVideoValue;
        @SerializedName("bad_local_video_count")
        public int badLocalVideoCount;
        @SerializedName("normal_local_video_count")
        public int normalLocalVideoCount;
        /**
         * The valid range here is 0 to 3 in checkRemoteValue and 0 or more in copySelfToOther, as
         * for the local video value.
         */
        @SerializedName("bad_remote_video_value")
        public int badRemoteVideoValue;
        @SerializedName("bad_remote_video_count")
        public int badRemoteVideoCount;
        @SerializedName("normal_remote_video_count")
        public int normalRemoteVideoCount;
        /**
         * Two id and key pairs, each string merged independently of the others; none of the four
         * appears in toLogString.
         */
        @SerializedName(value = "onetoone_appid")
        public String onetoone_appid;
        @SerializedName("onetoone_appkey")
        public String onetoone_appkey;
        @SerializedName("onetomore_appid")
        public String onetomore_appid;
        @SerializedName("onetomore_appkey")
        public String onetomore_appkey;


        /**
         * Lists the eleven int fields; the four strings are left out of the log line.
         */
        public String toLogString() {
            return "jRT=" + joinRoomTime + ", lVT=" + localVideoTime + ", lAT=" + localAudioTime + ", rVT="
                    + remoteVideoTime + ", rAT=" + remoteAudioTime + ", badLVV=" + badLocalVideoValue + ", badLVC="
                    + badLocalVideoCount + ", norLVC=" + normalLocalVideoCount + ", badRVV=" + badRemoteVideoValue + ", badRVC="
                    + badRemoteVideoCount + ", norRVC=" + normalRemoteVideoCount;
        }
    }

    /**
     * Tencent section: the same eleven int fields as the Zego section plus two server strings; its
     * video values are valid from 1 to 6 in both merge methods.
     */
    public static class Tencentv2Config {
        @SerializedName("join_room_time")
        public int joinRoomTime;
        @SerializedName("local_video_time")
        public int localVideoTime;
        @SerializedName("local_audio_time")
        public int localAudioTime;
        @SerializedName("remote_video_time")
        public int remoteVideoTime;
        @SerializedName("remote_audio_time")
        public int remoteAudioTime;
        /**
         * Zero counts as unset here, unlike the Zego video values, so a local 0 is always filled
         * from remote in checkRemoteValue.
         */
        @SerializedName("bad_local_video_value")
        public int badLocalVideoValue;
        @SerializedName("bad_local_video_count")
        public int badLocalVideoCount;
        @SerializedName("normal_local_video_count")
        public int normalLocalVideoCount;
        @SerializedName("bad_remote_video_value")
        public int badRemoteVideoValue;
        @SerializedName("bad_remote_video_count")
        public int badRemoteVideoCount;
        @SerializedName("normal_remote_video_count")
        public int normalRemoteVideoCount;
        /**
         * Merged like the Zego strings, filled or copied only when non-null and non-empty, and not
         * printed by toLogString.
         */
        @SerializedName("sig_server_pwd")
        public String sigServerPwd;
        @SerializedName("sig_server_url")
        public String sigServerUrl;
        /**
         * Prints the eleven int fields in the same form as the Zego section, without the two
         * strings.
         */
        public String toLogString() {
            return "jRT=" + joinRoomTime + ", lVT=" + localVideoTime + ", lAT=" + localAudioTime + ", rVT="
                    + remoteVideoTime + ", rAT=" + remoteAudioTime + ", badLVV=" + badLocalVideoValue + ", badLVC="
                    + badLocalVideoCount + ", norLVC=" + normalLocalVideoCount + ", badRVV=" + badRemoteVideoValue + ", badRVC="
                    + badRemoteVideoCount + ", norRVC=" + normalRemoteVideoCount;
        }
    }
}
