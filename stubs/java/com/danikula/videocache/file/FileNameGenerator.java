/*
 * Stands in for AndroidVideoCache (com.danikula.videocache), a small library not served by any registry
 * here. Small working replacement: it serves already-cached files and otherwise the original URL.
 */
package com.danikula.videocache.file;

/** Names the cache file of a URL. */
public interface FileNameGenerator {
    String generate(String url);
}
