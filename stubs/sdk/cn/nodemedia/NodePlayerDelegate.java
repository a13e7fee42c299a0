/*
 * Stand-in for NodeMediaClient-Android (cn.nodemedia, not served by any registry; plays streams
 * through a native library): receives the player's events.
 */
package cn.nodemedia;

public interface NodePlayerDelegate {

    /**
     * @param event 1000 connecting, 1001 connected, 1002 connect failed, 1003 reconnecting,
     *              1004 stopped, 1005 network error, 1006 connect timeout, 1100 buffer empty,
     *              1101 buffering, 1102 buffer full (playing), 1103 stream EOF, 1104 video size
     */
    void onEventCallback(NodePlayer player, int event, String msg);
}
