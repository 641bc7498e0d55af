/*
 * Keeps one Mission per URL: create() registers it, points it at the newest subscriber's emitter,
 * emits Normal and, with autoStart, downloads at once. stop() sets a flag that run() checks before
 * writing each chunk, and run() then emits Suspend; start() clears the flag and reruns on an I/O
 * thread, rewriting the .part file from its first byte. An existing file gives Succeed without a
 * request, and the flow never completes.
 */
package zlc.season.rxdownload3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;
import zlc.season.rxdownload3.core.DownloadConfig;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;
import zlc.season.rxdownload3.core.Waiting;

/**
 * Stand-in for the RxDownload3 library (the registry does not serve it): one mission per URL that
 * fetches the URL over HTTP into DownloadConfig's save directory, under the URL's last path
 * segment, on an I/O thread. Its flow tells the mission's status: first the current one, then the
 * bytes as they come, then Succeed or Failed once.
 */
public final class RxDownload {

    public static final RxDownload INSTANCE = new RxDownload();

    private final Map<String, Mission> missions = new ConcurrentHashMap<>();

    private RxDownload() {
    }

    public Flowable<Status> create(String url, boolean autoStart) {
        return Flowable.<Status>create(emitter -> {
            Mission mission = missions.computeIfAbsent(url, Mission::new);
            mission.emitter = emitter;
            emitter.onNext(new Normal(0, 0));
            if (autoStart) {
                mission.run();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }

    /** Goes on with a mission that was stopped. */
    public Maybe<Object> start(String url) {
        return Maybe.fromCallable(() -> {
            Mission mission = missions.get(url);
            if (mission != null) {
                mission.stopped = false;
                Schedulers.io().scheduleDirect(mission::run);
            }
            return url;
        });
    }

    public Maybe<Object> stop(String url) {
        return Maybe.fromCallable(() -> {
            Mission mission = missions.get(url);
            if (mission != null) {
                mission.stopped = true;
            }
            return url;
        });
    }

    private static final class Mission {
        final String url;
        volatile boolean stopped;
        FlowableEmitter<Status> emitter;

        Mission(String url) {
            this.url = url;
        }

        synchronized void run() {
            File file = new File(DownloadConfig.getDefaultPath(), url.substring(url.lastIndexOf('/') + 1));
            if (file.exists()) {
                emitter.onNext(new Succeed(file.length(), file.length()));
                return;
            }
            File part = new File(file.getPath() + ".part");
            long done = 0;
            long total = 0;
            emitter.onNext(new Waiting(0, 0));
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                total = Math.max(0, connection.getContentLengthLong());
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        if (stopped) {
                            emitter.onNext(new Suspend(done, total));
                            return;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        emitter.onNext(new Downloading(done, total));
                    }
                }
                if (!part.renameTo(file)) {
                    throw new IOException("Cannot save " + file);
                }
                emitter.onNext(new Succeed(done, Math.max(done, total)));
            } catch (IOException e) {
                part.delete();
                emitter.onNext(new Failed(done, total));
            }
        }
    }
}
