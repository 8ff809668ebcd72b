package com.belsatro.sdk.service.web.ok;

import android.net.TrafficStats;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.log.BelsatroLogService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.web.WebAnalytics;
import com.belsatro.sdk.util.concurrency.NamedThreadFactory;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Singleton that runs WebCommands on a pool of five threads. Scheduling decisions are made on the
 * single initThread. A command can be skipped while a request with the same ID runs, stacked until
 * no request runs, or chained to run after success.
 */
public final class OkWeb extends BelsatroLogService {

    public static final int UNKNOWN_ERROR       = -1;
    public static final int SOCKET_TIMEOUT      = -4;
    public static final int OK                  = 200;
    public static final int BAD_REQUEST         = 400;
    public static final int UNAUTHORIZED        = 401;
    public static final int FORBIDDEN           = 403;
    public static final int NOT_FOUND           = 404;
    public static final int REQUEST_TIMEOUT     = 408;
    public static final int GONE                = 410;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int GATEWAY_TIMEOUT     = 504;

    private static OkWeb instance;
    private static final int OK_WEB_SOCKET_TAG_ID = 200;
    private final int THREAD_COUNT = 5;
    /**
     * One thread, so skip and stack checks from runCommand and stackCommand happen in submission
     * order.
     */
    private final ExecutorService initThread = Executors.newSingleThreadExecutor(new NamedThreadFactory("OkWebInit", true));

    /**
     * LIFO: the most recently stacked command runs first.
     */
    private final Stack<WebCommand> commandStack = new Stack<>();
    /**
     * Counts per request ID, while ongoingRequestCount is the total over all IDs. Both are guarded
     * by the ongoingRequests lock.
     */
    private final Map<String, Integer> ongoingRequests = new HashMap<>();
    /**
     * Commands skipped because their ID was running. They get that request's outcome instead of
     * making their own call.
     */
    private final Map<String, List<WebCommand>> skippedRequestMap = new HashMap<>();
    private int ongoingRequestCount = 0;
    private final WebAnalytics webAnalytics = WebAnalytics.getInstance();
    private final ExecutorService threadPool;
    private OkHttpClient client;

    private static class BasicAuthenticator implements Authenticator {

        private final String name;
        private final String password;

        BasicAuthenticator(String username, String password) {
            this.name = username;
            this.password = password;
        }

        @NonNull
        @Override
        public Request authenticate(@NonNull Route route, @NonNull Response response) {
            String credential = Credentials.basic(this.name, this.password);

            return response.request().newBuilder()
                    .header("Authorization", credential)
                    .build();
        }
    }

