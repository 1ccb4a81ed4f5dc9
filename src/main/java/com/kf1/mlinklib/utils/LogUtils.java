/*
 * Thin static wrappers over SLF4J: the level methods log to the "mili_link" logger, and the
 * prettyPrint helpers turn throwables, Californium CoAP requests and responses, and mDNS results
 * into multi-line text. The CoAP, observe-cancel and mDNS helpers check isDebugEnabled first, so
 * their strings are built only when debug output is on; mDNS results go to a separate "mili_mdns"
 * logger. Each call fetches its logger by name from LoggerFactory.
 */
package com.kf1.mlinklib.utils;

import org.eclipse.californium.core.CoapResponse;
import org.eclipse.californium.core.coap.Request;
import org.eclipse.californium.core.coap.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtils {
    private static final String TAG_LINK = "mili_link";
    private static final String TAG_MDNS = "mili_mdns";

    private LogUtils() {}

    public static void d(String msg) {
        Logger logger = LoggerFactory.getLogger(TAG_LINK);
        logger.debug(msg);
    }

    /**
     * SLF4J format with {} placeholders filled from arguments in order, e.g. d("type={}", 1) logs
     * "type=1".
     */
    public static void d(String format, Object... arguments) {
        Logger logger = LoggerFactory.getLogger(TAG_LINK);
        logger.debug(format, arguments);
    }

    public static void i(String msg) {
        Logger logger = LoggerFactory.getLogger(TAG_LINK);
        logger.info(msg);
    }

    public static void i(String format, Object... arguments) {
        Logger logger = LoggerFactory.getLogger(TAG_LINK);
        logger.info(format, arguments);
    }

    public static void w(String msg) {
        Logger logger = LoggerFactory.getLogger(TAG_LINK);
        logger.warn(msg);
    }

    public static void w(String format, Object... arguments) {
        Logger logger = LoggerFactory.getLogger(TAG_LINK);
        logger.warn(format, arguments);
    }

    public static void e(String msg) {
        Logger logger = LoggerFactory.getLogger(TAG_LINK);
        logger.error(msg);
    }

    public static void e(String format, Object... arguments) {
        Logger logger = LoggerFactory.getLogger(TAG_LINK);
        logger.error(format, arguments);
    }

    /**
     * Walks the cause chain from the given throwable; each level adds "Class: message", then one
     * "\nat frame" line per stack element, then a newline. A null throwable logs an empty string.
     * The result goes out at warn level.
     */
    public static void prettyPrint(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            sb.append(t.getClass().getName())
                    .append(": ")
                    .append(t.getMessage());
            for (StackTraceElement ste : t.getStackTrace()) {
                sb.append("\nat ")
                        .append(ste.toString());
            }
            sb.append("\n");
        }
        w(sb.toString());
    }

    public static void prettyPrint(String tag, Request request) {
        Logger logger = LoggerFactory.getLogger(TAG_LINK);
        if (logger.isDebugEnabled()) {
            // request must be non-null; its type-code pair, URI, options and payload text become
            // one multi-line debug entry.
            logger.debug(tag + ": " + request.getType() + "-" + request.getCode() + "\n"
                    + "-- Uri: " + request.getURI() + "\n"
                    + "-- Options: " + request.getOptions().toString() + "\n"
                    + "-- Payload: " + request.getPayloadString());
        }
    }

    public static void prettyPrint(String tag, CoapResponse response) {
        Logger logger = LoggerFactory.getLogger(TAG_LINK);
        if (logger.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();

            sb.append(tag).append(": ");
            // A null response prints as "tag: NULL" instead of being dereferenced.
            if (response == null) {
                sb.append("NULL");
            } else {
                // advanced() gives the underlying Californium Response, whose source context holds
                // the sender's address.
                Response resp = response.advanced();

                sb.append(resp.getType()).append('-').append(resp.getCode())
                        .append("\n-- From: ").append(resp.getSourceContext().getPeerAddress())
                        .append("\n-- Options: ").append(resp.getOptions().toString())
                        .append("\n-- Payload: ").append(resp.getPayloadString());
            }

            logger.debug(sb.toString());
        }
    }

    public static void cancelObserve(String uri) {
        Logger logger = LoggerFactory.getLogger(TAG_LINK);
        if (logger.isDebugEnabled()) {
            logger.debug("cancel observe: \n-- Uri: " + uri);
        }
    }

    public static void mdnsFind(JSONArray results) {
        Logger logger = LoggerFactory.getLogger(TAG_MDNS);
        if (logger.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder("mDNS Find: ");
            // If any entry isn't a JSON object, the partly built text is dropped and only the
            // prefix plus the exception is logged.
            try {
                for (int i = 0; i < results.length(); i++) {
                    JSONObject obj = results.getJSONObject(i);
                    sb.append("\n-- ").append(obj.toString());
                }
                logger.debug(sb.toString());
            } catch (JSONException e) {
                logger.debug("mDNS Find: ", e);
            }
        }
    }
}
