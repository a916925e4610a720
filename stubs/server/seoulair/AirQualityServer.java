/*
 * Stand-in for the Seoul air-quality server behind app.api.AirQualityApi (JDK only). Every answer
 * is computed from a readings file, read again at each request: one line a district,
 * "name,PM10,PM2.5" in ㎍/㎥. Run it alone with
 *   java stubs/server/seoulair/AirQualityServer.java PORT READINGS_FILE
 */
package seoulair;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers local HTTP requests with JSON computed from the readings file. The whole-city request
 * gives the rounded mean of each column, the image-data request grades every district's PM10 or
 * PM2.5 reading from 1 to 4, and the district request gives that district's own pair. Any
 * exception becomes a 500, and unknown paths or districts get a 404.
 */
public final class AirQualityServer {

  public static void main(String[] args) throws IOException {
    start(Integer.parseInt(args[0]), Paths.get(args[1]));
    System.out.println("Air-quality stand-in on http://127.0.0.1:" + args[0] + "/ reading " + args[1]);
  }

  /**
   * Serves the three endpoints on 127.0.0.1:port until the returned server is stopped.
   */
  public static HttpServer start(int port, Path readings) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", exchange -> {
      try {
        answer(exchange, readings);
      } catch (Exception e) {
        reply(exchange, 500, "{\"error\":\"" + e.getMessage() + "\"}");
      }
    });
    server.start();
    return server;
  }

  private static void answer(HttpExchange exchange, Path readings) throws IOException {
    List<String[]> rows = new ArrayList<>();
    for (String line : Files.readAllLines(readings, StandardCharsets.UTF_8)) {
      if (!line.isBlank()) {
        rows.add(line.trim().split("\\s*,\\s*"));
      }
    }
    String path = exchange.getRequestURI().getPath();
    String query = exchange.getRequestURI().getRawQuery();
    String param = query == null ? "" : query.substring(query.indexOf('=') + 1);
    if (path.endsWith("/AirReformWholeInfo.do")) {
      long pm10 = 0;
      long pm25 = 0;
      for (String[] row : rows) {
        pm10 += Integer.parseInt(row[1]);
        pm25 += Integer.parseInt(row[2]);
      }
      reply(exchange, 200, readingsJson(Math.round((double) pm10 / rows.size()),
          Math.round((double) pm25 / rows.size())));
    } else if (path.endsWith("/AirReformWholeInfoImgData.do") && (param.equals("pm") || param.equals("pm25"))) {
      StringBuilder json = new StringBuilder("{\"airList\":[");
      for (String[] row : rows) {
        int grade = param.equals("pm")
            ? grade(Integer.parseInt(row[1]), 30, 80, 150)
            : grade(Integer.parseInt(row[2]), 15, 35, 75);
        json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
            .append("{\"MSRSTENAME\":\"").append(row[0]).append("\",\"DATA\":\"").append(grade).append("\"}");
      }
      reply(exchange, 200, json.append("]}").toString());
    } else if (path.endsWith("/AirReformGuInfo.do")) {
      String name = URLDecoder.decode(param, StandardCharsets.UTF_8);
      for (String[] row : rows) {
        if (row[0].equals(name)) {
          reply(exchange, 200, readingsJson(Long.parseLong(row[1]), Long.parseLong(row[2])));
          return;
        }
      }
      reply(exchange, 404, "{\"error\":\"unknown district\"}");
    } else {
      reply(exchange, 404, "{\"error\":\"unknown request\"}");
    }
  }

  /**
   * 1 up to good, 2 up to normal, 3 up to bad, 4 above.
   */
  private static int grade(int value, int good, int normal, int bad) {
    return value <= good ? 1 : value <= normal ? 2 : value <= bad ? 3 : 4;
  }

  private static String readingsJson(long pm10, long pm25) {
    return "{\"returnValue\":{\"PM10\":\"" + pm10 + "\",\"PM25\":\"" + pm25 + "\"}}";
  }

  private static void reply(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