    private OkWeb() {
        // setBasicAuth later replaces this client with one using a 20 second read timeout.
        this.threadPool = Executors.newFixedThreadPool(THREAD_COUNT, new NamedThreadFactory("OkWeb"));
        client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    private void addSkippedRequest(@NonNull WebCommand cmd) {
        synchronized (skippedRequestMap) {
            List<WebCommand> skips = skippedRequestMap.get(cmd.getRequestID());
            if (skips == null) {
                // The list is created on the first skip for an ID and removed when that ID's
                // request finishes.
                skips = new ArrayList<>();
            }
            skips.add(cmd);
            skippedRequestMap.put(cmd.getRequestID(), skips);
        }
    }

    private void executeCommand(WebCommand cmd) {

        log(0, "Command[%s] execution started, ID[%s]", cmd.getClass().getSimpleName(), cmd.getRequestID());

        // Posted to the UI thread; this method does not wait for it before the request starts.
        BelsatroWorkService.runOnUiThread(() -> {
            cmd.onBeforeRequest();
        });

        // Counted before the task is queued, so commands arriving while it waits for a pool thread
        // already see it as ongoing.
        addOngoingRequest(cmd);

        threadPool.execute(() -> {

            String requestID = cmd.getRequestID();
            int statusCode = UNKNOWN_ERROR;
            boolean isCompleted = false;

            // Attributes this thread's socket traffic to tag 200 in Android network statistics.
            TrafficStats.setThreadStatsTag(OK_WEB_SOCKET_TAG_ID);
            // Pool threads keep this name after the request ends, until their next command.
            Thread.currentThread().setName(requestID);

            long time = System.currentTimeMillis();

            Request request = cmd.makeRequest();

            Call call = client.newCall(request);

            Response response;
            try {
                d("runCommand[%s]: %s", cmd.getRequestID(), request.url());
                response = FirebasePerfOkHttpClient.execute(call); // Instrument and execute
                // isSuccessful means a 2xx code, and only then do chained commands run.
                isCompleted = response.isSuccessful();
                statusCode = response.code();

                // This is inside the try, so an exception from onResponse also leads to onFailure.
                // isCompleted is then reset to false and the status replaced by an error code.
                cmd.onResponse(call, response);
            }
            // Handle specific exceptions
            catch (SocketTimeoutException e) {
                w(e, "SockedTimeoutException error making request[%s]", cmd.getRequestID());
                statusCode = SOCKET_TIMEOUT;
                cmd.onFailure(call, e);
                isCompleted = false;
            } catch (IOException e) {
                statusCode = -2;
                cmd.onFailure(call, e);
                isCompleted = false;
            } catch (Exception e) {
                w(e, "Unexpected error making request[%s]", cmd.getRequestID());
                statusCode = UNKNOWN_ERROR;
                cmd.onFailure(call, new IOException(String.format("Unexpected error making Request[%s]", cmd.getRequestID())));
                isCompleted = false;
            }

            // Decremented before popCommand below, which only pops when the total is zero.
            endOngoingRequest(requestID);

            String execTime = BelsatroUtil.time().logTime(System.currentTimeMillis() - time);

            log(3, "Command[%s] execution ended, ID[%s] total time[%s]",
                    cmd.getClass().getSimpleName(), cmd.getRequestID(), execTime);

            //
            // Finish up by notifying the result and running the next or chained commands
            //

            internalOnAfterRequest(cmd, isCompleted, statusCode);
            popCommand();

            // A chained command runs only after success. On failure it and the rest of its chain
            // get onAfterRequest(false) with this status and never execute.
            WebCommand chained = cmd.getChainedCommand();
            if (chained != null) {
                if (isCompleted) {
                    runCommand(chained);
                } else {
                    notifyFailuresRecursively(chained, statusCode);
                }
            }
        });
    }

    public static @NonNull OkWeb getInstance() {
        if (instance == null) {
            throw new IllegalStateException("OkWeb has not been initialized");
        }
        return instance;
    }

    public static void init() {
        if (OkWeb.instance != null) {
            throw new IllegalStateException("OkWeb is already initialized");
        }
        OkWeb.instance = new OkWeb();
    }

    private void internalOnAfterRequest(@NonNull WebCommand cmd, boolean isCompleted, int statusCode) {
        if (!isCompleted && webAnalytics != null) {
            webAnalytics.notifyFailure(cmd, statusCode);
        }

        // Removed here so skipped commands are notified once, with the same outcome, before
        // cmd.onAfterRequest.
        final List<WebCommand> skippedSuccess;
        synchronized (skippedRequestMap) {
            skippedSuccess = skippedRequestMap.remove(cmd.getRequestID());
        }

        BelsatroWorkService.runOnUiThread(() -> {
            notifySkippedSuccess(skippedSuccess, isCompleted, statusCode);
            cmd.onAfterRequest(isCompleted);
        });
    }

    private boolean internalStackCommand(WebCommand cmd) {
        if (cmd == null) {
            w("Can't stack! Command is null!");
            return false;
        }

        boolean shouldStack; // Check if we should stack
        synchronized (ongoingRequests) {
            // Any ongoing request, whatever its ID, causes stacking.
            shouldStack = ongoingRequestCount > 0;
        }

        if (shouldStack) {
            log(0, "Stacking command[%s] with ID[%s]", cmd.getClass().getSimpleName(), cmd.getRequestID());
            commandStack.add(cmd); // Stack for execution
            return true;
        }

        return false;
    }

    private void log(int type, @NonNull String format, @Nullable Object... args) {
        QLog.log(null, TAG, format, type, getDebug(), args);

        if (webAnalytics != null) {
            webAnalytics.log(type, String.format(format, args));
        }
    }

    /**
     * This will notify failures of the command and all its chained commands that have not yet
     * been performed
     */
    private void notifyFailuresRecursively(WebCommand command, int statusCode) {
        if (command == null) {
            return;
        }

        // Recursion depth equals the remaining chain length.
        internalOnAfterRequest(command, false, statusCode);
        notifyFailuresRecursively(command.getChainedCommand(), statusCode);
    }

    private void notifySkippedSuccess(@Nullable List<WebCommand> skippedCommands, boolean isCompleted, int responseCode) {
        if (skippedCommands == null) {
            return;
        }

        // Only OkCommand gets onSuccess or onError, always with null data; every skipped command
        // gets onAfterRequest.
        for (WebCommand skipped : skippedCommands) {

            // NOTE: if the original request failed then .. we won't know what the error was.
            // If we need to know what error occurred, then we need to store all returned
            // processed data on failure as well

            if (skipped instanceof OkCommand) {
                if (isCompleted) {
                    ((OkCommand) skipped).onSuccess(responseCode, null);
                } else {
                    ((OkCommand) skipped).onError(responseCode, null);
                }
            }
            skipped.onAfterRequest(isCompleted);
        }

    }

    private void popCommand() {
        WebCommand cmd = null;

        // Only continue with the next stacked request when nothing is ongoing
        int tempCount = 0;
        synchronized (ongoingRequests) {
            tempCount = ongoingRequestCount;
        }

        // Pops at most one command, and only when nothing is ongoing. It goes back through
        // runCommand, so the skip and stack rules apply again.
        if (tempCount <= 0) {
            if (!commandStack.isEmpty()) {
                cmd = commandStack.pop();
                if (cmd != null) {
                    d("Popping command[%s]", cmd.getRequestID());
                }
            }
        } else {
            d("Won't pop, %d request still ongoing", tempCount);
        }

        if (cmd != null) {
            runCommand(cmd);
        }
    }

    protected void addOngoingRequest(WebCommand cmd) {
        final String requestID = cmd.getRequestID();
        int requestCount = 1;

        synchronized (ongoingRequests) {
            // Total and per-ID counts rise together here and fall together in endOngoingRequest.
            ongoingRequestCount++;

            if (ongoingRequests.containsKey(requestID)) {
                requestCount = ongoingRequests.get(requestID) + 1;
            }

            d("[%s]ongoingRequests: %s", requestID, requestCount);
            ongoingRequests.put(requestID, requestCount);
        }

        if (webAnalytics != null) {
            webAnalytics.addRequestCount(cmd);
        }
    }

    protected void endOngoingRequest(String requestID) {
        int requestCount = 0;

        synchronized (ongoingRequests) {
            ongoingRequestCount--;
            // Clamped so an unmatched end cannot push the total below zero.
            if (ongoingRequestCount < 0) {
                ongoingRequestCount = 0;
            }

            if (ongoingRequests.containsKey(requestID)) {
                requestCount = ongoingRequests.get(requestID) - 1;
                // The entry is removed at zero, so getOngoingRequestCount returns 0 for it.
                if (requestCount <= 0) {
                    ongoingRequests.remove(requestID);
                } else {
                    ongoingRequests.put(requestID, requestCount);
                }

                d("[%s]ongoingRequests: %s", requestID, requestCount);
            } else {
                d("[%s]ongoingRequests: NONE", requestID);
            }
        }
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * @return Returns how many of this request is currently ongoing.
     */
    public int getOngoingRequestCount(String requestID) {
        synchronized (ongoingRequests) {
            Integer ongoingCount = ongoingRequests.get(requestID);
            return ongoingCount != null ? ongoingCount : 0;
        }
    }

    /**
     * @return Returns if this request is currently ongoing.
     */
    public boolean isRequestOngoing(WebCommand cmd) {
        return isRequestOngoing(cmd.getRequestID());
    }

    /**
     * This method will submit request to execution
     */
    public void runCommand(@Nullable WebCommand cmd) {
        if (cmd == null) {
            return;
        }

        initThread.execute(() -> {

            String requestID = cmd.getRequestID();

            // The skip check comes before stacking, so a duplicate ID is never stacked through
            // this path.
            if (cmd.shouldSkipIfAlreadyOngoing() &&
                    isRequestOngoing(requestID)) {
                d("Command[%s] already ongoing and shouldSkipIfAlreadyOngoing[%s]",
                        requestID, cmd.shouldSkipIfAlreadyOngoing());

                addSkippedRequest(cmd);
                // popCommand runs even though this command did not execute, so a stacked command
                // can start if nothing is ongoing.
                popCommand();
                return;
            }

            if (cmd.shouldStack() &&
                    internalStackCommand(cmd)) {
                popCommand();
                return;
            }

            executeCommand(cmd);
        });
    }

    /**
     * Sets network level authentication for basic http auth.
     */
    public void setBasicAuth(String username, String password) {
        // Replaces the whole client, and the read timeout drops from 30 to 20 seconds. Commands
        // read the field when they start, so only later requests use it.
        client = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .authenticator(new OkWeb.BasicAuthenticator(username, password))
                .build();
    }

    /**
     * This method will submit request to stack and either execute immediately if no requests are
     * ongoing or else stack execution for later
     */
    public void stackCommand(WebCommand cmd) {

        initThread.execute(() -> {

            // Stacks whenever anything is ongoing, even if cmd.shouldStack() is false. Otherwise
            // runCommand applies the skip and stack checks.
            if (internalStackCommand(cmd)) { // Check if we should stack
                popCommand();
            } else {
                runCommand(cmd);
            }
        });
    }

    /**
     * @return Returns if this request is currently ongoing.
     */
    public boolean isRequestOngoing(String requestID) {
        return getOngoingRequestCount(requestID) > 0;
    }
}
