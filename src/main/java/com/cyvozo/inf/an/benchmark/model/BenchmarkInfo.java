/*
 * Carries one benchmark run's device details and results for CPU, GPU, memory, disk, network,
 * battery, camera and microphone as public mutable fields. It is Parcelable, so an instance can be
 * passed between Android components in a Bundle or Intent. The no-arg constructor sets every
 * string to an empty string and every number to 0, except gpuFPS, which is 1, and memoryLength,
 * which is -1. writeToParcel and readFromParcel walk the fields in one fixed order. CREATOR
 * rebuilds an instance through the Parcel constructor, which hands off to readFromParcel.
 */
package com.cyvozo.inf.an.benchmark.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>跑分测试的结果和设备信息
 */

public class BenchmarkInfo implements Parcelable {

    /**
     * key:在Bundle参数传递里面的键名
     */
    public static final String KEY_BUNDLE_NAME = "benchmark_info";


    /**
     * 设备品牌以及型号
     */
    public String brandName;
    /**
     * These are public fields with no accessors, so anyone holding the instance can change them.
     * Any new field must be written in writeToParcel and read in readFromParcel at the same
     * position; otherwise it is lost or corrupts later fields when the object is parcelled.
     */
    public String deviceName;

    /**
     * CPU
     */
    public int totalScore;
    public int cpuScore;
    public String cpuName;
    public int monoCPUHeapCount;    //单核堆排序运行次数
    public int monoCPUHuffmanCount; //单核哈夫曼编码运行次数
    public int monoCPUFFTCount;     //单核快速傅里叶变换运行次数
    public int monoCPUFlowCount;    //单核Flow运行次数
    public int dualCPUHeapCount;    //多核堆排序运行次数
    public int dualCPUHuffmanCount; //多核哈夫曼编码运行次数
    public int dualCPUFFTCount;     //多核快速傅里叶变换运行次数
    public int dualCPUFlowCount;    //多核Flow运行次数
    public int monoCPUScore;        //单核跑分
    public int dualCPUScore;        //多核跑分

    /**
     * GPU
     */
    public String gpuVendorName;
    /**
     * Starts at 1 rather than 0, both here and in the constructor. The Parcel constructor skips
     * the no-arg one, but this initializer still runs before readFromParcel overwrites the value.
     */
    public float gpuFPS = 1;
    public int gpuScore;

    /**
     * 内存
     */
    public int memoryScore;
    public String memorySizeStr;
    /**
     * Starts at -1 rather than 0 and is the only long field, so it travels through writeLong and
     * readLong; changing its type means changing both parcel methods together.
     */
    public long memoryLength = -1;
    public int memoryCopyCount;
    public int memorySizeScore;
    public int memoryPerformanceScore;

    /**
     * 存储空间
     */
    public int diskScore;
    public String diskSize;
    public int diskPerformanceScore;
    public int diskReadSpeed;
    public int diskWriteSpeed;
    public String diskReadSpeedStr;
    public String diskWriteSpeedStr;

    /**
     * 网速
     */
    public int networkScore;
    public String networkUploadSpeed;
    public String networkDownloadSpeed;
    public int networkLatency;

    /**
     * 电量
     */
    public String batteryPercent;

    /**
     * 摄像头/麦克风
     */
    public String cameraStatus;
    public String micStatus;

    /**
     * Empty strings rather than null mean toString and other string handling never meet null on a
     * freshly built object. The explicit zeros restate the Java defaults, and gpuFPS and
     * memoryLength repeat their field initializers.
     */
    public BenchmarkInfo() {
        brandName = "";
        deviceName = "";
        totalScore = 0;
        cpuScore = 0;
        cpuName = "";
        monoCPUHeapCount = 0;
        monoCPUHuffmanCount = 0;
        monoCPUFFTCount = 0;
        monoCPUFlowCount = 0;
        dualCPUHeapCount = 0;
        dualCPUHuffmanCount = 0;
        dualCPUFFTCount = 0;
        dualCPUFlowCount = 0;
        monoCPUScore = 0;
        dualCPUScore = 0;

        gpuVendorName = "";
        gpuFPS = 1;
        gpuScore = 0;

        memoryScore = 0;
        memorySizeStr = "";
        memoryLength = -1;
        memoryCopyCount = 0;
        memorySizeScore = 0;
        memoryPerformanceScore = 0;

        diskScore = 0;
        diskSize = "";
        diskPerformanceScore = 0;
        diskReadSpeed = 0;
        diskWriteSpeed = 0;
        diskReadSpeedStr = "";
        diskWriteSpeedStr = "";

        networkScore = 0;
        networkUploadSpeed = "";
        networkDownloadSpeed = "";
        networkLatency = 0;

        batteryPercent = "";
        cameraStatus = "";
        micStatus = "";
    }

