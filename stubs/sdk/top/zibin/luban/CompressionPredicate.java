/*
 * Stand-in for Luban (top.zibin:Luban, not served by any registry): decides per source path
 * whether the image is compressed (true) or handed back as it is (false).
 */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
