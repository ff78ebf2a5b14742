/*
 * Stands in for Luban (top.zibin.luban), an image compression library not served by any registry here.
 * Small working replacement that really compresses, with the members the app calls.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    /** True when the image at path should be compressed; false hands it back as it is. */
    boolean apply(String path);
}