    /**
     * Implement the Parcelable interface methods
     */
    public static final Creator<BenchmarkInfo> CREATOR = new Creator<BenchmarkInfo>() {

        // Android calls this when unparcelling; it relies on the Parcel being positioned at the
        // first value that writeToParcel wrote.
        @Override
        public BenchmarkInfo createFromParcel(Parcel parcel) {
            return new BenchmarkInfo(parcel);
        }

        // Only allocates the array; every slot stays null until a caller fills it.
        @Override
        public BenchmarkInfo[] newArray(int i) {
            return new BenchmarkInfo[i];
        }
    };

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors,
     * which fits because only strings and primitives are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order and type that writeToParcel writes them: readString for
     * writeString, readInt for writeInt, and so on. A mismatch does not fail at once; it shifts
     * every later field. For example, reading cpuName before cpuScore would take the int slot as a
     * string and misalign all 38 fields after it. A string that was written as null comes back as
     * null, not as the empty string the constructor uses.
     */
    public void readFromParcel(Parcel dest) {
        brandName = dest.readString();
        deviceName = dest.readString();
        totalScore = dest.readInt();
        cpuScore = dest.readInt();
        cpuName = dest.readString();
        monoCPUHeapCount = dest.readInt();
        monoCPUHuffmanCount = dest.readInt();
        monoCPUFFTCount = dest.readInt();
        monoCPUFlowCount = dest.readInt();
        dualCPUHeapCount = dest.readInt();
        dualCPUHuffmanCount = dest.readInt();
        dualCPUFFTCount = dest.readInt();
        dualCPUFlowCount = dest.readInt();
        monoCPUScore = dest.readInt();
        dualCPUScore = dest.readInt();

        gpuVendorName = dest.readString();
        // Float slot, paired with writeFloat(gpuFPS).
        gpuFPS = dest.readFloat();
        gpuScore = dest.readInt();

        memoryScore = dest.readInt();
        memorySizeStr = dest.readString();
        // Long slot, the only eight-byte read, paired with writeLong(memoryLength).
        memoryLength = dest.readLong();
        memoryCopyCount = dest.readInt();
        memorySizeScore = dest.readInt();
        memoryPerformanceScore = dest.readInt();

        diskScore = dest.readInt();
        diskSize = dest.readString();
        diskPerformanceScore = dest.readInt();
        diskReadSpeed = dest.readInt();
        diskWriteSpeed = dest.readInt();
        diskReadSpeedStr = dest.readString();
        diskWriteSpeedStr = dest.readString();

        networkScore = dest.readInt();
        networkUploadSpeed = dest.readString();
        networkDownloadSpeed = dest.readString();
        networkLatency = dest.readInt();

        batteryPercent = dest.readString();

        cameraStatus = dest.readString();
        micStatus = dest.readString();
    }

