// Stand-in for the app's API server: request body parsing (url-encoded forms, multipart/form-data).
package apiserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okio.Okio;

final class Bodies {
    private Bodies() {
    }

    // One part of a multipart body.
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] data;
    }

    static byte[] readAll(InputStream in) throws IOException {
        return Okio.buffer(Okio.source(in)).readByteArray();
    }

    // Fields of an application/x-www-form-urlencoded UTF-8 body; the first value of a name wins.
    static Map<String, String> form(byte[] body) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!fields.containsKey(name)) {
                fields.put(name, value);
            }
        }
        return fields;
    }

    // The value of a parameter in a header such as Content-Type or Content-Disposition, or null.
    static String param(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String piece : header.split(";")) {
            int eq = piece.indexOf('=');
            if (eq > 0 && piece.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String value = piece.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    // Parts of a multipart/form-data body; null when the boundary or the layout is wrong.
    static List<Part> multipart(byte[] body, String contentType) {
        String boundary = param(contentType, "boundary");
        if (boundary == null || boundary.isEmpty()) {
            return null;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        if (at < 0) {
            return null;
        }
        while (true) {
            int after = at + delimiter.length;
            // "--" right after a delimiter closes the body.
            if (after + 1 < body.length && body[after] == '-' && body[after + 1] == '-') {
                return parts;
            }
            int headStart = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), after);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), after);
            if (headStart < 0 || headEnd < 0) {
                return null;
            }
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) {
                return null;
            }
            Part part = new Part();
            String headers = new String(body, headStart + 2, Math.max(0, headEnd - headStart - 2), StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    part.name = param(value, "name");
                    part.fileName = param(value, "filename");
                } else if (key.equals("content-type")) {
                    part.contentType = value;
                }
            }
            int dataStart = headEnd + 4;
            part.data = new byte[next - dataStart];
            System.arraycopy(body, dataStart, part.data, 0, part.data.length);
            parts.add(part);
            at = next + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
