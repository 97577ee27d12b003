/*
 * Checks that a string is an absolute HTTPS URL: at most 2048 characters, no backslash, a host, no
 * user info, and either no port or 443. Any parse error counts as invalid. The other two methods
 * use this check to build an origin or to compare a URL's host.
 */
package net.renviza.app;

import java.net.URI;

final class AppUrlPolicy {
  static boolean isValid(String rawUrl) {
    try {
      if (rawUrl == null || rawUrl.length() > 2048 || rawUrl.contains("\\")) return false;
      URI uri = new URI(rawUrl);
      return "https".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null && uri.getUserInfo() == null
        && (uri.getPort() == -1 || uri.getPort() == 443);
    } catch (Exception exception) {
      return false;
    }
  }

  static String origin(String configuredOrigin, String fallbackOrigin) {
    String origin = isValid(configuredOrigin) ? configuredOrigin : fallbackOrigin;
    return "https://" + URI.create(origin).getRawAuthority();
  }

  static boolean matchesHost(String host, String url) {
    return host != null && isValid(url) && host.equalsIgnoreCase(URI.create(url).getHost());
  }
}
