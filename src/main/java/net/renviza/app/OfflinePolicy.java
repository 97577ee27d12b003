package net.renviza.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

final class OfflinePolicy {
  private static final Set<String> historicalRoots = new HashSet<>();

  static synchronized void registerOrigin(Context context, String origin) {
    if (!AppUrlPolicy.isValid(origin)) throw new IllegalArgumentException("Invalid configured origin");
    SharedPreferences preferences = context.getSharedPreferences("native-offline-origins", Context.MODE_PRIVATE);
    historicalRoots.addAll(preferences.getStringSet("roots", new HashSet<>()));
    historicalRoots.add(URI.create(origin).getHost().toLowerCase(Locale.ROOT).replaceFirst("^www\\.", ""));
    // A copy is stored rather than the live set; apply() writes in the background.
    preferences.edit().putStringSet("roots", new HashSet<>(historicalRoots)).apply();
  }

  // Maps a trusted host to its role; any host outside the known roots is rejected.
  static String role(String host, String currentOrigin) {
    String lower = host.toLowerCase(Locale.ROOT);
    String currentRoot = URI.create(currentOrigin).getHost().replaceFirst("^www\\.", "");
    Set<String> roots;
    synchronized (OfflinePolicy.class) {
      // The snapshot is taken under the class lock, so the loop below cannot race registerOrigin.
      roots = new HashSet<>(historicalRoots);
    }
    roots.addAll(Arrays.asList(currentRoot, "mirrorsite.example", "streamsite.example", "streamsite-alt.example"));
    for (String root : roots) {
      if (lower.equals(root) || lower.equals("www." + root)) return "site";
      if (lower.equals("api." + root)) return "api";
      if (lower.equals("vod." + root)) return "vod";
    }
    throw new IllegalArgumentException("Untrusted media host");
  }

  static URI url(String value, String currentOrigin) {
    URI resolved = URI.create(currentOrigin + "/").resolve(value);
    if (
      !"https".equals(resolved.getScheme()) ||
      resolved.getUserInfo() != null ||
      (resolved.getPort() != -1 && resolved.getPort() != 443) ||
      resolved.getHost() == null
    ) {
      throw new IllegalArgumentException("HTTPS first-party URL required");
    }
    // Called only to throw for a host outside the accepted roots.
    role(resolved.getHost(), currentOrigin);
    return resolved;
  }

  // Proxied "/__offline-media?url=..." requests are keyed by the wrapped target URL.
  static String key(String value, String currentOrigin) {
    URI uri = url(value, currentOrigin);
    if ("/__offline-media".equals(uri.getPath()) && uri.getRawQuery() != null) {
      for (String parameter : uri.getRawQuery().split("&")) {
        if (parameter.startsWith("url=")) {
          String decoded;
          try {
            // URLDecoder also turns + into a space.
            decoded = URLDecoder.decode(parameter.substring(4), "UTF-8");
          } catch (Exception error) {
            throw new IllegalArgumentException(error);
          }
          URI nested = url(decoded, currentOrigin);
          return role(nested.getHost(), currentOrigin) + nested.getRawPath() + (
            nested.getRawQuery() == null ? "" : "?" + nested.getRawQuery()
          );
        }
      }
    }
    return role(uri.getHost(), currentOrigin) + uri.getRawPath() + (
      uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()
    );
  }

  static String hash(String value) {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
      StringBuilder text = new StringBuilder();
      // Each byte becomes two lowercase hex digits, giving 64 characters.
      for (byte item : digest) text.append(String.format("%02x", item & 0xff));
      return text.toString();
    } catch (Exception error) {
      throw new IllegalStateException(error);
    }
  }
}
