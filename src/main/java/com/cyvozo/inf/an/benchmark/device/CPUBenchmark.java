package com.cyvozo.inf.an.benchmark.device;

import android.content.Context;

import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;
import com.cyvozo.inf.an.benchmark.model.ScoringSystem;
import com.cyvozo.inf.an.benchmark.utils.BenchmarkUtils;
import com.cyvozo.inf.an.benchmark.utils.ZLog;

import edu.princeton.cs.algs4.BinaryStdOut;
import edu.princeton.cs.algs4.StdRandom;

import java.util.PriorityQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each get*Count method times a fixed workload and converts the time into a count, higher when
 * more runs fit the 1500 ms budget; the get*Score methods pass a count to ScoringSystem. Mono
 * tests run on the caller thread. Dual tests other than the float-flow one submit one task per
 * core.
 */
public class CPUBenchmark {
    private static final String TAG = "CPUBenchmark";
    /**
     * 单核系统最多只初始化一个线程，其余设备使用CPU核心数量个线程
     */
    private static Executor sMultiCPUExecutors;

    /**
     * Set fresh by each dual test before its tasks are submitted. The tasks add their counts here
     * and count down the latch when done.
     */
    AtomicInteger dualCPUCount;
    CountDownLatch dualCPULatch;

    private Context mContext;
    private int cpuCount;

    private final int INT_HEAP_SORT_TIME = 1500;    // heap_sort默认测试时长
    public static final int INT_HEAP_SORT_SIZE = 100000;  // heap_sort数组默认大小
    private final int INT_HUFFMAN_COMPRESS_TIME = 1500; // huffman算法默认测试时长

    private final int FLOAT_FFT_LENGTH = 1024;  // fft数组默认大小
    private final int FLOAT_FFT_TIME = 1500;    // fft算法默认测试时长

    private final int FLOAT_FLOW_TIME = 1500;   // Linpack默认测试时长

    public CPUBenchmark() {
        mContext = ZMBenchmarkConfig.getInstance().getContext();
        cpuCount = Runtime.getRuntime().availableProcessors();
        if(sMultiCPUExecutors==null){
            // The pool is static and sized by the first instance only; later instances reuse it.
            // With cpuCount threads, the cpuCount tasks of one dual test can all run at once.
            sMultiCPUExecutors = Executors.newFixedThreadPool(cpuCount);
        }
    }

    /**
     * 获取单核Huffman算法运算满分内的次数
     */
    public int getMonoCPUHuffmanCompressCount() {
        Huffman mHuffman = new Huffman();

        String tale = BenchmarkUtils.readAssertsFile(mContext, "tale.txt");
        ZLog.d(TAG, "getMonoCPUHuffmanCompressCount: tale.length = "+tale.length());

        long cost;
        long startTime = System.currentTimeMillis();
        mHuffman.compress(tale);
        cost = System.currentTimeMillis() - startTime;
        ZLog.d(TAG, "getMonoCPUHuffmanCompressCount: huffman cost = "+cost);

        // 耗时按5倍进行校正
        int huffman_mCount = Math.round((float) INT_HUFFMAN_COMPRESS_TIME / (cost * 5));
        // Worked number: a 20 ms compress gives round(1500 / (20 * 5)) = 15. A 0 ms cost makes the
        // float quotient Infinity, and Math.round then returns Integer.MAX_VALUE.
        ZLog.d(TAG, "getMonoCPUHuffmanCompressCount: huffmanCount = "+huffman_mCount);

        return huffman_mCount;
    }

    /**
     * 获取双核CPU分数
     */
    public int getDualCPUScore(int count) {
        return ScoringSystem.getInstance().convertDualCPUScore(count);
    }

    private void dualCPUHuffmanCompress(String tale){
        Huffman mHuffman = new Huffman();
        long cost;
        long startTime = System.currentTimeMillis();
        mHuffman.compress(tale);
        cost = System.currentTimeMillis() - startTime;
        ZLog.d(TAG, "dualCPUHuffmanCompress: huffman cost = "+cost);

        // 耗时按5倍进行校正
        dualCPUCount.addAndGet(Math.round((float) INT_HUFFMAN_COMPRESS_TIME / (cost * 5)));
        // countDown comes after addAndGet. Every task that counted down before await returns
        // therefore has its count visible to the caller.
        dualCPULatch.countDown();

        ZLog.d(TAG, "dualCPUHuffmanCompress: huffmanCount = "+dualCPUCount.get());
    }

    private class DualCPUHuffmanRunnable implements Runnable{
        String tale = "";

        public DualCPUHuffmanRunnable(String tale){
            this.tale = tale;
        }

        @Override
        public void run() {
            dualCPUHuffmanCompress(tale);
        }
    }

