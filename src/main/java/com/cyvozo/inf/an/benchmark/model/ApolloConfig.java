/*
 * Holds a remote benchmark configuration that Gson builds from JSON, mapping each key named in
 * @SerializedName onto a field. The ten top-level fields are a version string, a download URL and
 * eight nested beans, one per test area. Every bean carries an int pass, and the CPU, GPU, memory,
 * memory-size and disk beans also carry a factor. All the classes are plain mutable holders that
 * do no checking. A key missing from the JSON leaves its field at the Java default: null for the
 * string and bean fields, 0 for numbers. So callers must null-check a bean before calling its
 * getters.
 */
package com.cyvozo.inf.an.benchmark.model;

import com.google.gson.annotations.SerializedName;

public class ApolloConfig {

    /**
     * Declared as a String, so the JSON value is kept as text and not read as a number; a bare
     * JSON number here is still read by Gson, as its text form.
     */
    @SerializedName("version")
    private String version;
    /**
     * This JSON key uses hyphens while the sibling keys use underscores, so the annotation must
     * match the exact server key character for character or the field silently stays null.
     */
    @SerializedName("network-benchmark-download-url")
    private String downloadUrl;
    @SerializedName("cpu")
    private CpuBean cpu;
    @SerializedName("gpu")
    private GpuBean gpu;
    @SerializedName("memory")
    private MemoryBean memory;
    /**
     * memory_size and memory are separate JSON objects, each with its own factor and pass, so
     * filling one never fills the other.
     */
    @SerializedName("memory_size")
    private MemorySizeBean memorySize;
    @SerializedName("disk")
    private DiskBean disk;
    @SerializedName("network_download")
    private NetworkDownloadBean netDownload;
    @SerializedName("network_upload")
    private NetworkUploadBean netUpload;
    @SerializedName("network_latency")
    private NetworkLatencyBean netLatency;

    /**
     * Getters hand back the raw field; a bean that is absent from the JSON comes back as null, not
     * as an empty bean with zeroed values.
     */
    public CpuBean getCpu() {
        return cpu;
    }

    public DiskBean getDisk() {
        return disk;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public GpuBean getGpu() {
        return gpu;
    }

    public MemoryBean getMemory() {
        return memory;
    }

    public MemorySizeBean getMemorySize() {
        return memorySize;
    }

    public NetworkDownloadBean getNetDownload() {
        return netDownload;
    }

    public NetworkLatencyBean getNetLatency() {
        return netLatency;
    }

    public NetworkUploadBean getNetUpload() {
        return netUpload;
    }

    public String getVersion() {
        return version;
    }

    public void setCpu(CpuBean cpu) {
        this.cpu = cpu;
    }

    public void setDisk(DiskBean disk) {
        this.disk = disk;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setGpu(GpuBean gpu) {
        this.gpu = gpu;
    }

    public void setMemory(MemoryBean memory) {
        this.memory = memory;
    }

    public void setMemorySize(MemorySizeBean memorySize) {
        this.memorySize = memorySize;
    }

    public void setNetDownload(NetworkDownloadBean netDownload) {
        this.netDownload = netDownload;
    }

    public void setNetLatency(NetworkLatencyBean netLatency) {
        this.netLatency = netLatency;
    }

    public void setNetUpload(NetworkUploadBean netUpload) {
        this.netUpload = netUpload;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Nested beans print through their own toString, a missing bean prints as null, and only
        // downloadUrl is wrapped in quotes.
        return "ApolloConfig{" +
                "version=" + version +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", cpu=" + cpu +
                ", gpu=" + gpu +
                ", memory=" + memory +
                ", memorySize=" + memorySize +
                ", disk=" + disk +
                ", netDownload=" + netDownload +
                ", netUpload=" + netUpload +
                ", netLatency=" + netLatency +
                '}';
    }

    /**
     * The three network beans hold just a pass value with no factor, and they share one shape, so
     * a JSON object for any of them needs only the pass key.
     */
    public static class NetworkLatencyBean {

        /**
         * Stays 0 when the JSON object omits pass, so 0 cannot be told apart from an absent key.
         */
        @SerializedName("pass")
        private int pass;

        public int getPass() {
            return pass;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "NetworkLatencyBean{" +
                    "pass=" + pass +
                    '}';
        }
    }

    public static class NetworkUploadBean {

        @SerializedName("pass")
        private int pass;

        public int getPass() {
            return pass;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "NetworkUploadBean{" +
                    "pass=" + pass +
                    '}';
        }
    }

    public static class NetworkDownloadBean {

        @SerializedName("pass")
        private int pass;

        public int getPass() {
            return pass;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "NetworkDownloadBean{" +
                    "pass=" + pass +
                    '}';
        }
    }

    public static class DiskBean {

        /**
         * A float factor keeps fractional JSON values such as 1.5 as they are; the two memory
         * beans follow the same rule.
         */
        @SerializedName("factor")
        private float factor;
        @SerializedName("pass")
        private int pass;

        public float getFactor() {
            return factor;
        }

        public int getPass() {
            return pass;
        }

        public void setFactor(float factor) {
            this.factor = factor;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "DiskBean{" +
                    "factor=" + factor +
                    ", pass=" + pass +
                    '}';
        }
    }

    public static class MemorySizeBean {

        @SerializedName("factor")
        private float factor;
        @SerializedName("pass")
        private int pass;

        public float getFactor() {
            return factor;
        }

        public int getPass() {
            return pass;
        }

        public void setFactor(float factor) {
            this.factor = factor;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "MemorySizeBean{" +
                    "factor=" + factor +
                    ", pass=" + pass +
                    '}';
        }
    }

    public static class MemoryBean {

        @SerializedName("factor")
        private float factor;
        @SerializedName("pass")
        private int pass;

        public float getFactor() {
            return factor;
        }

        public int getPass() {
            return pass;
        }

        public void setFactor(float factor) {
            this.factor = factor;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "MemoryBean{" +
                    "factor=" + factor +
                    ", pass=" + pass +
                    '}';
        }
    }

    public static class GpuBean {

        /**
         * Unlike the float factor of the memory and disk beans, this factor is an int, so the JSON
         * must supply a whole number; Gson fails the whole parse on a value such as 1.5.
         */
        @SerializedName("factor")
        private int factor;
        @SerializedName("pass")
        private int pass;

        public int getFactor() {
            return factor;
        }

        public int getPass() {
            return pass;
        }

        public void setFactor(int factor) {
            this.factor = factor;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "GpuBean{" +
                    "factor=" + factor +
                    ", pass=" + pass +
                    '}';
        }
    }

    public static class CpuBean {

        /**
         * An int like the GPU factor, with the same whole-number rule for the JSON value.
         */
        @SerializedName("factor")
        private int factor;
        @SerializedName("pass")
        private int pass;

        public int getFactor() {
            return factor;
        }

        public int getPass() {
            return pass;
        }

        public void setFactor(int factor) {
            this.factor = factor;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        @Override
        public String toString() {
            return "CpuBean{" +
                    "factor=" + factor +
                    ", pass=" + pass +
                    '}';
        }
    }
}
