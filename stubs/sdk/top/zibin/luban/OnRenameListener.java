/*
 * Stand-in for Luban (top.zibin:Luban, not served by any registry): names the compressed file
 * from the source path.
 */
package top.zibin.luban;

public interface OnRenameListener {

    /**
     * @param filePath 源文件路径
     * @return 压缩后的文件名（不含目录）
     */
    String rename(String filePath);
}