    /**
     * 获取双核Huffman算法运算满分内的次数
     */
    public int getDualCPUHuffmanCompressCount() {
        dualCPUCount = new AtomicInteger(0);
        // Both fields are replaced before any task is submitted, because the tasks read them only
        // when they run. All dual tests share them, so one instance should run one dual test at a
        // time.
        dualCPULatch = new CountDownLatch(cpuCount);

        String tale = BenchmarkUtils.readAssertsFile(mContext, "tale.txt");
        ZLog.d(TAG, "getDualCPUHuffmanCompressCount: tale.length = "+tale.length());
        DualCPUHuffmanRunnable runnable = new DualCPUHuffmanRunnable(tale);

        for (int i=0;i<cpuCount;i++){
            // The same runnable is submitted cpuCount times. It only reads tale, an immutable
            // String, so all tasks share it.
            sMultiCPUExecutors.execute(runnable);
        }

        // The wait is capped at cpuCount * 1500 ms, e.g. 12000 ms on 8 cores. The return value of
        // await is ignored: on timeout or interruption, the sum from the tasks finished so far is
        // returned.
        try {
            // 最多等待 CPU核心数 倍的测试时长
            dualCPULatch.await(cpuCount * INT_HUFFMAN_COMPRESS_TIME, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int total = dualCPUCount.get();

        ZLog.d(TAG, "getDualCPUHuffmanCompressCount: total = "+total);

        return total;
    }

    /**
     * 获取单核CPU分数
     */
    public int getMonoCPUScore(int count) {
        return ScoringSystem.getInstance().convertMonoCPUScore(count);
    }

    /**
     * 获取单核FFT算法运算满分内的次数
     */
    public int getMonoCPUFFTCount() {
        // fft
        FFT mFft = new FFT();
        long cost;
        long startTime = System.currentTimeMillis();
        mFft.test(FLOAT_FFT_LENGTH);
        cost = System.currentTimeMillis() - startTime;

        ZLog.d(TAG, "getMonoCPUFFTCount: fft cost = "+cost);
        // Float division: a 40 ms run gives round(37.5) = 38. A 0 ms run gives Infinity, which
        // Math.round turns into Integer.MAX_VALUE.
        int fftCount = Math.round((float) FLOAT_FFT_TIME / cost);

        ZLog.d(TAG, "getMonoCPUFFTCount: fftCount = "+fftCount);
        return fftCount;
    }

    /**
     * 双核FFT测试任务，将满分内的次数累加到总数
     */
    private void dualCPUFFT(){
        // fft
        FFT mFft = new FFT();
        long cost;
        long startTime = System.currentTimeMillis();
        mFft.test(FLOAT_FFT_LENGTH);
        cost = System.currentTimeMillis() - startTime;

        ZLog.d(TAG, "dualCPUFFT: fft cost = "+cost);
        dualCPUCount.addAndGet(Math.round((float) FLOAT_FFT_TIME / cost));
        dualCPULatch.countDown();

        ZLog.d(TAG, "dualCPUFFT: total = "+dualCPUCount.get());
    }

    private Runnable dualCPUFFTRunnable = new Runnable() {
        @Override
        public void run() {
            dualCPUFFT();
        }
    };

    public int getDualCPUFFTCount() {
        dualCPUCount = new AtomicInteger(0);
        dualCPULatch = new CountDownLatch(cpuCount);

        for (int i=0;i<cpuCount;i++){
            sMultiCPUExecutors.execute(dualCPUFFTRunnable);
        }

        try {
            // 最多等待 CPU核心数 倍的测试时长
            dualCPULatch.await(cpuCount * FLOAT_FFT_TIME, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int total = dualCPUCount.get();

        ZLog.d(TAG, "getDualCPUFFTCount: total = "+total);
        return total;
    }

    /**
     * 获取单核heap_sort算法运算满分内的次数，100000个元素，1500ms
     */
    public int getMonoCPUHeapSortCount() {
        int n = INT_HEAP_SORT_SIZE;
        int a[] = new int[n];
        // a is already ascending and sort works in place, so every pass sorts the same ascending
        // data.
        for (int i = 0; i < a.length; i++) {
            a[i] = i;
        }

        long cost;
        long totalTime = -1;
        int count = 0;

        Heap mHeap = new Heap();
        // totalTime starts at -1, so the loop stops only once the summed costs reach 1501 ms. At
        // 60 ms per sort that is 26 sorts, reported as 26 / 5 = 5.
        while (totalTime < INT_HEAP_SORT_TIME) {
            long startTime = System.currentTimeMillis();
            mHeap.sort(a);
            cost = System.currentTimeMillis() - startTime;
            totalTime += cost;
            count++;
            ZLog.d(TAG, "getMonoCPUHeapSortCount: cost = "+cost);
        }

        count = count/5;    // 次数按5倍进行校正
        ZLog.d(TAG, "getMonoCPUHeapSortCount: count = "+count);
        return count;
    }


    /**
     * 双核heap_sort测试任务，100000个元素，1500ms，每完成一次排序计数加一
     */
    private void dualCPUHeapSort() {
        int n = INT_HEAP_SORT_SIZE;
        // Each task fills its own array, so the parallel sorts share no data.
        int a[] = new int[n];
        for (int i = 0; i < a.length; i++) {
            a[i] = i;
        }

        long cost;
        long totalTime = -1;

        Heap mHeap = new Heap();
        while (totalTime < INT_HEAP_SORT_TIME) {
            long startTime = System.currentTimeMillis();
            mHeap.sort(a);
            cost = System.currentTimeMillis() - startTime;
            totalTime += cost;
            ZLog.d(TAG, "dualCPUHeapSort: cost = "+cost);
            // The count rises per finished sort. The caller divides the sum over all tasks by 5.
            dualCPUCount.getAndIncrement();
        }
        dualCPULatch.countDown();
        ZLog.d(TAG, "dualCPUHeapSort: count = "+dualCPUCount.get());

    }

    private Runnable dualCPUHeapSortRunnable = new Runnable() {
        @Override
        public void run() {
            dualCPUHeapSort();
        }
    };

    public int getDualCPUHeapSoreCount() {
        dualCPUCount = new AtomicInteger(0);
        dualCPULatch = new CountDownLatch(cpuCount);

        for (int i=0;i<cpuCount;i++){
            sMultiCPUExecutors.execute(dualCPUHeapSortRunnable);
        }

        try {
            // 等待所有任务完成，每个任务至少运行一个测试时长
            dualCPULatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The division comes after summing: 4 tasks of 26 sorts give 104 / 5 = 20.
        int total = dualCPUCount.get()/5;

        ZLog.d(TAG, "getDualCPUHeapSoreCount: total = "+total);

        return total;
    }

    private class Heap {

        private void show(int[] a){
            ZLog.d(TAG,"show: a.lenth = "+a.length);
            for (int i=0;i<a.length;i++){
                ZLog.d("dev","show: "+a[i]);
            }
        }

        // bottom-up reheapify (sink)
        private void sink(int[] a, int k, int n) {
            while (2 * k <= n) {
                int j = 2 * k;
                if (j < n && a[j-1] < a[j]) j++;
                // k is 1-based on entry. Decrementing it makes a[k] the parent slot in 0-based
                // terms, and k = j below restores a 1-based index for the next level. The children
                // of 1-based k are 2k and 2k+1, read as a[j-1] and a[j].
                k--;
                // Equal values are swapped rather than stopping the descent; the result stays
                // sorted.
                if (a[k] > a[j-1]) break;
                int s = a[k];
                a[k] = a[j-1];
                a[j-1] = s;
                k = j;
            }
        }


        public void sort(int[] a0) {
            int[] a = a0;
            int n = a.length;
            // Only 1-based nodes n/2 down to 1 have children. For n = 100000 that is 50000 sinks,
            // which build a max-heap so the swap loop below leaves a ascending.
            for (int k = n / 2; k >= 1; k--)
                sink(a, k, n);
            // Each pass moves the current maximum a[0] to the end and shrinks the heap by one;
            // sink then restores the heap over the first n slots.
            while (n > 1) {
                int s = a[0];
                a[0] = a[n-1];
                a[n-1] = s;
                n--;
                sink(a, 1, n);
            }
        }
    }


    /**
     * 获取单核Linpack算法运算满分内的次数
     */
    public int getMonoCPUFlowFloatCount() {
        FlowFloatCal mFlowFloat = new FlowFloatCal();
        long cost;
        long startTime = System.currentTimeMillis();
        // Runs each of the eight single-precision subtests once on this thread. Only the elapsed
        // wall time is used; the returned rates are dropped.
        mFlowFloat.runSingle(1);
        cost = System.currentTimeMillis() - startTime;

        ZLog.d(TAG, "getMonoCPUFlowFloatCount: flow cost = "+cost);
        int flowCount = Math.round((float) FLOAT_FLOW_TIME / cost);

        ZLog.d(TAG, "getMonoCPUFlowFloatCount: flowCount = "+flowCount);

        return flowCount;
    }

    /**
     * 获取双核Linpack算法运算满分内的次数
     */
    public int getDualCPUFlowFloatCount() {
        FlowFloatCal mFlowFloat = new FlowFloatCal();
        long cost;
        long startTime = System.currentTimeMillis();
        // runDouble is the double-precision set, run on this one thread. Unlike the other dual
        // tests, no executor task is used.
        mFlowFloat.runDouble(1);
        cost = System.currentTimeMillis() - startTime;

        ZLog.d(TAG, "getDualCPUFlowFloatCount: flow cost = "+cost);
        int flowCount = Math.round((float) FLOAT_FLOW_TIME / cost);

        ZLog.d(TAG, "getDualCPUFlowFloatCount: flowCount = "+flowCount);

        return flowCount;
    }

    /**
     * The {@code Complex} class represents a complex number.
     * <p>
     * Complex numbers are immutable: mathematical operations do not change the
     * value of this {@code Complex} object.
     */
    private class Complex {
        private final double re;   // the real part
        private final double im;   // the imaginary part


        /**
         * Initializes a complex number from its real and imaginary parts.
         *
         * @param real the real part of the complex number
         * @param imag the imaginary part of the complex number
         */
        public Complex(double real, double imag) {
            re = real;
            im = imag;
        }

        // string representation

        /**
         * Returns a string representation of this complex number.
         * The format is (a + bi), where a is the real part
         * and b is the imaginary part.
         *
         * @return a string representation of this complex number
         */
        public String toString() {
            if (im == 0) return re + "";
            if (re == 0) return im + "i";
            if (im < 0) return re + " - " + (-im) + "i";
            return re + " + " + im + "i";
        }

        /**
         * Returns the absolute value of this complex number.
         *
         * @return the absolute value of this complex number
         */
        public double abs() {
            // Math.hypot computes the root without overflow or underflow in the squares.
            return Math.hypot(re, im);
        }  // Math.sqrt(re*re + im*im)


        /**
         * Returns the phase (angle) of this complex number.
         *
         * @return the phase (angle) of this complex number
         */
        public double phase() {
            return Math.atan2(im, re);
        }    // between -pi and pi


        /**
         * Returns the sum of this complex number and the specified complex number.
         *
         * @param b the other complex number
         * @return the complex number whose value is {@code (this + b)}
         */
        public Complex plus(Complex b) {
            double real = this.re + b.re;
            double imag = this.im + b.im;
            return new Complex(real, imag);
        }

        /**
         * Returns the difference between this complex number and the specified complex number.
         *
         * @param b the other complex number
         * @return the complex number whose value is {@code (this - b)}
         */
        public Complex minus(Complex b) {
            double real = this.re - b.re;
            double imag = this.im - b.im;
            return new Complex(real, imag);
        }

        /**
         * Returns the product of this complex number and the specified complex number.
         *
         * @param b one of complex factors
         * @return the complex number whose value is {@code (this * b)}
         */
        public Complex times(Complex b) {
            double real = this.re * b.re - this.im * b.im;
            double imag = this.re * b.im + this.im * b.re;
            return new Complex(real, imag);
        }

        /**
         * Returns the product of this complex number with a scalar factor.
         *
         * @param alpha real part of one of complex factors
         * @return the complex number whose value is {@code (this * alpha)}
         * @deprecated Please use the {@code scale(alpha)} method instead to multiply this complex number by a scalar.
         */
        @Deprecated
        public Complex times(double alpha) {
            return new Complex(alpha * re, alpha * im);
        }

        /**
         * Returns the product of this complex number with the specified scalar factor.
         *
         * @param alpha real part of one of complex factors
         * @return the complex number whose value is {@code (this * alpha)}
         */
        public Complex scale(double alpha) {
            return new Complex(alpha * re, alpha * im);
        }

        /**
         * Returns the complex conjugate of this complex number.
         *
         * @return the complex conjugate of this complex number
         */
        public Complex conjugate() {
            return new Complex(re, -im);
        }

        /**
         * Returns the reciprocal of this complex number.
         *
         * @return the complex number whose value is {@code (1 / this)}
         */
        public Complex reciprocal() {
            // Worked number: (3, 4) has scale 25 and reciprocal (0.12, -0.16). For zero, both
            // parts are 0/0, which gives NaN rather than an exception.
            double scale = re * re + im * im;
            return new Complex(re / scale, -im / scale);
        }

        /**
         * Returns the real part of this complex number.
         *
         * @return the real part of this complex number
         */
        public double re() {
            return re;
        }

        /**
         * Returns the imaginary part of this complex number.
         *
         * @return the imaginary part of this complex number
         */
        public double im() {
            return im;
        }

        /**
         * Returns the quotient of this complex number and the specified complex number.
         *
         * @param b the other complex number
         * @return the complex number whose value is {@code (this / b)}
         */
        public Complex divides(Complex b) {
            return this.times(b.reciprocal());
        }

        /**
         * Returns the complex exponential of this complex number.
         *
         * @return the complex exponential of this complex number
         */
        public Complex exp() {
            return new Complex(Math.exp(re) * Math.cos(im), Math.exp(re) * Math.sin(im));
        }

        /**
         * Returns the complex sine of this complex number.
         *
         * @return the complex sine of this complex number
         */
        public Complex sin() {
            return new Complex(Math.sin(re) * Math.cosh(im), Math.cos(re) * Math.sinh(im));
        }

        /**
         * Returns the complex cosine of this complex number.
         *
         * @return the complex cosine of this complex number
         */
        public Complex cos() {
            return new Complex(Math.cos(re) * Math.cosh(im), -Math.sin(re) * Math.sinh(im));
        }

        /**
         * Returns the complex tangent of this complex number.
         *
         * @return the complex tangent of this complex number
         */
        public Complex tan() {
            return sin().divides(cos());
        }
    }

    /**
     * The {@code Huffman} class compresses a string using Huffman codes over
     * the 8-bit extended ASCII alphabet and writes the result through
     * {@code BinaryStdOut}.
     */
    private class Huffman {

        // alphabet size of extended ASCII
        private static final int R = 256;

        // Huffman trie node
        private class Node implements Comparable<Node> {
            private final char ch;
            private final int freq;
            private final Node left, right;

            Node(char ch, int freq, Node left, Node right) {
                this.ch = ch;
                this.freq = freq;
                this.left = left;
                this.right = right;
            }

            // is the node a leaf node?
            private boolean isLeaf() {
                return (left == null) && (right == null);
            }

            // compare, based on frequency
            public int compareTo(Node that) {
                // Frequencies are never negative and sum to at most the input length, so this
                // subtraction cannot overflow.
                return this.freq - that.freq;
            }
        }

        // build the Huffman trie given frequencies
        private Node buildTrie(int[] freq) {

            // initialize priority queue with singleton trees
            PriorityQueue<Node> pq = new PriorityQueue<Node>();
            for (char i = 0; i < R; i++) {
                if (freq[i] > 0)
                    pq.offer(new Node(i, freq[i], null, null));
            }

            // special case in case there is only one character with a nonzero frequency
            if (pq.size() == 1) {
                // A lone symbol would otherwise be the root leaf, and buildCode would give it the
                // empty code, writing no bits per char. A zero-frequency partner ('\0', or '\1'
                // when '\0' is the symbol in use) makes the root internal, so the symbol gets a
                // one-bit code.
                if (freq['\0'] == 0) pq.offer(new Node('\0', 0, null, null));
                else pq.offer(new Node('\1', 0, null, null));
            }

            // merge two smallest trees
            while (pq.size() > 1) {
                Node left = pq.poll();
                Node right = pq.poll();
                // The char of an internal node is never read; only leaves carry a symbol.
                Node parent = new Node('\0', left.freq + right.freq, left, right);
                pq.offer(parent);
            }
            // With empty input the queue is empty here, poll returns null and buildCode fails on
            // it, so tale must hold at least one char.
            return pq.poll();
        }


        // write bitstring-encoded trie to standard output
        private void writeTrie(Node x) {
            // The trie is written in preorder: false for an internal node, true plus the char at
            // width 8 for a leaf. The shape can then be rebuilt in the same order.
            if (x.isLeaf()) {
                BinaryStdOut.write(true);
                BinaryStdOut.write(x.ch, 8);
                return;
            }
            BinaryStdOut.write(false);
            writeTrie(x.left);
            writeTrie(x.right);
        }

        // make a lookup table from symbols and their encodings
        private void buildCode(String[] st, Node x, String s) {
            if (!x.isLeaf()) {
                buildCode(st, x.left, s + '0');
                buildCode(st, x.right, s + '1');
            } else {
                // Only leaves fill st. Entries for chars absent from the input stay null and are
                // never read, since encoding looks up only chars that occur.
                st[x.ch] = s;
            }
        }

        /**
         * Callers time this whole call, including writing the trie, the length and every code bit.
         */
        public void compress(String tale) {
            char[] input = tale.toCharArray();

            // tabulate frequency counts
            int[] freq = new int[R];
            // Every char must be below R (256). A larger char indexes past freq and throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < input.length; i++)
                freq[input[i]]++;

            // build Huffman trie
            Node root = buildTrie(freq);

            // build code table
            String[] st = new String[R];
            buildCode(st, root, "");

            // print trie for decoder
            writeTrie(root);

            // print number of bytes in original uncompressed message
            BinaryStdOut.write(input.length);

            ZLog.d(TAG, "compress: input.length = "+input.length);

            // use Huffman code to encode input
            for (int i = 0; i < input.length; i++) {
                String code = st[input[i]];
                for (int j = 0; j < code.length(); j++) {
                    // buildCode appends only '0' and '1', so the throw below is not reached.
                    if (code.charAt(j) == '0') {
                        BinaryStdOut.write(false);
                    } else if (code.charAt(j) == '1') {
                        BinaryStdOut.write(true);
                    } else throw new IllegalStateException("Illegal state");
                }
            }
        }

    }

    private class FFT {

        private final Complex ZERO = new Complex(0, 0);

        private void show(Complex[] x, String title){
            ZLog.d(TAG, "show: title = "+title);
            ZLog.d(TAG, "-------------------");
            for (int i = 0; i<x.length;i++){
                ZLog.d(TAG, "show: x["+i+"] = "+x[i]);
            }
        }


        /**
         * Circular convolution is computed as the pointwise product of the transforms. Both inputs
         * must have the same length, and fft further needs that length to be a power of 2.
         */
        public Complex[] cconvolve(Complex[] x, Complex[] y) {

            // should probably pad x and y with 0s so that they have same length
            // and are powers of 2
            if (x.length != y.length) {
                throw new IllegalArgumentException("Dimensions don't agree");
            }

            int n = x.length;

            // compute FFT of each sequence
            Complex[] a = fft(x);
            Complex[] b = fft(y);

            // point-wise multiply
            Complex[] c = new Complex[n];
            for (int i = 0; i < n; i++) {
                c[i] = a[i].times(b[i]);
            }

            // compute inverse FFT
            return ifft(c);
        }


        // compute the linear convolution of x and y
        public Complex[] convolve(Complex[] x, Complex[] y) {
            // Padding both inputs with zeros to twice their length makes the circular convolution
            // equal the linear one; in test, 1024 becomes 2048. Sharing the single ZERO is fine
            // because Complex is immutable.
            Complex[] a = new Complex[2 * x.length];
            for (int i = 0; i < x.length; i++) a[i] = x[i];
            for (int i = x.length; i < 2 * x.length; i++) a[i] = ZERO;

            Complex[] b = new Complex[2 * y.length];
            for (int i = 0; i < y.length; i++) b[i] = y[i];
            for (int i = y.length; i < 2 * y.length; i++) b[i] = ZERO;

            return cconvolve(a, b);
        }

        // compute the FFT of x[], assuming its length n is a power of 2
        public Complex[] fft(Complex[] x) {
            // n must be a power of 2 and at least 1. An odd n above 1 throws at once, but a length
            // such as 6 passes this level and throws one level down, at 3.
            int n = x.length;

            // base case
            if (n == 1) return new Complex[]{x[0]};

            // radix 2 Cooley-Tukey FFT
            if (n % 2 != 0) {
                throw new IllegalArgumentException("n is not a power of 2");
            }

            // fft of even terms
            Complex[] even = new Complex[n / 2];
            for (int k = 0; k < n / 2; k++) {
                even[k] = x[2 * k];
            }
            Complex[] q = fft(even);

            // fft of odd terms
            Complex[] odd = even;  // reuse the array
            // Overwriting even is possible only because fft(even) has already returned. Its result
            // is a fresh array (the base case copies x[0] into a new one), so q keeps no reference
            // into even.
            for (int k = 0; k < n / 2; k++) {
                odd[k] = x[2 * k + 1];
            }
            Complex[] r = fft(odd);

            // combine
            Complex[] y = new Complex[n];
            for (int k = 0; k < n / 2; k++) {
                // Twiddle angle -2πk/n. For n = 4, k = 1 it is -π/2, so wk is about (0, -1).
                double kth = -2 * k * Math.PI / n;
                Complex wk = new Complex(Math.cos(kth), Math.sin(kth));
                // Butterfly: the twiddle for k + n/2 is -wk, so the same product is added for the
                // first half and subtracted for the second.
                y[k] = q[k].plus(wk.times(r[k]));
                y[k + n / 2] = q[k].minus(wk.times(r[k]));
            }
            return y;
        }


        // compute the inverse FFT of x[], assuming its length n is a power of 2
        public Complex[] ifft(Complex[] x) {
            int n = x.length;
            Complex[] y = new Complex[n];

            // take conjugate
            for (int i = 0; i < n; i++) {
                // The inverse is built as conj(fft(conj(x))) / n, so no separate inverse transform
                // is needed.
                y[i] = x[i].conjugate();
            }

            // compute forward FFT
            y = fft(y);

            // take conjugate again
            for (int i = 0; i < n; i++) {
                y[i] = y[i].conjugate();
            }

            // divide by n
            for (int i = 0; i < n; i++) {
                y[i] = y[i].scale(1.0 / n);
            }

            return y;

        }

        /**
         * Runs the forward transform, the inverse, and circular and linear convolution on n random
         * reals, and discards every result. Callers time the whole call; n must be a power of 2.
         */
        public void test(int n) {
            Complex[] x = new Complex[n];

            // original data
            for (int i = 0; i < n; i++) {
                x[i] = new Complex(i, 0);
                x[i] = new Complex(StdRandom.uniform(-1.0, 1.0), 0);
            }

            // FFT of original data
            Complex[] y = fft(x);

            // take inverse FFT
            ifft(y);

            // circular convolution of x with itself
            cconvolve(x, x);

            // linear convolution of x with itself
            convolve(x, x);
        }
    }

    private class FlowFloatCal{

        private static final int LOOP_STANDARD = 93000;
        private static final int LOOP_TRIGONOMETRY = 32000;
        private static final int LOOP_ELEMENTS = 12000;
        private static final int LOOP_CONDITIONAL = 14000;
        private static final int LOOP_JUMPS = 345000;
        private static final int LOOP_INTEGER = 210000;
        private static final int LOOP_PROCEDURE = 899000;
        private static final int LOOP_REFERENCES = 616000;

        private double[] elementsDouble = new double[4];
        private float[] elementsSingle = new float[4];

        private double startDouble = 0.49999975;
        private float startSingle = 0.49999976f;
        private double halfDouble = 0.50000025;
        private float halfSingle = 0.50000024f;
        private double twoDouble = 2.0;
        private float twoSingle = 2.0f;
        private double factorDouble = 0.49999975;
        private float factorSingle = 0.49999976f;

        private long procedureCallsDouble(int loops)
        {
            // Starting from the negated start time and adding the end time leaves the elapsed
            // milliseconds.
            long timer = -System.currentTimeMillis(); // start timing

            double[] t1 = new double[] {1};
            double[] t2 = new double[] {1};
            double[] t3 = new double[] {1};
            factorDouble = startDouble;
            for (int l = 0; l< loops; l++)
            {
                for (int i = 0; i< LOOP_PROCEDURE; i++)
                {
                    P3Double(t1, t2, t3, factorDouble, halfDouble, twoDouble);
                }
            }

            timer += System.currentTimeMillis(); // stop timing
            return timer;
        }

        private long procedureCallsSingle(int loops)
        {
            long timer = -System.currentTimeMillis(); // start timing

            float[] t1 = new float[] {1};
            float[] t2 = new float[] {1};
            float[] t3 = new float[] {1};
            factorSingle = startSingle;
            for (int l = 0; l< loops; l++)
            {
                for (int i = 0; i< LOOP_PROCEDURE; i++)
                {
                    P3Single(t1, t2, t3, factorSingle, halfSingle, twoSingle);
                }
            }

            timer += System.currentTimeMillis(); // stop timing
            return timer;
        }

        private void P3Double(double[] a, double[] b, double[] c, double x, double y, double z) {
            a[0] = b[0];
            b[0] = c[0];
            a[0] = (a[0] + b[0]) * x;
            b[0] = (a[0] + b[0]) * y;
            c[0] = ((a[0] + b[0]) / z);}

        private void P3Single(float[] a, float[] b, float[] c, float x, float y, float z) {
            a[0] = b[0];
            b[0] = c[0];
            a[0] = (a[0] + b[0]) * x;
            b[0] = (a[0] + b[0]) * y;
            c[0] = ((a[0] + b[0]) / z);}

        private long arrayElementsDouble(int loop)
        {
            // Slots and factor are set before the timer starts, so setup is not timed. Since other
            // subtests also write elementsDouble, this reset is needed.
            elementsDouble[0] = 1.0;
            elementsDouble[1] = -1.0;
            elementsDouble[2] = -1.0;
            elementsDouble[3] = -1.0;
            factorDouble = startDouble;

            long timer = -System.currentTimeMillis(); // start timing

            for (int i = 0; i< loop; i++) {
                for (int j = 0; j< LOOP_ELEMENTS; j++) {
                    elementsDouble[0] = (elementsDouble[0] + elementsDouble[1] + elementsDouble[2] - elementsDouble[3]) * factorDouble;
                    elementsDouble[1] = (elementsDouble[0] + elementsDouble[1] - elementsDouble[2] + elementsDouble[3]) * factorDouble;
                    elementsDouble[2] = (elementsDouble[0] - elementsDouble[1] + elementsDouble[2] + elementsDouble[3]) * factorDouble;
                    elementsDouble[3] = (-elementsDouble[0] + elementsDouble[1] + elementsDouble[2] + elementsDouble[3]) * factorDouble;
                }
                // 1 - startDouble equals halfDouble (0.50000025), so the factor alternates between
                // just below and just above one half from pass to pass.
                factorDouble = 1.0 - factorDouble;
            }

            timer += System.currentTimeMillis(); // stop timing
            return timer;
            }

        private long arrayElementsSingle(int loop)
        {
            elementsSingle[0] = 1.0f;
            elementsSingle[1] = -1.0f;
            elementsSingle[2] = -1.0f;
            elementsSingle[3] = -1.0f;
            factorSingle = startSingle;

            long timer = -System.currentTimeMillis(); // start timing

            for (int i = 0; i< loop; i++) {
                for (int j = 0; j< LOOP_ELEMENTS; j++) {
                    elementsSingle[0] = (elementsSingle[0] + elementsSingle[1] + elementsSingle[2] - elementsSingle[3]) * factorSingle;
                    elementsSingle[1] = (elementsSingle[0] + elementsSingle[1] - elementsSingle[2] + elementsSingle[3]) * factorSingle;
                    elementsSingle[2] = (elementsSingle[0] - elementsSingle[1] + elementsSingle[2] + elementsSingle[3]) * factorSingle;
                    elementsSingle[3] = (-elementsSingle[0] + elementsSingle[1] + elementsSingle[2] + elementsSingle[3]) * factorSingle;
                }
                factorSingle = 1.0f - factorSingle ;
            }

            timer += System.currentTimeMillis(); // stop timing
            return timer;
        }

        private long standardFunctionsDouble(int loop)
        {
            long timer = -System.currentTimeMillis(); // start timing

            double r = 0.75;
            for (int i = 0; i< loop; i++)
            {
                for (int j = 0; j< LOOP_STANDARD; j++)
                {
                    // Each step maps r to r^(1 / (2 * halfDouble)), an exponent of about
                    // 0.9999995. r therefore stays near 0.75 over 93000 steps rather than sinking
                    // to 0 or growing.
                    r = Math.sqrt(Math.exp(Math.log(r) / halfDouble));
                }
            }

            timer += System.currentTimeMillis(); // stop timing
            return timer;
        }

        private long standardFunctionsSingle(int loop)
        {
            long timer = -System.currentTimeMillis(); // start timing

            float r = 0.75f;
            for (int i = 0; i< loop; i++)
            {
                for (int j = 0; j< LOOP_STANDARD; j++)
                {
                    r = (float) Math.sqrt((float) Math.exp((float) Math.log(r) / halfSingle));
                }
            }

            timer += System.currentTimeMillis(); // stop timing
            return timer;
        }

        private long trigonometryFunctionsDouble(int loop)
        {
            long timer = -System.currentTimeMillis();

            factorDouble = 1.0 - factorDouble;

            double x = 0.5;
            double y = 0.5;
            for (int i = 0; i< loop; i++)
            {
                // j starts at 1, so each pass runs LOOP_TRIGONOMETRY - 1 = 31999 iterations.
                for (int j = 1; j< LOOP_TRIGONOMETRY; j++)
                {
                    x = (factorDouble * Math.atan(twoDouble * Math.sin(x) * Math.cos(x) / (Math.cos(x + y) + Math.cos(x - y) - 1.0)));
                    y = (factorDouble * Math.atan(twoDouble * Math.sin(y) * Math.cos(y) / (Math.cos(x + y) + Math.cos(x - y) - 1.0)));
                }
                factorDouble = 1.0 - factorDouble;
            }

            timer += System.currentTimeMillis(); // stop timing
            return timer;
        }

        private long trigonometryFunctionsSingle(int loop)
        {
            long timer = -System.currentTimeMillis();

            factorSingle = 1.0f - factorSingle;

            float x = 0.5f;
            float y = 0.5f;
            for (int i = 0; i< loop; i++)
            {
                for (int j = 1; j< LOOP_TRIGONOMETRY; j++)
                {
                    x = factorSingle * (float) Math.atan(twoSingle * (float) Math.sin(x) * (float) Math.cos(x) / ((float) Math.cos(x + y) + (float) Math.cos(x - y) - 1.0f));
                    y = factorSingle * (float) Math.atan(twoSingle * (float) Math.sin(y) * (float) Math.cos(y) / ((float) Math.cos(x + y) + (float) Math.cos(x - y) - 1.0f));
                }
                factorSingle = 1.0f - factorSingle;
            }

            timer += System.currentTimeMillis(); // stop timing
            return timer;
        }

        private long conditionalJumps(int loop)
        {
            long timer = -System.currentTimeMillis(); // start timing

            int jm = 1;
            for (int i = 0; i< loop; i++)
            {
                for (int j = 0; j< LOOP_JUMPS; j++)
                {
                    // jm toggles between 1 and 0 on every iteration
                    if (jm == 1)
                    {
                        final int t = 2;
                        jm = t > 2 ? 1 : 0; // if, else operation
                    }
                    else
                    {
                        final int t = 3;
                        jm = t > 2 ? 1 : 0;
                    }
                }
            }

            timer += System.currentTimeMillis(); // stop timing
            return timer;
        }

        private long integerArithmeticDouble(int loop)
        {
            long timer = -System.currentTimeMillis();
            for (int l = 0; l< loop; l++)
            {
                int i, k, j;
                for (i = 0; i < LOOP_INTEGER; i++)
                {
                    j = 6;
                    k = 6;
                    // These stores go to the shared elementsDouble array. Every later subtest that
                    // reads it sets its slots first.
                    elementsDouble[1] = j;
                    elementsDouble[0] = k;
                }
            }

            timer += System.currentTimeMillis();
            return timer;
        }

        private long integerArithmeticSingle(int loop)
        {
            long timer = -System.currentTimeMillis();
            for (int l = 0; l< loop; l++)
            {
                int i, k, j;
                for (i = 0; i < LOOP_INTEGER; i++)
                {
                    j = 6;
                    k = 6;
                    elementsSingle[1] = j;
                    elementsSingle[0] = k;
                }
            }

            timer += System.currentTimeMillis();
            return timer;
        }

        private long arrayRefrencesDouble(int loop)
        {
            long timer = -System.currentTimeMillis(); // start timing

            // In runDouble, integerArithmeticDouble overwrites slots 0 and 1 just before this
            // subtest, so the slots are reset here.
            elementsDouble[0] = 1.0;
            elementsDouble[1] = 2.0;
            elementsDouble[2] = 3.0;

            for (int j = 0; j< loop; j++)
            {
                for (int i = 0; i< LOOP_REFERENCES; i++)
                {
                    PODouble(elementsDouble, 0, 1, 2);
                }
            }

            timer += System.currentTimeMillis(); // stop timing
            return timer;
        }

        private void PODouble(double[] a, int o1, int o2, int o3) {
            // Not a rotation: (1, 2, 3) becomes (2, 3, 2), since a[o3] takes the already updated
            // a[o1].
            a[o1] = a[o2];
            a[o2] = a[o3];
            a[o3] = a[o1];
        }

        private long arrayRefrencesSingle(int loop)
        {
            long timer = -System.currentTimeMillis(); // start timing

            elementsSingle[0] = 1.0f;
            elementsSingle[1] = 2.0f;
            elementsSingle[2] = 3.0f;

            for (int j = 0; j< loop; j++)
            {
                for (int i = 0; i< LOOP_REFERENCES; i++)
                {
                    POSingle(elementsSingle, 0, 1, 2);
                }
            }

            timer += System.currentTimeMillis(); // stop timing
            return timer;
        }

        private void POSingle(float[] a, int o1, int o2, int o3) {
            a[o1] = a[o2];
            a[o2] = a[o3];
            a[o3] = a[o1];
        }


        private void PADouble(double[] f, double x, double y)
        {
            for (long i =0; i< 6; i++)
            {
                f[0] = (f[0] + f[1] + f[2] - f[3]) * x;
                f[1] = (f[0] + f[1] - f[2] + f[3]) * x;
                f[2] = (f[0] - f[1] + f[2] + f[3]) * x;
                // Each pass costs 16 flops: four lines of three adds or subtracts and one multiply
                // or divide.
                f[3] = (-f[0] + f[1] + f[2] + f[3]) / y;
            }
        }

        private void PASingle(float[] f, float x, float y)
        {
            for (long i =0; i< 6; i++)
            {
                f[0] = (f[0] + f[1] + f[2] - f[3]) * x;
                f[1] = (f[0] + f[1] - f[2] + f[3]) * x;
                f[2] = (f[0] - f[1] + f[2] + f[3]) * x;
                f[3] = (-f[0] + f[1] + f[2] + f[3]) / y;
            }
        }

        private long arrayAsParameterDouble(int loop)
        {
            elementsDouble[0] = 1.0;
            elementsDouble[1] = -1.0;
            elementsDouble[2] = -1.0;
            elementsDouble[3] = -1.0;

            factorDouble = startDouble;

            long timer = -System.currentTimeMillis(); // start timing


            for (int l = 0; l < loop; l++) {
                for (int i = 0; i < LOOP_CONDITIONAL; i++)
                {
                    PADouble(elementsDouble, factorDouble, twoDouble);
                }
                factorDouble = 1.0f - factorDouble;
            }

            timer += System.currentTimeMillis(); // stop timing
            return timer;
        }

        private long arrayAsParameterSingle(int loop)
        {
            elementsSingle[0] = 1.0f;
            elementsSingle[1] = -1.0f;
            elementsSingle[2] = -1.0f;
            elementsSingle[3] = -1.0f;

            factorSingle = startSingle;

            long timer = -System.currentTimeMillis(); // start timing


            for (int l = 0; l < loop; l++) {
                for (int i = 0; i < LOOP_CONDITIONAL; i++)
                {
                    PASingle(elementsSingle, factorSingle, twoSingle);
                }
                factorSingle = 1.0f - factorSingle;
            }

            timer += System.currentTimeMillis(); // stop timing
            return timer;
        }

        /**
         * Eight subtests run one after another on the calling thread. Each row holds seconds in
         * [0] and a rate in [1]: ops / (ms * 1000) is millions of ops per second. Every division
         * is float, so a 0 ms subtest gives Infinity, not an exception.
         */
        public float[][] runDouble(int loop)
        {
            float[][]  results = new float[8][2];

            long time = arrayElementsDouble(loop);
            results[0][0] = time / 1000.0f;
            // 16 flops per inner iteration: four lines of three adds and one multiply. With loop 1
            // and 4 ms, 192000 / 4000 = 48 megaflops.
            results[0][1] = 16 * LOOP_ELEMENTS * loop / (time * 1000.0f); // in megaflops for any loops

            time = arrayAsParameterDouble(loop);
            results[1][0] = time / 1000.0f;
            // 96 = the 6 passes in PADouble × 16 flops each.
            results[1][1] = (float) (96 * LOOP_CONDITIONAL * loop) / (time * 1000L); // in megaflops for any loops

            time = conditionalJumps(loop);
            results[2][0] = time / 1000.0f;
            results[2][1] = (float) (3 * LOOP_JUMPS * loop) / (time * 1000L); // in operations for any loops

            time = integerArithmeticDouble(loop);
            results[3][0] = time / 1000.0f;
            results[3][1] = (float) (15 * LOOP_INTEGER * loop) / (time * 1000L); // in operations for any loops

            // trigonometryFunctionsDouble flips factorDouble without resetting it, so its input
            // depends on the subtests run before it. With loop 1, arrayAsParameterDouble leaves 1
            // - startDouble, and the flip there brings it back to about startDouble. Reordering
            // these calls changes that input.
            time = trigonometryFunctionsDouble(loop);
            results[4][0] = time / 1000.0f;
            results[4][1] = (float) (26 * LOOP_TRIGONOMETRY * loop) / (time * 1000L); // in megaflops for any loops

            time = procedureCallsDouble(loop);
            results[5][0] = time / 1000.0f;
            // 6 = three adds, two multiplies and one divide per P3Double call.
            results[5][1] = (float) (6 * LOOP_PROCEDURE * loop) / (time * 1000L); // in operations for any loops

            time = arrayRefrencesDouble(loop);
            results[6][0] = time / 1000.0f;
            // 3 = the three array copies in PODouble.
            results[6][1] = (float) (3 * LOOP_REFERENCES * loop) / (time * 1000L); // in operations for any loops

            time = standardFunctionsDouble(loop);
            results[7][0] = time / 1000.0f;
            // 4 = log, divide, exp and sqrt per step.
            results[7][1] = (float) (loop * 4 * LOOP_STANDARD) / (time * 1000L); // in operations for any loops

            return results;
        }

        public float[][] runSingle(int loop)
        {
            float[][]  results = new float[8][2];

            long time = arrayElementsSingle(loop);
            results[0][0] = time / 1000.0f;
            results[0][1] = 16 * LOOP_ELEMENTS * loop / (time * 1000.0f); // in megaflops for any loops

            time = arrayAsParameterSingle(loop);
            results[1][0] = time / 1000.0f;
            results[1][1] = (float) (96 * LOOP_CONDITIONAL * loop) / (time * 1000L); // in megaflops for any loops

            time = conditionalJumps(loop);
            results[2][0] = time / 1000.0f;
            results[2][1] = (float) (3 * LOOP_JUMPS * loop) / (time * 1000L); // in operations for any loops

            time = integerArithmeticSingle(loop);
            results[3][0] = time / 1000.0f;
            results[3][1] = (float) (15 * LOOP_INTEGER * loop) / (time * 1000L); // in operations for any loops

            time = trigonometryFunctionsSingle(loop);
            results[4][0] = time / 1000.0f;
            results[4][1] = (float) (26 * LOOP_TRIGONOMETRY * loop) / (time * 1000L); // in megaflops for any loops

            time = procedureCallsSingle(loop);
            results[5][0] = time / 1000.0f;
            results[5][1] = (float) (6 * LOOP_PROCEDURE * loop) / (time * 1000L); // in operations for any loops

            time = arrayRefrencesSingle(loop);
            results[6][0] = time / 1000.0f;
            results[6][1] = (float) (3 * LOOP_REFERENCES * loop) / (time * 1000L); // in operations for any loops

            time = standardFunctionsSingle(loop);
            results[7][0] = time / 1000.0f;
            results[7][1] = (float) (loop * 4 * LOOP_STANDARD) / (time * 1000L); // in operations for any loops

            return results;
        }

    }

}
