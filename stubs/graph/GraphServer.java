/*
 * Stand-in for Facebook's Graph server, in process: every https request of this JVM is answered
 * here from the app requests held in memory. GET /me/apprequests lists them, DELETE /<id> removes
 * a held one; anything else gets a Graph error body.
 */
package graph;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.LinkedHashMap;
import java.util.Map;

public class GraphServer {
    /** The held app requests, by id. */
    private static final Map<String, JSONObject> requests = new LinkedHashMap<>();
    private static boolean started;

    /** Sends this JVM's https requests here; Java allows this once per JVM. */
    public static synchronized void start() {
        if (!started) {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
                @Override protected URLConnection openConnection(URL url) {
                    return new Connection(url);
                }
            } : null);
            started = true;
        }
        requests.clear();
    }

    /** Holds an app request sent to the user by a friend. */
    public static synchronized void hold(String id, String fromName, String message) throws JSONException {
        requests.put(id, new JSONObject().put("id", id).put("message", message)
                .put("from", new JSONObject().put("name", fromName)));
    }

    public static synchronized boolean holds(String id) {
        return requests.containsKey(id);
    }

    /** Answers one request: the HTTP status and the JSON body. */
    private static synchronized Object[] answer(String method, String path) throws JSONException {
        // The SDK puts the API version before the Graph path, and may double its slash.
        path = path.replaceFirst("^/v[0-9.]+", "").replaceAll("/+", "/");
        if (method.equals("GET") && path.equals("/me/apprequests")) {
            return new Object[] {200, new JSONObject().put("data", new JSONArray(requests.values()))};
        }
        if (method.equals("DELETE") && requests.remove(path.substring(1)) != null) {
            return new Object[] {200, new JSONObject().put("success", true)};
        }
        JSONObject error = new JSONObject().put("message", "Unsupported " + method + " request: " + path)
                .put("type", "GraphMethodException").put("code", 100);
        return new Object[] {400, new JSONObject().put("error", error)};
    }

    private static class Connection extends HttpURLConnection {
        private Object[] answer;

        Connection(URL url) {
            super(url);
        }

        private Object[] answer() throws IOException {
            if (answer == null) {
                try {
                    answer = GraphServer.answer(getRequestMethod(), url.getPath());
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
            return answer;
        }

        @Override public int getResponseCode() throws IOException {
            return (Integer) answer()[0];
        }

        private InputStream body() throws IOException {
            return new ByteArrayInputStream(answer()[1].toString().getBytes("UTF-8"));
        }

        @Override public InputStream getInputStream() throws IOException {
            if (getResponseCode() >= 400) {
                throw new IOException("Graph answered " + getResponseCode());
            }
            return body();
        }

        @Override public InputStream getErrorStream() {
            try {
                return getResponseCode() >= 400 ? body() : null;
            } catch (IOException e) {
                return null;
            }
        }

        @Override public OutputStream getOutputStream() {
            return new ByteArrayOutputStream();
        }

        @Override public void connect() {
        }

        @Override public void disconnect() {
        }

        @Override public boolean usingProxy() {
            return false;
        }
    }
}
