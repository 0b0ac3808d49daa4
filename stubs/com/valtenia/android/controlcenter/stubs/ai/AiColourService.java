/*
 * STAND-IN for the AI colour service that the pro-scene AI screen calls through
 * ui/proscenes/ai/ArtificialIntelligenceSceneConnector. Not app code.
 *
 * A small HTTP server: POST /scene with {"prompt": text, "description": bool, "colors": n} answers
 * {"description", "colors": [{"weight", "colorString", "description"}], "dynamism"}, derived from
 * the prompt's words: colour and mood words give the colours (when the prompt names none, each other
 * word gives a hue of its own), weighted by how often they are named; calm and lively words set the
 * dynamism (0.5 plus 0.2 per lively word, minus 0.2 per calm word). Only the JDK is needed, so it
 * also runs alone:
 *
 *   java stubs/com/valtenia/android/controlcenter/stubs/ai/AiColourService.java --port 8095
 *
 * In-process (tests): AiColourService.start(0) on a free port of 127.0.0.1; url() gives the
 * address for the app's setting (system property controlcenter.ai.url).
 */
package com.valtenia.android.controlcenter.stubs.ai;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AiColourService {

  public static final int DEFAULT_PORT = 8095;
  private static final int DEFAULT_COLOR_COUNT = 6;

  private static final Map<String, List<String>> COLOUR_WORDS = new LinkedHashMap<>();
  private static final Set<String> CALM_WORDS = new HashSet<>(Arrays.asList(
      "calm", "relax", "relaxing", "slow", "gentle", "soft", "quiet", "peaceful", "sleep", "chill", "lazy"));
  private static final Set<String> LIVELY_WORDS = new HashSet<>(Arrays.asList(
      "party", "dance", "fast", "energetic", "wild", "disco", "storm", "rave", "lively", "club", "action"));
  private static final Set<String> STOP_WORDS = new HashSet<>(Arrays.asList(
      "the", "and", "with", "for", "from", "into", "like", "some", "very", "but"));

  static {
    colour("red", "#FF0000"); colour("orange", "#FF8000"); colour("yellow", "#FFFF00");
    colour("green", "#00FF00"); colour("blue", "#0000FF"); colour("purple", "#8000FF");
    colour("violet", "#8F00FF"); colour("pink", "#FF69B4"); colour("white", "#FFFFFF");
    colour("cyan", "#00FFFF"); colour("teal", "#008080"); colour("magenta", "#FF00FF");
    colour("gold", "#FFD700"); colour("golden", "#FFD700"); colour("warm", "#FF8C00");
    colour("cold", "#A0E0FF"); colour("ice", "#A0E0FF", "#FFFFFF"); colour("sun", "#FFD700");
    colour("sunset", "#FF4500", "#FF8C00", "#8B008B"); colour("sunrise", "#FFB347", "#FF6961");
    colour("sky", "#87CEEB"); colour("ocean", "#006994", "#00CED1"); colour("sea", "#006994", "#00CED1");
    colour("forest", "#228B22", "#006400"); colour("grass", "#7CFC00");
    colour("fire", "#FF0000", "#FF8C00", "#FFD700"); colour("night", "#191970", "#4B0082");
    colour("rainbow", "#FF0000", "#FF8000", "#FFFF00", "#00FF00", "#0000FF", "#8000FF");
  }

  private static void colour(String word, String... colours) {
    COLOUR_WORDS.put(word, Arrays.asList(colours));
  }

  private final HttpServer server;

  private AiColourService(HttpServer server) {
    this.server = server;
  }

  /** Starts on 127.0.0.1 at the port (0: a free one). */
  public static AiColourService start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    AiColourService service = new AiColourService(server);
    server.createContext("/scene", exchange -> {
      try {
        service.handle(exchange);
      } finally {
        exchange.close();
      }
    });
    server.start();
    return service;
  }

  public void stop() { server.stop(0); }

  public int port() { return server.getAddress().getPort(); }

  /** The address for the app's setting controlcenter.ai.url. */
  public String url() { return "http://127.0.0.1:" + port() + "/scene"; }

  private void handle(HttpExchange exchange) throws IOException {
    if (!"POST".equals(exchange.getRequestMethod())) {
      reply(exchange, 405, "{\"error\":\"POST only\"}");
      return;
    }
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    String prompt = stringField(body, "prompt");
    if (prompt == null || prompt.isBlank()) {
      reply(exchange, 400, "{\"error\":\"empty prompt\"}");
      return;
    }
    String count = rawField(body, "colors");
    String description = rawField(body, "description");
    reply(exchange, 200, scene(prompt,
        count == null ? DEFAULT_COLOR_COUNT : Math.max(1, Integer.parseInt(count)),
        "true".equals(description)));
  }

  /** The reply for a prompt, computed from its words. */
  static String scene(String prompt, int count, boolean withDescription) {
    List<String> words = new ArrayList<>();
    Matcher m = Pattern.compile("[a-z]+").matcher(prompt.toLowerCase(Locale.ROOT));
    while (m.find()) words.add(m.group());

    // colour -> {weight}, and the word that first named it, in the order the words name them
    Map<String, int[]> weights = new LinkedHashMap<>();
    Map<String, String> namedBy = new LinkedHashMap<>();
    for (String word : words) {
      List<String> colours = COLOUR_WORDS.get(word);
      if (colours != null) for (String c : colours) add(weights, namedBy, c, word);
    }
    if (weights.isEmpty()) {
      for (String word : words) {
        if (word.length() > 2 && !STOP_WORDS.contains(word)) add(weights, namedBy, hueOf(word), word);
      }
    }
    if (weights.isEmpty()) add(weights, namedBy, "#FFFFFF", "light");

    List<String> chosen = new ArrayList<>(weights.keySet());
    chosen.sort((a, b) -> weights.get(b)[0] - weights.get(a)[0]);
    if (chosen.size() > count) chosen = chosen.subList(0, count);

    int mood = 0;
    for (String word : words) {
      if (LIVELY_WORDS.contains(word)) mood++;
      if (CALM_WORDS.contains(word)) mood--;
    }
    double dynamism = Math.max(0.0, Math.min(1.0, 0.5 + 0.2 * mood));

    StringBuilder json = new StringBuilder("{");
    if (withDescription) {
      Set<String> names = new java.util.LinkedHashSet<>();
      for (String c : chosen) names.add(namedBy.get(c));
      json.append("\"description\":").append(quote("Colours of " + String.join(", ", names))).append(',');
    }
    json.append("\"colors\":[");
    for (int i = 0; i < chosen.size(); i++) {
      String c = chosen.get(i);
      if (i > 0) json.append(',');
      json.append("{\"weight\":").append(weights.get(c)[0])
          .append(",\"colorString\":").append(quote(c))
          .append(",\"description\":").append(quote(namedBy.get(c))).append('}');
    }
    json.append("],\"dynamism\":").append(String.format(Locale.ROOT, "%.2f", dynamism)).append('}');
    return json.toString();
  }

  private static void add(Map<String, int[]> weights, Map<String, String> namedBy, String colour, String word) {
    weights.computeIfAbsent(colour, k -> new int[1])[0]++;
    namedBy.putIfAbsent(colour, word);
  }

  /** A fully saturated colour whose hue comes from the word's letters. */
  private static String hueOf(String word) {
    int h = 7;
    for (char c : word.toCharArray()) h = h * 31 + c;
    int hue = Math.floorMod(h, 360);
    double x = 1 - Math.abs((hue / 60.0) % 2 - 1);
    double r, g, b;
    switch (hue / 60) {
      case 0: r = 1; g = x; b = 0; break;
      case 1: r = x; g = 1; b = 0; break;
      case 2: r = 0; g = 1; b = x; break;
      case 3: r = 0; g = x; b = 1; break;
      case 4: r = x; g = 0; b = 1; break;
      default: r = 1; g = 0; b = x; break;
    }
    return String.format(Locale.ROOT, "#%02X%02X%02X", (int) (r * 255), (int) (g * 255), (int) (b * 255));
  }

  /** The string value of a top-level key of a flat JSON object, unescaped; null when absent. */
  private static String stringField(String json, String key) {
    Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
    if (!m.find()) return null;
    String s = m.group(1);
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c != '\\' || i + 1 >= s.length()) { out.append(c); continue; }
      char e = s.charAt(++i);
      switch (e) {
        case 'n': out.append('\n'); break;
        case 't': out.append('\t'); break;
        case 'r': out.append('\r'); break;
        case 'b': out.append('\b'); break;
        case 'f': out.append('\f'); break;
        case 'u': out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
        default: out.append(e);
      }
    }
    return out.toString();
  }

  /** The unquoted (number or boolean) value of a top-level key; null when absent. */
  private static String rawField(String json, String key) {
    Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*([-0-9.a-z]+)").matcher(json);
    return m.find() ? m.group(1) : null;
  }

  private static String quote(String s) {
    StringBuilder out = new StringBuilder("\"");
    for (char c : s.toCharArray()) {
      if (c == '"' || c == '\\') out.append('\\').append(c);
      else if (c < 0x20) out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
      else out.append(c);
    }
    return out.append('"').toString();
  }

  private static void reply(HttpExchange exchange, int code, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  public static void main(String[] args) throws Exception {
    int port = DEFAULT_PORT;
    for (int i = 0; i + 1 < args.length; i++) if ("--port".equals(args[i])) port = Integer.parseInt(args[i + 1]);
    AiColourService service = start(port);
    System.out.println("AI colour service stand-in on " + service.url());
  }
}
