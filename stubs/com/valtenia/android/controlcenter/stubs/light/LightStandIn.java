/*
 * STAND-IN for a network light (the device the app controls over HTTP). Not app code.
 *
 * A small HTTP server that answers every path of utils/MethodConstants.kt from the state it keeps
 * and from what it is sent: lights (on, brightness, temperature, hue, saturation, scenes, deflated
 * pro-scene packets), lights settings, accessory-info (rename, wifi-info, bt-info, power-info),
 * battery-info, identify, BLE pairing, firmware update (prepare / data / execute with size and
 * offset checks; the version of the uploaded image is reported after execute) and Wi-Fi
 * credentials (decrypted by the rule of utils/WiFiConfigurationUtils; the new SSID is reported
 * afterwards). Only the JDK is needed, so it also runs alone:
 *
 *   java stubs/com/valtenia/android/controlcenter/stubs/light/LightStandIn.java --port 9123 --board 53 --name Desk --serial SN-1
 *
 * In-process (tests): LightStandIn.start(new LightStandIn.Options().board(70)) on a free port of
 * 127.0.0.1, or LightStandIn.startForDiscovery(options) on the app's device port (9123) of a free
 * loopback address, for announcing its host through NSD. address() gives the base URL.
 */
package com.valtenia.android.controlcenter.stubs.light;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class LightStandIn {

  /** The port the app uses for every light (InternetUtils.DEVICE_PORT). */
  public static final int DEVICE_PORT = 9123;

  private static final int FW_HEADER_SIZE = 128;
  private static final int FW_MAX_SIZE = 8 * 1024 * 1024;
  /** Device error codes (MethodConstants.StatusCodes). */
  private static final int FIRMWARE_SIZE_BIG = 100;
  private static final int FIRMWARE_SIZE_SMALL = 101;
  private static final int INVALID_OFFSET = 102;
  private static final int TOO_MUCH_DATA = 103;
  private static final int IMCOMPATIBLE_FIRMWARE = 105;
  /** A lights packet sent again within this time is the app's repeat of it, not a new tap. */
  private static final long REPEAT_MS = 500;

  /** Boards whose light takes colour (hue/saturation) and scenes, as the app's AccessoryModelKt. */
  private static final List<Integer> RGB_BOARDS = Arrays.asList(54, 70, 204, 206);

  /** Start options; every setter returns this. */
  public static final class Options {
    String host = "127.0.0.1";
    int port = 0;
    int board = 53;
    String productName = "Studio Light";
    String name = "";
    String serial = "SN-0001";
    String firmwareVersion = "1.0.3";
    int firmwareBuild = 200;
    String ssid = "Home";
    float batteryLevel = 80f;
    long pairingDelayMs = 300;
    boolean externalPower = false;

    public Options host(String v) { host = v; return this; }
    public Options port(int v) { port = v; return this; }
    public Options board(int v) { board = v; return this; }
    public Options productName(String v) { productName = v; return this; }
    public Options name(String v) { name = v; return this; }
    public Options serial(String v) { serial = v; return this; }
    public Options firmware(String version, int build) { firmwareVersion = version; firmwareBuild = build; return this; }
    public Options ssid(String v) { ssid = v; return this; }
    public Options batteryLevel(float v) { batteryLevel = v; return this; }
    public Options pairingDelayMs(long v) { pairingDelayMs = v; return this; }
    /** Plugged into mains power: the battery reports the external source. */
    public Options externalPower(boolean v) { externalPower = v; return this; }
  }

  private final Options options;
  private final HttpServer server;

  // --- state -----------------------------------------------------------------------------------
  private String displayName;
  private String firmwareVersion;
  private int firmwareBuild;
  private String ssid;
  private final Map<String, Object> light = new LinkedHashMap<>();
  private final Map<String, Object> settings = new LinkedHashMap<>();
  private int pairingStatus = 0;
  private boolean paired = false;
  private long pairingStartedAt = 0;
  private int identifyCount = 0;
  private int accessoryInfoRequests = 0;
  private int sceneSetCount = 0;
  private List<Object> colourOverScene = null;
  private Map<String, Object> lastLight = null;
  private long lastLightAt = 0;
  private List<Object> colourBeforeScene = null;
  private Integer firmwareSize = null;
  private ByteArrayOutputStream firmwareData = null;
  private int firmwareUpdates = 0;

  private LightStandIn(Options options, HttpServer server) {
    this.options = options;
    this.server = server;
    displayName = options.name;
    firmwareVersion = options.firmwareVersion;
    firmwareBuild = options.firmwareBuild;
    ssid = options.ssid;
    light.put("on", 0L);
    light.put("brightness", 20L);
    if (isRgb()) {
      light.put("hue", 228.0);
      light.put("saturation", 87.0);
    } else {
      light.put("temperature", 213L);
    }
    settings.putAll(parseObject("{\"powerOnBehavior\":1,\"powerOnBrightness\":20,\"powerOnTemperature\":213,"
        + "\"switchOnDurationMs\":100,\"switchOffDurationMs\":300,\"colorChangeDurationMs\":100,"
        + "\"ledIndicator\":{\"wifi\":{\"brightness\":50}},"
        + "\"battery\":{\"bypass\":0,\"energySaving\":{\"enable\":0,\"minimumBatteryLevel\":15,\"disableWifi\":0,"
        + "\"adjustBrightness\":{\"enable\":0,\"brightness\":10}}},"
        + "\"remoteControl\":{\"autoMode\":{\"targetLuxValue\":0}}}"));
    if (isRgb()) {
      settings.put("powerOnHue", 228.0);
      settings.put("powerOnSaturation", 87.0);
    }
  }

  /** Starts on options.host:options.port (port 0 = a free port). */
  public static LightStandIn start(Options options) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(options.host), options.port), 0);
    LightStandIn light = new LightStandIn(options, server);
    server.createContext("/", light::handle);
    server.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "light-stand-in");
      t.setDaemon(true);
      return t;
    }));
    server.start();
    return light;
  }

  /** Starts on the device port of a free loopback address 127.x.y.z, so its host can be announced. */
  public static LightStandIn startForDiscovery(Options options) throws IOException {
    Random random = new Random();
    for (int attempt = 0; ; attempt++) {
      String host = "127." + (1 + random.nextInt(250)) + "." + random.nextInt(250) + "." + (1 + random.nextInt(250));
      try {
        return start(options.host(host).port(DEVICE_PORT));
      } catch (BindException e) {
        if (attempt > 20) throw e;
      }
    }
  }

  public void stop() { server.stop(0); }

  public String host() { return server.getAddress().getAddress().getHostAddress(); }

  public int port() { return server.getAddress().getPort(); }

  /** The base URL, in the form the app keeps for a light: http://host:port */
  public String address() { return "http://" + host() + ":" + port(); }

  public String serial() { return options.serial; }

  // --- state for tests ---------------------------------------------------------------------------
  public synchronized Map<String, Object> lightState() { return parseObject(toJson(light)); }
  public synchronized Map<String, Object> settingsState() { return parseObject(toJson(settings)); }
  public synchronized String displayName() { return displayName; }
  public synchronized String firmwareVersion() { return firmwareVersion; }
  public synchronized int firmwareBuild() { return firmwareBuild; }
  public synchronized int firmwareUpdates() { return firmwareUpdates; }
  public synchronized String ssid() { return ssid; }
  public synchronized int identifyCount() { return identifyCount; }
  public synchronized int accessoryInfoRequests() { return accessoryInfoRequests; }
  public synchronized int sceneSetCount() { return sceneSetCount; }
  public synchronized boolean isPaired() { return paired(); }

  // --- HTTP ----------------------------------------------------------------------------------
  private static final class Reply {
    final int code;
    final String body;
    Reply(int code, String body) { this.code = code; this.body = body; }
  }

  private void handle(HttpExchange exchange) throws IOException {
    Reply reply;
    try {
      byte[] body = readBody(exchange);
      String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
      String query = exchange.getRequestURI().getRawQuery();
      synchronized (this) {
        reply = route(exchange.getRequestMethod(), path, query, body);
      }
    } catch (RuntimeException e) {
      reply = new Reply(400, errors(400, "Bad request: " + e.getMessage()));
    }
    byte[] out = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(reply.code, out.length == 0 ? -1 : out.length);
    if (out.length > 0) {
      try (OutputStream os = exchange.getResponseBody()) {
        os.write(out);
      }
    }
    exchange.close();
  }

  private static byte[] readBody(HttpExchange exchange) throws IOException {
    byte[] raw;
    try (InputStream in = exchange.getRequestBody()) {
      raw = in.readAllBytes();
    }
    String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
    if (encoding != null && encoding.equalsIgnoreCase("deflate") && raw.length > 0) {
      Inflater inflater = new Inflater();
      inflater.setInput(raw);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      try {
        while (!inflater.finished()) {
          int n = inflater.inflate(buffer);
          if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
          out.write(buffer, 0, n);
        }
      } catch (java.util.zip.DataFormatException e) {
        throw new IllegalArgumentException("body is not deflated data");
      } finally {
        inflater.end();
      }
      return out.toByteArray();
    }
    return raw;
  }

  private Reply route(String method, String path, String query, byte[] body) {
    switch (path) {
      case "elgato/lights":
        if (method.equals("GET")) return ok(lightsJson());
        if (method.equals("PUT")) return putLights(body);
        break;
      case "elgato/lights/settings":
        if (method.equals("GET")) return ok(toJson(settings));
        if (method.equals("PUT")) {
          merge(settings, parseObject(text(body)));
          return ok(toJson(settings));
        }
        break;
      case "elgato/accessory-info":
        if (method.equals("GET")) {
          accessoryInfoRequests++;
          return ok(toJson(accessoryInfo()));
        }
        if (method.equals("PUT")) {
          Object name = parseObject(text(body)).get("displayName");
          if (!(name instanceof String)) return new Reply(400, errors(400, "displayName missing"));
          displayName = (String) name;
          return ok(toJson(accessoryInfo()));
        }
        break;
      case "elgato/battery-info":
        if (method.equals("GET")) return ok(toJson(batteryInfo()));
        break;
      case "elgato/identify":
        if (method.equals("POST")) {
          identifyCount++;
          return new Reply(200, null);
        }
        break;
      case "elgato/ble/pairing":
        if (method.equals("GET")) {
          Map<String, Object> info = new LinkedHashMap<>();
          info.put("pairingStatus", (long) (paired() ? 2 : pairingStatus));
          return ok(toJson(single("bt-info", info)));
        }
        if (method.equals("PUT")) return putPairing(parseObject(text(body)));
        break;
      case "elgato/firmware-update/prepare":
        if (method.equals("PUT")) return prepareFirmware(parseObject(text(body)));
        break;
      case "elgato/firmware-update/data":
        if (method.equals("PUT")) return firmwareData(queryInt(query, "offset"), body);
        break;
      case "elgato/firmware-update/execute":
        if (method.equals("POST")) return executeFirmware();
        break;
      case "elgato/wifi-info":
        if (method.equals("PUT")) return putWifi(body);
        break;
      default:
        return new Reply(404, errors(404, "Unknown path " + path));
    }
    return new Reply(405, errors(405, method + " not allowed on " + path));
  }

  private static Reply ok(String json) { return new Reply(200, json); }

  private static String text(byte[] body) { return new String(body, StandardCharsets.UTF_8); }

  private boolean isRgb() { return RGB_BOARDS.contains(options.board); }

  private String lightsJson() {
    Map<String, Object> lights = new LinkedHashMap<>();
    lights.put("numberOfLights", 1L);
    List<Object> list = new ArrayList<>();
    list.add(light);
    lights.put("lights", list);
    return toJson(lights);
  }

  /** Applies the first light of a JSON or (deflated) pro-scene packet. */
  @SuppressWarnings("unchecked")
  private Reply putLights(byte[] body) {
    Map<String, Object> packet = parseObject(text(body));
    Object lights = packet.get("lights");
    if (!(lights instanceof List) || ((List<Object>) lights).isEmpty()) {
      return new Reply(400, errors(400, "lights missing"));
    }
    Map<String, Object> in = (Map<String, Object>) ((List<Object>) lights).get(0);
    long now = System.currentTimeMillis();
    boolean repeat = in.equals(lastLight) && now - lastLightAt < REPEAT_MS;
    lastLight = in;
    lastLightAt = now;
    boolean changes = false;
    for (String key : Arrays.asList("hue", "saturation", "brightness")) {
      changes |= in.containsKey(key) && (!light.containsKey(key) || number(in.get(key)) != number(light.get(key)));
    }
    if (in.containsKey("on")) light.put("on", number(in.get("on")) != 0 ? 1L : 0L);
    if (in.containsKey("brightness")) light.put("brightness", clamp(number(in.get("brightness")), 0, 100));
    boolean scene = in.containsKey("id") && (in.containsKey("scene") || in.containsKey("numberOfSceneElements"));
    boolean proScene = in.containsKey("id") && (in.containsKey("sceneSet") || in.containsKey("metaData"));
    if ((scene || proScene || in.containsKey("hue")) && !isRgb()) {
      return new Reply(400, errors(400, "This light takes no colour or scene"));
    }
    boolean colour = in.containsKey("hue") || in.containsKey("saturation");
    // A colour sent with the scene the light shows, other than the colour the light had before that scene
    // (which the app sends back until it reads the light again), is a colour picked over that scene. A packet
    // with the same id and elements of the scene a colour was picked over continues that colour when it
    // changes the colour or brightness (the app sends that scene with every later colour), or repeats the
    // packet before it at once (with linked controls the app sends the main light's changes twice); any
    // other packet with a scene shows the scene.
    Object id = in.get("id");
    List<Object> sent = Arrays.asList(id, in.get("scene"));
    boolean colourBefore = Arrays.asList(in.get("hue"), in.get("saturation")).equals(colourBeforeScene);
    if (colour && id != null && (id.equals(light.get("id")) && !colourBefore || sent.equals(colourOverScene) && (changes || repeat))) {
      colourOverScene = sent;
      scene = false;
      proScene = false;
    }
    if (scene || proScene) {
      colourOverScene = null;
      if (light.containsKey("hue")) colourBeforeScene = Arrays.asList(light.get("hue"), light.get("saturation"));
    }
    if (proScene) {
      setMode("proScene");
      light.put("id", in.get("id"));
      light.put("name", in.containsKey("name") ? in.get("name") : light.get("name"));
      // a light showing a pro scene reports metaData (empty when the packet carried none)
      light.put("metaData", in.get("metaData") != null ? in.get("metaData") : new LinkedHashMap<>());
      if (in.get("sceneSet") instanceof List) {
        List<Object> sets = (List<Object>) in.get("sceneSet");
        for (Object set : sets) {
          // each set carries base64 RGB bytes for the strip; decoding checks the packet is sound
          Base64.getMimeDecoder().decode(String.valueOf(((Map<String, Object>) set).get("rgbRaw")));
        }
        sceneSetCount = sets.size();
        light.put("numberOfSceneElements", (long) sets.size());
      }
    } else if (scene) {
      setMode("scene");
      light.put("id", in.get("id"));
      light.put("name", in.get("name"));
      List<Object> elements = in.get("scene") instanceof List ? (List<Object>) in.get("scene") : new ArrayList<>();
      light.put("scene", elements);
      light.put("numberOfSceneElements", (long) elements.size());
    } else if (colour) {
      setMode("hsb");
      if (in.containsKey("hue")) light.put("hue", clamp(number(in.get("hue")), 0, 360));
      if (in.containsKey("saturation")) light.put("saturation", clamp(number(in.get("saturation")), 0, 100));
    } else if (in.containsKey("temperature")) {
      setMode("tb");
      light.put("temperature", Math.round(clamp(number(in.get("temperature")), 143, 344)));
    }
    return ok(lightsJson());
  }

  /** Drops the fields of the other light modes. */
  private void setMode(String mode) {
    if (!mode.equals("tb")) light.remove("temperature");
    if (!mode.equals("hsb")) {
      light.remove("hue");
      light.remove("saturation");
    }
    if (!mode.equals("scene") && !mode.equals("proScene")) {
      light.remove("id");
      light.remove("name");
      light.remove("numberOfSceneElements");
    }
    if (!mode.equals("scene")) light.remove("scene");
    if (!mode.equals("proScene")) light.remove("metaData");
  }

  private Map<String, Object> accessoryInfo() {
    Map<String, Object> info = new LinkedHashMap<>();
    info.put("productName", options.productName);
    info.put("hardwareBoardType", (long) options.board);
    info.put("firmwareBuildNumber", (long) firmwareBuild);
    info.put("firmwareVersion", firmwareVersion);
    info.put("serialNumber", options.serial);
    info.put("displayName", displayName);
    List<Object> features = new ArrayList<>();
    features.add("lights");
    info.put("features", features);
    Map<String, Object> wifi = new LinkedHashMap<>();
    wifi.put("ssid", ssid);
    // This stub sends a fixed frequency and signal strength on every read, whereas a real radio
    // link reports the values it measures.
    wifi.put("frequencyMHz", 2400L);
    wifi.put("rssi", -48L);
    info.put("wifi-info", wifi);
    Map<String, Object> bt = new LinkedHashMap<>();
    bt.put("paired", String.valueOf(paired()));
    bt.put("pairing", String.valueOf(pairingStatus == 1 && !paired()));
    if (paired()) {
      // the paired remote reports itself and the light it is assigned to
      Map<String, Object> remote = new LinkedHashMap<>();
      remote.put("id", "RC-" + options.serial);
      remote.put("firmwareBuildNumber", 12L);
      remote.put("firmwareVersion", "1.0.1");
      remote.put("accessoryId", options.serial);
      bt.put("remoteControl", remote);
    }
    info.put("bt-info", bt);
    Map<String, Object> power = new LinkedHashMap<>();
    power.put("operationMode", 1L);
    power.put("maximumBrightness", 100L);
    info.put("power-info", power);
    return info;
  }

  private Map<String, Object> batteryInfo() {
    boolean bypass = number(((Map<?, ?>) settings.get("battery")).get("bypass")) == 1;
    Map<String, Object> battery = new LinkedHashMap<>();
    // in studio (bypass) mode the light runs from its external supply
    battery.put("powerSource", bypass || options.externalPower ? 1L : 2L);
    battery.put("level", (double) options.batteryLevel);
    battery.put("status", bypass ? 0L : 1L);
    // The stub derives the voltage from the configured level alone, for example 80 gives 6000 + 80
    // × 24 = 7920. A real battery reports a measured voltage.
    battery.put("currentBatteryVoltage", Math.round(6000 + options.batteryLevel * 24));
    return battery;
  }

  /** A remote pairs pairingDelayMs after pairing was started. */
  private boolean paired() {
    if (!paired && pairingStatus == 1 && System.currentTimeMillis() - pairingStartedAt >= options.pairingDelayMs) {
      paired = true;
    }
    return paired;
  }

  private Reply putPairing(Map<String, Object> body) {
    Object info = body.get("bt-info");
    if (!(info instanceof Map) || !((Map<?, ?>) info).containsKey("pairing")) {
      return new Reply(400, errors(400, "bt-info.pairing missing"));
    }
    if (number(((Map<?, ?>) info).get("pairing")) == 1) {
      pairingStatus = 1;
      paired = false;
      pairingStartedAt = System.currentTimeMillis();
    } else {
      pairingStatus = 0;
      paired = false;
    }
    return new Reply(200, null);
  }

  private Reply prepareFirmware(Map<String, Object> body) {
    long size = Math.round(number(body.get("size")));
    if (size < FW_HEADER_SIZE) return new Reply(400, errors(FIRMWARE_SIZE_SMALL, "Firmware size too small"));
    if (size > FW_MAX_SIZE) return new Reply(400, errors(FIRMWARE_SIZE_BIG, "Firmware size too big"));
    firmwareSize = (int) size;
    firmwareData = new ByteArrayOutputStream();
    return new Reply(200, null);
  }

  private Reply firmwareData(int offset, byte[] data) {
    if (firmwareSize == null) return new Reply(400, errors(400, "No firmware update prepared"));
    if (offset != firmwareData.size()) return new Reply(400, errors(INVALID_OFFSET, "Invalid offset " + offset));
    if (offset + data.length > firmwareSize) return new Reply(400, errors(TOO_MUCH_DATA, "Too much data"));
    firmwareData.write(data, 0, data.length);
    return new Reply(202, null);
  }

  private Reply executeFirmware() {
    if (firmwareSize == null || firmwareData.size() != firmwareSize) {
      return new Reply(400, errors(FIRMWARE_SIZE_SMALL, "Firmware incomplete"));
    }
    byte[] image = firmwareData.toByteArray();
    firmwareSize = null;
    firmwareData = null;
    // header layout as api/entitydata/FirmwareHeaderData: board type at 45, then little-endian
    // 16-bit major, minor, minor2 and build number from 46
    if ((image[45] & 0xFF) != (options.board & 0xFF)) {
      return new Reply(400, errors(IMCOMPATIBLE_FIRMWARE, "Firmware is for another board"));
    }
    firmwareVersion = u16(image, 46) + "." + u16(image, 48) + "." + u16(image, 50);
    firmwareBuild = u16(image, 52);
    firmwareUpdates++;
    return new Reply(200, null);
  }

  private static int u16(byte[] b, int at) { return (b[at] & 0xFF) | ((b[at + 1] & 0xFF) << 8); }

  /** Decrypts by the rule of WiFiConfigurationUtils and joins the network it names. */
  private Reply putWifi(byte[] body) {
    Map<String, Object> config;
    try {
      byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
          .digest((options.board + ":" + firmwareBuild).getBytes(StandardCharsets.UTF_8)), 16);
      Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
      byte[] plain = cipher.doFinal(body);
      int end = plain.length;
      while (end > 0 && plain[end - 1] == 0) end--;
      config = parseObject(new String(plain, 0, end, StandardCharsets.UTF_8));
    } catch (Exception e) {
      return new Reply(400, "{\"error\":\"Cannot decrypt the Wi-Fi configuration\"}");
    }
    Object newSsid = config.get("ssid");
    Object passphrase = config.get("passphrase");
    long security = Math.round(number(config.get("securityType")));
    if (!(newSsid instanceof String) || ((String) newSsid).isEmpty()) {
      return new Reply(400, "{\"error\":\"SSID missing\"}");
    }
    if (security == 2 && (!(passphrase instanceof String) || ((String) passphrase).length() < 8
        || ((String) passphrase).length() > 63)) {
      return new Reply(400, "{\"error\":\"The passphrase must have 8 to 63 characters\"}");
    }
    ssid = (String) newSsid;
    return new Reply(200, null);
  }

  private static String errors(int code, String message) {
    Map<String, Object> error = new LinkedHashMap<>();
    error.put("code", (long) code);
    error.put("message", message);
    List<Object> list = new ArrayList<>();
    list.add(error);
    return toJson(single("errors", list));
  }

  private static Map<String, Object> single(String key, Object value) {
    Map<String, Object> map = new LinkedHashMap<>();
    map.put(key, value);
    return map;
  }

  private static int queryInt(String query, String name) {
    if (query != null) {
      for (String pair : query.split("&")) {
        String[] kv = pair.split("=", 2);
        if (kv[0].equals(name) && kv.length == 2) return Integer.parseInt(kv[1]);
      }
    }
    throw new IllegalArgumentException(name + " missing");
  }

  private static double number(Object value) {
    if (value instanceof Number) return ((Number) value).doubleValue();
    if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
    if (value instanceof String) return Double.parseDouble((String) value);
    throw new IllegalArgumentException("number expected");
  }

  private static double clamp(double v, double min, double max) { return Math.max(min, Math.min(max, v)); }

  @SuppressWarnings("unchecked")
  private static void merge(Map<String, Object> into, Map<String, Object> from) {
    for (Map.Entry<String, Object> e : from.entrySet()) {
      Object old = into.get(e.getKey());
      if (old instanceof Map && e.getValue() instanceof Map) {
        merge((Map<String, Object>) old, (Map<String, Object>) e.getValue());
      } else {
        into.put(e.getKey(), e.getValue());
      }
    }
  }

  // --- minimal JSON ----------------------------------------------------------------------------
  @SuppressWarnings("unchecked")
  static Map<String, Object> parseObject(String json) {
    Object value = new JsonReader(json).readDocument();
    if (!(value instanceof Map)) throw new IllegalArgumentException("JSON object expected");
    return (Map<String, Object>) value;
  }

  private static final class JsonReader {
    private final String s;
    private int i = 0;

    JsonReader(String s) { this.s = s; }

    Object readDocument() {
      Object v = read();
      skip();
      if (i != s.length()) throw new IllegalArgumentException("trailing JSON");
      return v;
    }

    private void skip() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

    private Object read() {
      skip();
      if (i >= s.length()) throw new IllegalArgumentException("JSON ends early");
      char c = s.charAt(i);
      if (c == '{') {
        i++;
        Map<String, Object> map = new LinkedHashMap<>();
        skip();
        if (s.charAt(i) == '}') { i++; return map; }
        while (true) {
          skip();
          String key = readString();
          skip();
          expect(':');
          map.put(key, read());
          skip();
          if (s.charAt(i) == ',') { i++; continue; }
          expect('}');
          return map;
        }
      }
      if (c == '[') {
        i++;
        List<Object> list = new ArrayList<>();
        skip();
        if (s.charAt(i) == ']') { i++; return list; }
        while (true) {
          list.add(read());
          skip();
          if (s.charAt(i) == ',') { i++; continue; }
          expect(']');
          return list;
        }
      }
      if (c == '"') return readString();
      if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
      if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
      if (s.startsWith("null", i)) { i += 4; return null; }
      int start = i;
      while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
      String number = s.substring(start, i);
      if (number.isEmpty()) throw new IllegalArgumentException("bad JSON at " + start);
      if (number.contains(".") || number.contains("e") || number.contains("E")) return Double.parseDouble(number);
      return Long.parseLong(number);
    }

    private void expect(char c) {
      if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("'" + c + "' expected at " + i);
      i++;
    }

    private String readString() {
      expect('"');
      StringBuilder sb = new StringBuilder();
      while (true) {
        char c = s.charAt(i++);
        if (c == '"') return sb.toString();
        if (c == '\\') {
          char e = s.charAt(i++);
          switch (e) {
            case 'n': sb.append('\n'); break;
            case 't': sb.append('\t'); break;
            case 'r': sb.append('\r'); break;
            case 'b': sb.append('\b'); break;
            case 'f': sb.append('\f'); break;
            case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
            default: sb.append(e);
          }
        } else {
          sb.append(c);
        }
      }
    }
  }

  static String toJson(Object value) {
    StringBuilder sb = new StringBuilder();
    write(sb, value);
    return sb.toString();
  }

  private static void write(StringBuilder sb, Object v) {
    if (v == null) {
      sb.append("null");
    } else if (v instanceof Map) {
      sb.append('{');
      boolean first = true;
      for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
        if (!first) sb.append(',');
        first = false;
        write(sb, String.valueOf(e.getKey()));
        sb.append(':');
        write(sb, e.getValue());
      }
      sb.append('}');
    } else if (v instanceof List) {
      sb.append('[');
      boolean first = true;
      for (Object o : (List<?>) v) {
        if (!first) sb.append(',');
        first = false;
        write(sb, o);
      }
      sb.append(']');
    } else if (v instanceof String) {
      sb.append('"');
      for (char c : ((String) v).toCharArray()) {
        if (c == '"' || c == '\\') sb.append('\\').append(c);
        else if (c == '\n') sb.append("\\n");
        else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
        else sb.append(c);
      }
      sb.append('"');
    } else if (v instanceof Double || v instanceof Float) {
      double d = ((Number) v).doubleValue();
      if (d == Math.rint(d) && Math.abs(d) < 1e15) sb.append((long) d);
      else sb.append(d);
    } else {
      sb.append(v);
    }
  }

  // --- alone ---------------------------------------------------------------------------------
  /**
   * Arguments: --host H (127.0.0.1) --port P (9123) --board N (53) --product NAME --name NAME
   * --serial SN --fw-version X.Y.Z --fw-build N --ssid SSID --battery LEVEL
   */
  public static void main(String[] args) throws Exception {
    Options o = new Options().port(DEVICE_PORT);
    for (int a = 0; a + 1 < args.length; a += 2) {
      String v = args[a + 1];
      switch (args[a]) {
        case "--host": o.host(v); break;
        case "--port": o.port(Integer.parseInt(v)); break;
        case "--board": o.board(Integer.parseInt(v)); break;
        case "--product": o.productName(v); break;
        case "--name": o.name(v); break;
        case "--serial": o.serial(v); break;
        case "--fw-version": o.firmwareVersion = v; break;
        case "--fw-build": o.firmwareBuild = Integer.parseInt(v); break;
        case "--ssid": o.ssid(v); break;
        case "--battery": o.batteryLevel(Float.parseFloat(v)); break;
        default: throw new IllegalArgumentException("unknown argument " + args[a]);
      }
    }
    LightStandIn light = start(o);
    System.out.println("Light stand-in (board " + o.board + ", serial " + o.serial + ") at " + light.address());
    // the server's threads are daemons; keep running until the process is stopped
    Thread.currentThread().join();
  }
}
