// Stand-in for RxFFmpeg's RxFFmpegInvoke (not served by any registry): instead of the bundled
// native ffmpeg it runs the host's ffmpeg binary (system property "rxffmpeg.binary", default
// "ffmpeg") as a process, synchronously, and reports progress, finish and errors from its stderr.
package io.microshow.rxffmpeg;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {

    private static final String TAG = "RxFFmpegInvoke";
    private static final int KEPT_LINES = 12;
    private static final Pattern DURATION = Pattern.compile("Duration:\\s*(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");

    private static volatile RxFFmpegInvoke instance;

    private volatile boolean debug;

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    public static RxFFmpegInvoke getInstance() {
        if (instance == null) {
            synchronized (RxFFmpegInvoke.class) {
                if (instance == null) {
                    instance = new RxFFmpegInvoke();
                }
            }
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Runs the command on the calling thread and returns ffmpeg's exit code (-1 when it could
     * not be started or the waiting thread was interrupted).
     */
    public int runCommand(String[] commands, IFFmpegListener listener) {
        List<String> args = new ArrayList<>();
        args.add(System.getProperty("rxffmpeg.binary", "ffmpeg"));
        // commands[0] names the program ("ffmpeg"); the options follow it.
        List<String> rest = Arrays.asList(commands).subList(1, commands.length);
        // Adds -nostdin and -hide_banner when the caller left them out, so the host ffmpeg gets
        // more options than the command passed in; the library instead hands the given command to
        // its bundled ffmpeg unchanged.
        if (!rest.contains("-nostdin")) {
            args.add("-nostdin");
        }
        if (!rest.contains("-hide_banner")) {
            args.add("-hide_banner");
        }
        args.addAll(rest);
        if (debug) {
            Log.d(TAG, "run: " + args);
        }

        Process process;
        try {
            process = new ProcessBuilder(args).start();
        } catch (IOException e) {
            if (listener != null) {
                listener.onError("cannot start ffmpeg: " + e.getMessage());
            }
            return -1;
        }
        try {
            process.getOutputStream().close();
        } catch (IOException ignored) {
            // ffmpeg gets -nostdin anyway
        }
        drainInBackground(process.getInputStream());

        long limitMicros = parseLimitMicros(rest);
        long durationMicros = -1;
        int lastPercent = -1;
        Deque<String> lastLines = new ArrayDeque<>();
        try (Reader reader = new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8)) {
            StringBuilder line = new StringBuilder();
            int c;
            while (true) {
                c = reader.read();
                if (c == '\r' || c == '\n' || c == -1) {
                    if (line.length() > 0) {
                        String text = line.toString();
                        line.setLength(0);
                        if (debug) {
                            Log.d(TAG, text);
                        }
                        lastLines.addLast(text);
                        if (lastLines.size() > KEPT_LINES) {
                            lastLines.removeFirst();
                        }
                        Matcher d = DURATION.matcher(text);
                        if (durationMicros < 0 && d.find()) {
                            durationMicros = toMicros(d);
                            if (limitMicros > 0 && limitMicros < durationMicros) {
                                durationMicros = limitMicros;
                            }
                        }
                        Matcher t = TIME.matcher(text);
                        if (durationMicros > 0 && listener != null && t.find()) {
                            long time = toMicros(t);
                            int percent = (int) Math.min(100, time * 100 / durationMicros);
                            lastPercent = percent;
                            listener.onProgress(percent, time);
                        }
                    }
                    if (c == -1) {
                        break;
                    }
                } else {
                    line.append((char) c);
                }
            }
        } catch (IOException e) {
            lastLines.addLast("reading ffmpeg output failed: " + e.getMessage());
        }

        int code;
        try {
            code = process.waitFor();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            if (listener != null) {
                listener.onCancel();
            }
            return -1;
        }
        if (listener != null) {
            if (code == 0) {
                if (durationMicros > 0 && lastPercent < 100) {
                    listener.onProgress(100, durationMicros);
                }
                listener.onFinish();
            } else {
                listener.onError("ffmpeg exited with code " + code + ":\n" + String.join("\n", lastLines));
            }
        }
        return code;
    }

    private static void drainInBackground(final InputStream in) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[8192];
                try {
                    while (in.read(buffer) != -1) {
                        // discard ffmpeg's stdout
                    }
                    in.close();
                } catch (IOException ignored) {
                    // process ended
                }
            }
        }, "ffmpeg-stdout");
        thread.setDaemon(true);
        thread.start();
    }

    /** The output length asked for with "-t", or "-to" minus "-ss", in microseconds; -1 if none. */
    private static long parseLimitMicros(List<String> args) {
        long length = timeArgMicros(args, "-t");
        if (length > 0) {
            return length;
        }
        long end = timeArgMicros(args, "-to");
        if (end > 0) {
            return end - Math.max(0, timeArgMicros(args, "-ss"));
        }
        return -1;
    }

    /** The value after the option, as seconds or [HH:]MM:SS[.xx], in microseconds; -1 if none. */
    private static long timeArgMicros(List<String> args, String option) {
        int i = args.lastIndexOf(option);
        if (i < 0 || i + 1 >= args.size()) {
            return -1;
        }
        try {
            double seconds = 0;
            for (String part : args.get(i + 1).split(":")) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return (long) (seconds * 1_000_000L);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long toMicros(Matcher m) {
        long hours = Long.parseLong(m.group(1));
        long minutes = Long.parseLong(m.group(2));
        double seconds = Double.parseDouble(m.group(3));
        if (hours < 0) {
            return 0;
        }
        return (hours * 3600 + minutes * 60) * 1_000_000L + (long) (seconds * 1_000_000L);
    }
}