    /**
     * Prints every instance field, with string fields and networkLatency in single quotes, so the
     * output can be compared field by field with the parcel order.
     */
    @Override
    public String toString() {
        return "BenchmarkInfo{" +
                "brandName='" + brandName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", totalScore=" + totalScore +
                ", cpuScore=" + cpuScore +
                ", cpuName='" + cpuName + '\'' +
                ", monoCPUHeapCount=" + monoCPUHeapCount +
                ", monoCPUHuffmanCount=" + monoCPUHuffmanCount +
                ", monoCPUFFTCount=" + monoCPUFFTCount +
                ", monoCPUFlowCount=" + monoCPUFlowCount +
                ", dualCPUHeapCount=" + dualCPUHeapCount +
                ", dualCPUHuffmanCount=" + dualCPUHuffmanCount +
                ", dualCPUFFTCount=" + dualCPUFFTCount +
                ", dualCPUFlowCount=" + dualCPUFlowCount +
                ", monoCPUScore=" + monoCPUScore +
                ", dualCPUScore=" + dualCPUScore +
                ", gpuVendorName='" + gpuVendorName + '\'' +
                ", gpuFPS=" + gpuFPS +
                ", gpuScore=" + gpuScore +
                ", memoryScore=" + memoryScore +
                ", memorySizeStr='" + memorySizeStr + '\'' +
                ", memoryLength=" + memoryLength +
                ", memoryCopyCount=" + memoryCopyCount +
                ", memorySizeScore=" + memorySizeScore +
                ", memoryPerformanceScore=" + memoryPerformanceScore +
                ", diskScore=" + diskScore +
                ", diskSize='" + diskSize + '\'' +
                ", diskPerformanceScore=" + diskPerformanceScore +
                ", diskReadSpeed=" + diskReadSpeed +
                ", diskWriteSpeed=" + diskWriteSpeed +
                ", diskReadSpeedStr='" + diskReadSpeedStr + '\'' +
                ", diskWriteSpeedStr='" + diskWriteSpeedStr + '\'' +
                ", networkScore=" + networkScore +
                ", networkUploadSpeed='" + networkUploadSpeed + '\'' +
                ", networkDownloadSpeed='" + networkDownloadSpeed + '\'' +
                ", networkLatency='" + networkLatency + '\'' +
                ", batteryPercent='" + batteryPercent + '\'' +
                ", cameraStatus='" + cameraStatus + '\'' +
                ", micStatus='" + micStatus + '\'' +
                '}';
    }

    /**
     * Writes all 38 instance fields, grouped by area, in the order readFromParcel reads them back.
     * Any reordering here must be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        /* 将对象的成员变量写到dest中去 */

        dest.writeString(brandName);
        dest.writeString(deviceName);
        dest.writeInt(totalScore);
        dest.writeInt(cpuScore);
        dest.writeString(cpuName);
        dest.writeInt(monoCPUHeapCount);
        dest.writeInt(monoCPUHuffmanCount);
        dest.writeInt(monoCPUFFTCount);
        dest.writeInt(monoCPUFlowCount);
        dest.writeInt(dualCPUHeapCount);
        dest.writeInt(dualCPUHuffmanCount);
        dest.writeInt(dualCPUFFTCount);
        dest.writeInt(dualCPUFlowCount);
        dest.writeInt(monoCPUScore);
        dest.writeInt(dualCPUScore);

        dest.writeString(gpuVendorName);
        dest.writeFloat(gpuFPS);
        dest.writeInt(gpuScore);

        dest.writeInt(memoryScore);
        dest.writeString(memorySizeStr);
        // memoryLength goes out as a long, so the reader must call readLong at this same position.
        dest.writeLong(memoryLength);
        dest.writeInt(memoryCopyCount);
        dest.writeInt(memorySizeScore);
        dest.writeInt(memoryPerformanceScore);

        dest.writeInt(diskScore);
        dest.writeString(diskSize);
        dest.writeInt(diskPerformanceScore);
        dest.writeInt(diskReadSpeed);
        dest.writeInt(diskWriteSpeed);
        dest.writeString(diskReadSpeedStr);
        dest.writeString(diskWriteSpeedStr);

        dest.writeInt(networkScore);
        dest.writeString(networkUploadSpeed);
        dest.writeString(networkDownloadSpeed);
        dest.writeInt(networkLatency);

        dest.writeString(batteryPercent);

        dest.writeString(cameraStatus);
        dest.writeString(micStatus);
    }

    /**
     * Reached from CREATOR.createFromParcel. It does not call the no-arg constructor, so string
     * fields start as null until readFromParcel assigns every field from the parcel.
     */
    protected BenchmarkInfo(Parcel in) {
        readFromParcel(in);
    }
}
