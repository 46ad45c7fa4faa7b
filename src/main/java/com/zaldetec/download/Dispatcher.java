package com.zaldetec.download;

import java.util.ArrayList;
import java.util.List;

/**
 * The download queue: at most maxRunning engines download at once, the others wait in the order
 * they were stamped (DownloadEngine.delay) and start as running ones finish or pause. While the list
 * is being edited no waiting engine is started.
 */
public class Dispatcher {
    private final List<DownloadEngine> running = new ArrayList<>();
    private final List<DownloadEngine> waiting = new ArrayList<>();
    private int maxRunning = 1;
    private boolean editing;

    public synchronized void start(DownloadEngine engine) {
        if (engine == null || running.contains(engine) || waiting.contains(engine)) {
            return;
        }
        if (!editing && running.size() < maxRunning) {
            running.add(engine);
            engine.start();
        } else {
            int i = 0;
            while (i < waiting.size() && waiting.get(i).delay <= engine.delay) {
                i++;
            }
            waiting.add(i, engine);
        }
    }

    /** The finished engine leaves the queue and the next waiting one starts. */
    public synchronized void startNext(DownloadEngine finished) {
        if (finished != null) {
            running.remove(finished);
        }
        while (!editing && running.size() < maxRunning && !waiting.isEmpty()) {
            DownloadEngine next = waiting.remove(0);
            running.add(next);
            next.start();
        }
    }

    public synchronized void pause(DownloadEngine engine) {
        if (engine == null) {
            return;
        }
        waiting.remove(engine);
        if (running.remove(engine)) {
            engine.pause();
        }
        startNext(null);
    }

    public synchronized void pauseAll() {
        waiting.clear();
        for (DownloadEngine engine : new ArrayList<>(running)) {
            engine.pause();
        }
        running.clear();
    }

    public synchronized boolean delete(DownloadEngine engine) {
        if (engine == null) {
            return false;
        }
        waiting.remove(engine);
        if (running.remove(engine)) {
            engine.pause();
        }
        boolean deleted = engine.delete();
        startNext(null);
        return deleted;
    }

    /** Editing holds the queue; leaving edit mode starts the waiting engines again. */
    public synchronized void editOrLoading(boolean isEdit) {
        editing = isEdit;
        if (!isEdit) {
            startNext(null);
        }
    }

    public synchronized void clear() {
        running.clear();
        waiting.clear();
    }

    public void cancelAll() {
        pauseAll();
        clear();
    }

    public synchronized void setMaxDownLoadSize(int size) {
        maxRunning = Math.max(1, size);
        startNext(null);
    }
}
